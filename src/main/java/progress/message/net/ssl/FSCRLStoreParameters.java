/*
 * Holds the directory path given to a file-system CRL store; the constructor sets it and nothing
 * here changes it later.
 */
package progress.message.net.ssl;

public class FSCRLStoreParameters implements ICRLStoreParameters {

    // CRL directory
    private String m_crlDir = null;

    public FSCRLStoreParameters(String crlDir) {
        m_crlDir = crlDir;
    }
    
    /**
     * Get the CRL directory
     */
    public String getCRLDir() {
        return m_crlDir;
    }
}
