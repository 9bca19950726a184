package progress.message.net.https;

import progress.message.security.cert.X509Certificate;

/**
 * An interface implemented that is common to both HttpsSocket and SSLSocket
 */
public interface IHttpsSocket {

    /**
     * Gives the certificate the peer presented.
     */
    X509Certificate getPeerCertificate();

    /**
     * Gives the peer's whole certificate chain.
     */
    X509Certificate[] getPeerCertificateChain();
}
