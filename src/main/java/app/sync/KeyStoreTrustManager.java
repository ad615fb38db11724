/*
 * Keeps an ordered list of X509 trust managers: the platform's defaults first, then any built from
 * the given store. A chain is accepted as soon as one manager accepts it. If every manager rejects
 * it, the last rejection is rethrown, and an empty list gives its own exception. Accepted issuers
 * are the union of those of all managers.
 */
package app.sync;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates the platform trusts plus those of the given key store (an app-supplied
 * store may be empty).
 */
public class KeyStoreTrustManager implements X509TrustManager {

	public final List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

	public KeyStoreTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
		// A null store makes the factory use the platform's default certificates, so these
		// managers are tried first.
		addTrustManagers(null);
		// A null or empty store adds nothing, leaving only the platform managers.
		if (keyStore != null && keyStore.size() > 0) {
			addTrustManagers(keyStore);
		}
	}

	private void addTrustManagers(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		for (TrustManager manager : factory.getTrustManagers()) {
			// Managers of other kinds are skipped, because only X509 managers can check these
			// chains.
			if (manager instanceof X509TrustManager) {
				trustManagers.add((X509TrustManager) manager);
			}
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		CertificateException last = null;
		for (X509TrustManager manager : trustManagers) {
			try {
				manager.checkClientTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
				last = e;
			}
		}
		// Only the last manager's rejection is thrown; earlier ones are dropped.
		throw last != null ? last : new CertificateException("no trust manager");
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		CertificateException last = null;
		for (X509TrustManager manager : trustManagers) {
			try {
				manager.checkServerTrusted(chain, authType);
				return;
			} catch (CertificateException e) {
				last = e;
			}
		}
		throw last != null ? last : new CertificateException("no trust manager");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		List<X509Certificate> issuers = new ArrayList<X509Certificate>();
		for (X509TrustManager manager : trustManagers) {
			for (X509Certificate certificate : manager.getAcceptedIssuers()) {
				issuers.add(certificate);
			}
		}
		// Issuers are concatenated, so one certificate trusted by two managers appears twice.
		return issuers.toArray(new X509Certificate[0]);
	}
}
