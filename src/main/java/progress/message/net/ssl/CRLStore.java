package progress.message.net.ssl;

import java.io.File;

import progress.message.broker.Config;

/**
 * The CRLStore abstract class represents a place where CRLs are stored (local,
 * LDAP, etc). 
 * When a certificate is validated, the validation code needs to
 * obtain the CRLs related to that certificate to validate that certificate.
 */

abstract public class CRLStore {

    /**
     * Protected, so only subclasses build stores; callers get the shared one through getStore.
     */
    protected CRLStore() {

    }
    
    //Constants representing different CRLSTore type
    public static final int FS_STORE = 0;
    
    public static final int LDAP_STORE = 1;
    
    public static final int CRLDP_STORE = 2;

    
    /**
     * The holder class delays creating the store until getStore or shutdown is first called, and
     * the JVM creates it once and thread-safely.
     */
    private static class CRLStoreLazyHolder {
        /**
         * The shared store is always the LDAP type; the file-system branch is never reached from
         * this call.
         */
        private static final CRLStore CRL_STORE = getInstance(LDAP_STORE);
        private static CRLStore getInstance(int type) {
            CRLStore instance = null;
            
            if (type == FS_STORE) {
                // The file-system store looks in a "CRL" subdirectory of the CA certificates
                // directory, and is only built if that directory exists, otherwise null is
                // returned.
                String crlDir = Config.SSL_CA_CERTIFICATES_DIR + File.separator + "CRL";
                if (new File(crlDir).exists()) {
                    instance = new FSCRLStore(new FSCRLStoreParameters(crlDir));
                }
            } else if (type == LDAP_STORE) {
                    instance = new LDAPCRLStore();
            }                        
                
            // Null when the type is CRLDP_STORE or unknown, or when the file-system directory is
            // missing.
            return instance;
        }
    }
    
    /**
     * Get CRLStore
     * @return the CRLStore, or null if none was created
     */
    public static CRLStore getStore() {
       return CRLStore.CRLStoreLazyHolder.CRL_STORE;
    }

    static private boolean DEBUG = false;
    
    /**
     * Set the debug mode
     */
    public static void setDebug(boolean mode) {
        DEBUG = mode;
    }

    /** initialize the CRL Store */
    abstract public void init() throws InvalidCRLStoreParametersException;

    /** bind itself to CRLCache */
    abstract public void bind(CRLCache cache);

    /** cleanup CRLStore */
    abstract public void cleanup();

    /**
     * Get CRL by issuer DN in binary DER encoded format
     * 
     * @param issDN.
     *            the issuer DN of the certificate
     * @return byte[] the DER encoded of CRL or null if the service cannot be
     *         contacted. An empty array is returned if no CRL is found
     */
    abstract public byte[] getCRLByIssuer(String issDN);

    /**
     * Get CRL by distribution point in binary DER encoded format
     * 
     * @param distributionPoint
     *            the distribution point of the certificate
     * @return byte[] the DER encoded of CRL or null if the service cannot be
     *         contacted. An empty array is returned if no CRL is found
     */
    abstract public byte[] getCRLByDP(String distributionPoint);

    
    /**
     * Shutdown the CRLStore
     */
    public static void shutdown() {
        // Reading CRL_STORE here starts holder initialization, so calling shutdown before any
        // getStore still creates the store and then cleans it up.
        if (CRLStore.CRLStoreLazyHolder.CRL_STORE == null) {
            return;
        }
        CRLStore.CRLStoreLazyHolder.CRL_STORE.cleanup();
    }
}
