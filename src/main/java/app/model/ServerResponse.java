package app.model;

/**
 * What a web service call returned: the body text, the "checksum" header the server sends with it
 * (MD5 of the body) and, for file downloads, the Last-Modified time in milliseconds.
 */
public class ServerResponse {

	/** The response body; null when the server answered with a Moodle exception. */
	public String response;
	/** The value of the "checksum" response header, or null when the server sent none. */
	public String checksum;
	/** Last-Modified time (ms) of a downloaded file. */
	public long lastModified;

	/**
	 * Leaves response and checksum null and lastModified 0.
	 */
	public ServerResponse() {
	}

	public ServerResponse(String response, String checksum) {
		this.response = response;
		this.checksum = checksum;
	}

	/**
	 * Returns only the body, so string concatenation shows "null" when the response is null.
	 */
	@Override
	public String toString() {
		return response;
	}
}
