/*
 * Builds a TLS socket factory whose only trust manager is a StreamTrustManager wrapping a
 * BaseTrustManager, which is built from the source's input stream and name. No key managers are
 * supplied, and the null random source lets SSLContext use its default.
 */
package app.support;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class SslSocketFactories {
   public static final SSLSocketFactory createSslSocketFactory(StreamSource source) throws KeyManagementException, NoSuchAlgorithmException {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      BaseTrustManager trustManager = new BaseTrustManager(source.getInputStream(), source.getName());
      sslContext.init(null, new TrustManager[]{new StreamTrustManager(trustManager, source)}, null);
      return sslContext.getSocketFactory();
   }
}
