package app.model;

// The answer to a send request (e.g. password reset): status and message.
public class SentMessageResult {

    /**
     * The status is text, so compare it as a string.
     */
    public String status;
    public String message;
}
