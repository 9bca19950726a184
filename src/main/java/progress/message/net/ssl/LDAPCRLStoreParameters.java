package progress.message.net.ssl;

/**
 * Connection, bind and search settings for the LDAP CRL store, starting from the defaults below.
 */
public class LDAPCRLStoreParameters implements ICRLStoreParameters {

    // Default configuration parameter values

    // LDAP server authentication types
    public static final int LDAP_AUTH_NONE = 1;
    /**
     * The user is authenticated with the principal and credentials set below.
     */
    public static final int LDAP_AUTH_SIMPLE = 2;
    /**
     * Authentication relies on the SSL connection itself, using the key store settings.
     */
    public static final int LDAP_AUTH_EXTERNAL_SSL = 3;


    // Default parameters for the LDAP CRL Store
    public static final int LDAP_DEFAULT_AUTH_TYPE = LDAP_AUTH_NONE;
    /**
     * At most 200 entries are returned per search by default.
     */
    public static final int LDAP_DEFAULT_SIZE_LIMIT = 200;
    /**
     * A zero time limit is passed through as is; how it is treated is up to the LDAP search.
     */
    public static final int LDAP_DEFAULT_TIME_LIMIT = 0;
    /**
     * Defaults are comma-separated attribute lists, to be split by the consumer.
     */
    public static final String LDAP_DEFAULT_BASE_DN_ATTRS = "o,ou";
    public static final String LDAP_DEFAULT_SEARCH_FILTER_ATTRS = "cn";
    /**
     * The ";binary" option asks for the raw DER values of the certificate attributes.
     */
    public static final String LDAP_DEFAULT_CERTIFICATE_ATTRS = "usercertificate;binary,caCertificate;binary";
    /**
     * Both authority and certificate revocation lists are fetched, as binary.
     */
    public static final String LDAP_DEFAULT_CERTIFICATE_REVOCATION_ATTRS = "authorityRevocationList;binary,certificateRevocationList;binary";
    public static final int LDAP_DEFAULT_SEARCH_PRIORITY = 2;
    /**
     * By default any existing connection is dropped before a new one is made.
     */
    public static final boolean LDAP_DEFAULT_DISCONNECT_BEFORE_CONNECT = true;

    //define debug flag
    static boolean DEBUG = false;
    
    //set debug
    public static void setDebug(boolean mode) {
        DEBUG = mode;
    }
    

    // Search limits
    private int sizeLimit = LDAP_DEFAULT_SIZE_LIMIT;
    private int timeLimit = LDAP_DEFAULT_TIME_LIMIT;

    // Search attributes parameters
    private String baseDNAttrs = LDAP_DEFAULT_BASE_DN_ATTRS;

    /**
     * Null means no search root has been set.
     */
    private String searchRoot = null;

    private String searchFilterAttrs = LDAP_DEFAULT_SEARCH_FILTER_ATTRS;

    private String certificateAttrs = LDAP_DEFAULT_CERTIFICATE_ATTRS;

    private String certificateRevocationAttrs = LDAP_DEFAULT_CERTIFICATE_REVOCATION_ATTRS;

    private int searchPriority = LDAP_DEFAULT_SEARCH_PRIORITY;

    private boolean disconnectBeforeConnect = LDAP_DEFAULT_DISCONNECT_BEFORE_CONNECT;

    /**
     * Stays null if the URL passed to the constructor begins with neither "ldap" nor "ldaps".
     */
    private String m_url = null;

    private String m_protocol = null;

    /**
     * True only for an ldaps URL, and it is what makes populateSSLProperties do anything.
     */
    private boolean m_isLdaps = false;

    // Bind principal
    private String m_principal = null;

    // Bind credentials
    private String m_credentials = null;

    /**
     * Holds one of the LDAP_AUTH_* values; setAuthType does not check the range.
     */
    private int m_authType = LDAP_DEFAULT_AUTH_TYPE;

