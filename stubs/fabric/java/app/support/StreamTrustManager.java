// Stand-in for the Fabric/Crashlytics SDK (not served), written from its callers in app/support.
package app.support;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Trusts the certificates of the key store. */
public class StreamTrustManager implements X509TrustManager {
    public final X509TrustManager delegate;
    public final StreamSource source;

    /**
     * The source is only stored, so only the key store decides trust, unlike Fabric's
     * PinningTrustManager, which also checks server chains against its pins.
     */
    public StreamTrustManager(BaseTrustManager keys, StreamSource source) {
        this.source = source;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keys.keyStore);
            this.delegate = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
