package progress.message.net.ssl;

/**
 * The class to record error at CRL Cache.
 * 
 */

public class CRLCacheError {

    // the issuer name of the certificate of the CRL cache error
    private String m_issuerName = null;

    // the distribution point of the CRL cache error
    private String m_distributionPoint = null;

    // cache expiration time
    private long m_cacheExpired = -1;

    /**
     * The distribution point identifies where the failed CRL came from, and it may equal the
     * issuer name.
     */
    public CRLCacheError(String issuerName, String distributionPoint) {
        m_issuerName = issuerName;
        m_distributionPoint = distributionPoint;
    }

    public CRLCacheError(String issuerName) {
        // With no distribution point, the issuer name is stored in both fields, so
        // getDistributionPoint is never null unless the issuer is null.
        this(issuerName, issuerName); // if DP is not present, use issuer name
    }

    /**
     * Until this is called the expiration stays at -1, which marks it as not set.
     */
    public void setCacheExpiration(long expired) {
        m_cacheExpired = expired;
    }

    public String getIssuerName() {
        return m_issuerName;
    }

    public String getDistributionPoint() {
        return m_distributionPoint;
    }

    public long getCacheExpiration() {
        return m_cacheExpired;
    }
}
