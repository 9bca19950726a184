package progress.message.security.cert;

/**
 * A peer's X.509 certificate.
 */
public class X509Certificate {
}
