package app.sync;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory of the HTTPS calls, checking server certificates with KeyStoreTrustManager
 * (platform certificates plus the given key store). Its sslContext gives the socket factory for
 * HttpsURLConnection.
 */
public class KeyStoreSocketFactory extends SSLSocketFactory {

	public final SSLContext sslContext;

	public KeyStoreSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// super needs the store, but the sockets come from sslContext through the overrides below.
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		// A null SecureRandom makes the context use its default source of randomness.
		sslContext.init(null, new TrustManager[]{new KeyStoreTrustManager(truststore)}, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// A layered socket over an already connected one, as used when tunnelling through a proxy.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		// An unconnected socket, which the caller connects later.
		return sslContext.getSocketFactory().createSocket();
	}
}
