package progress.message.net.ssl;

import java.util.Vector;

import progress.message.net.ESocketConfigException;

/**
 * Configure SSL related parameters.
 */
public interface ISSLControl {

    /**
     * Get the SSLContext
     */
    public Object getContext();

    /**
     * Configure the key and certificate to be used for SSL authentication
     */
    public boolean configureKeyAndCertificate(String keyStore, String keyStorePassword, String keyAlias,
        String keyPassword, String certAlias);

    /**
     * Configure the cipher suites to be used for SSL
     */
    public boolean configureCipherSuites(Vector cipherSuites);

    /**
     * Configure the class that decides if the connection should be allowed
     * based on the certificates it has
     */
    public boolean configureTrustDecider(String trustDeciderClass, String trustDeciderParams)
        throws ESocketConfigException;

    /**
     * Set debug for ISSLControl
     */
    public void setDebug(boolean mode);

}
