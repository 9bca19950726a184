package progress.message.net.ssl;

/**
 * A CRL cache policy: the issuer name that it covers and the interval of its background update.
 */
public class CRLCachePolicy {

    // the issuer name of the CRLs that the policy covers
    private String m_issuerName = null;

    // the interval of the background update, in milliseconds
    private long m_updateInterval = -1;

    /**
     * Creates a policy for an issuer, updated in the background at the given interval.
     */
    public CRLCachePolicy(String issuerName, long updateInterval) {
        // The name and interval are kept as given. Nothing here checks them, and -1 is only the
        // field default.
        m_issuerName = issuerName;
        m_updateInterval = updateInterval;
    }

    /**
     * Gives the issuer name that the policy covers.
     */
    public String getIssuerName() {
        return m_issuerName;
    }

    /**
     * Gives the interval of the background update, in milliseconds.
     */
    public long getUpdateInterval() {
        return m_updateInterval;
    }
}