    // system properties for SSL connection
    private String m_trustStore = null;

    private String m_trustStorePassword = null;

    private String m_keyStoreType = null;

    private String m_keyStore = null;

    private String m_keyStorePassword = null;
    
    public String toString() {
        // the password is masked so it does not end up in logs
        return "url = " + m_url + ", auth type = " + m_authType + ", bind princiapl/password  = " + m_principal + "/" + (m_credentials != null ? "********" : null);
    }

    /**
     * A null URL throws NullPointerException, and the prefix checks are case-sensitive.
     */
    public LDAPCRLStoreParameters(String url) {
        if (url.startsWith("ldaps"))
        {
           m_url = "ldap" + url.substring(5);
           m_protocol = "ssl";
           m_isLdaps = true;
        }
        else if (url.startsWith("ldap"))
        {
           // Plain ldap URLs are kept unchanged and have a null protocol.
           m_url = url;
        }
    }

    //-----------------------------------------------------------------
    // Authentication TYPE
    //-----------------------------------------------------------------
    public void setAuthType(int auth) {
        m_authType = auth;
    }

    public void setSimpleAuth() {
        m_authType = LDAP_AUTH_SIMPLE;
    }

    public void setExternalAuth() {
        m_authType = LDAP_AUTH_EXTERNAL_SSL;
    }
    
    //-----------------------------------------------------------------
    // Simple authentication PRINCIPAL
    //-----------------------------------------------------------------
    public void setPrincipal(String principal) {
        m_principal = principal;
    }

    //-----------------------------------------------------------------
    // Simple authentication CREDENTIALS
    //-----------------------------------------------------------------
    public void setCredentials(String credentials) {
        m_credentials = credentials;
    }

    //-----------------------------------------------------------------
    // SSL TRUST STORE
    //-----------------------------------------------------------------
    public void setTrustStore(String trustStore) {
        m_trustStore = trustStore;
    }

    //-----------------------------------------------------------------
    // SSL TRUST STORE PASSWORD
    //-----------------------------------------------------------------
    public void setTrustStorePassword(String trustStorePassword) {
        m_trustStorePassword = trustStorePassword;
    }

    //-----------------------------------------------------------------
    // SSL KEY STORE TYPE
    //-----------------------------------------------------------------
    public void setKeyStoreType(String keyStoreType) {
        m_keyStoreType = keyStoreType;
    }

    //-----------------------------------------------------------------
    // SSL KEY STORE
    //-----------------------------------------------------------------
    public void setKeyStore(String keyStore) {
        m_keyStore = keyStore;
    }

    //-----------------------------------------------------------------
    // SSL KEY STORE PASSWORD
    //-----------------------------------------------------------------
    public void setKeyStorePassword(String keyStorePassword) {
        m_keyStorePassword = keyStorePassword;
    }

    /**
     * Copies the SSL settings into JVM-wide javax.net.ssl system properties, which affects every
     * later SSL connection in the process, not only the LDAP one.
     */
    public void populateSSLProperties() {

        // A non-ldaps store never touches the system properties.
        if (!m_isLdaps) {
            return;
        }
        
        //-----------------------------------------------------------------
        // set the system properties, override what was already set
        //-----------------------------------------------------------------
        if (m_trustStore != null) {    
                // Only values that were set override a property; null values leave any existing
                // setting alone.
                System.setProperty("javax.net.ssl.trustStore", m_trustStore);
        }

        if (m_trustStorePassword != null) {              
           System.setProperty("javax.net.ssl.trustStorePassword", m_trustStorePassword);  
        }
            
        if (m_keyStoreType != null) {
            System.setProperty("javax.net.ssl.keyStoreType", m_keyStoreType);             
        }

        if (m_keyStore != null) {
            System.setProperty("javax.net.ssl.keyStore", m_keyStore);
        }
            
        if (m_keyStorePassword != null) {
            System.setProperty("javax.net.ssl.keyStorePassword", m_keyStorePassword);
        }
    }

