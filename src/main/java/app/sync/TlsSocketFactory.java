/*
 * Wraps the socket factory of a TLS context set up with default managers, so certificate checks
 * are left as they are. Every createSocket overload delegates and then passes the socket through
 * enableTls. That method limits the enabled protocols to TLSv1.1, TLSv1.2 and TLSv1.3, where the
 * socket supports them. Cipher suites are passed through from the delegate unchanged.
 */
package app.sync;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory for OkHttp that turns on TLS 1.2 (and 1.1) on every socket it makes, which
 * older Android versions leave off by default.
 */
public class TlsSocketFactory extends SSLSocketFactory {

	public final SSLSocketFactory delegate;

	public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers, trust managers and random source select the platform defaults.
		context.init(null, null, null);
		delegate = context.getSocketFactory();
	}

	private Socket enableTls(Socket socket) {
		// Sockets that are not SSL sockets are returned unchanged.
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> protocols = new ArrayList<String>();
			for (String protocol : sslSocket.getSupportedProtocols()) {
				if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2") || protocol.equals("TLSv1.3")) {
					protocols.add(protocol);
				}
			}
			// If the socket supports none of the three protocols, its default protocols are left
			// as they are.
			if (!protocols.isEmpty()) {
				// Replaces the enabled list entirely, so protocols older than TLSv1.1 are switched
				// off even when they are supported.
				sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
			}
		}
		return socket;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTls(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTls(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTls(delegate.createSocket(address, port, localAddress, localPort));
	}
}
