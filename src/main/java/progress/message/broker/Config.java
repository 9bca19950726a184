package progress.message.broker;

import progress.message.net.ssl.ICRLStoreParameters;

/**
 * The SSL settings that the CRL stores and the jsafe server control read.
 */
public class Config {

    /**
     * The file or directory of the CA certificates; its "CRL" subdirectory holds CRL files.
     */
    public static String SSL_CA_CERTIFICATES_DIR = null;

    /**
     * Whether client certificates are checked against CRLs.
     */
    public static boolean SSL_DO_CRL_CHECKING = false;

    /**
     * The parameters of the LDAP CRL store.
     */
    public static ICRLStoreParameters SSL_CRL_STORE_PARAMETERS = null;
}