    public String getURL() {
        return m_url;
    }

    public String getProtocol() {
        // "ssl" for ldaps URLs and null otherwise.
        return m_protocol;
    }

    public String getPrincipal() {
        return m_principal;
    }

    public String getCredentials() {
        return m_credentials;
    }

    public int getAuthType() {
        return m_authType;
    }

    // Getters/setters
    /**
     * Getter for property sizeLimit.
     * @return Value of property sizeLimit.
     */
    public int getSizeLimit() {
        return sizeLimit;
    }

    /**
     * Setter for property sizeLimit.
     * @param sizeLimit New value of property sizeLimit.
     */
    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Getter for property timeLimit.
     * @return Value of property timeLimit.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    /**
     * Setter for property timeLimit.
     * @param timeLimit New value of property timeLimit.
     */
    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * Getter for property baseDNAttrs.
     * @return Value of property baseDNAttrs.
     */
    public String getBaseDNAttrs() {
        return baseDNAttrs;
    }

    /**
     * Setter for property baseDNAttrs.
     * @param baseDNAttrs New value of property baseDNAttrs.
     */
    public void setBaseDNAttrs(String baseDNAttrs) {
        this.baseDNAttrs = baseDNAttrs;
    }

    /**
     * Getter for property searchRoot.
     * @return Value of property searchRoot.
     */
    public String getSearchRoot() {
        return searchRoot;
    }

    /**
     * Setter for property searchRoot.
     * @param searchRoot New value of property searchRoot.
     */
    public void setSearchRoot(String searchRoot) {
        this.searchRoot = searchRoot;
    }

    /**
     * Getter for property searchFilterAttrs.
     * @return Value of property searchFilterAttrs.
     */
    public String getSearchFilterAttrs() {
        return searchFilterAttrs;
    }

    /**
     * Setter for property searchFilterAttrs.
     * @param searchFilterAttrs New value of property searchFilterAttrs.
     */
    public void setSearchFilterAttrs(String searchFilterAttrs) {
        this.searchFilterAttrs = searchFilterAttrs;
    }

    /**
     * Getter for property certificateAttrs.
     * @return Value of property certificateAttrs.
     */
    public String getCertificateAttrs() {
        return certificateAttrs;
    }

    /**
     * Setter for property certificateAttrs.
     * @param certificateAttrs New value of property certificateAttrs.
     */
    public void setCertificateAttrs(String certificateAttrs) {
        this.certificateAttrs = certificateAttrs;
    }

    /**
     * Returns the certificateRevocationAttrs.
     * @return String
     */
    public String getCertificateRevocationAttrs() {
        return certificateRevocationAttrs;
    }

    /**
     * Sets the certificateRevocationAttrs.
     * @param certificateRevocationAttrs The certificateRevocationAttrs to set
     */
    public void setCertificateRevocationAttrs(String certificateRevocationAttrs) {
        this.certificateRevocationAttrs = certificateRevocationAttrs;
    }

    /**
     * Getter for property searchPriority.
     * @return Value of property searchPriority.
     */
    public int getSearchPriority() {
        return searchPriority;
    }

    /**
     * Setter for property searchPriority.
     * @param searchPriority New value of property searchPriority.
     */
    public void setSearchPriority(int searchPriority) {
        this.searchPriority = searchPriority;
    }

    /**
     * Getter for property disconnectBeforeConnect.
     * @return Value of property disconnectBeforeConnect.
     */
    public boolean getDisconnectBeforeConnect() {
        return disconnectBeforeConnect;
    }

    /**
     * Setter for property disconnectBeforeConnect.
     * @param disconnectBeforeConnect New value of property disconnectBeforeConnect.
     */
    public void setDisconnectBeforeConnect(boolean disconnectBeforeConnect) {
        this.disconnectBeforeConnect = disconnectBeforeConnect;
    }
}
