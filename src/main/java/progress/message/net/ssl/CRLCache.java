package progress.message.net.ssl;

/**
 * The CRLCache is a wrapper of an in-memory hash table that stores CRLs from
 * CRL Stores.
 */

public interface CRLCache {

    /**
     * This method is invoked by CRL Store. When CRL Store binds to the cache
     * (the bind method of CRLStore is called) and CRL Store is initialized
     * 
     * @param CRL
     *            - the encoded CRL
     * @return String - the issuer name of the CRL
     */
    public String populate(byte[] CRL);
    
    /**
     * Gives the issuer name from encoded CRL bytes in the form that populate returns, without
     * storing the CRL in the cache.
     */
    public String getIssuerName(byte[] bytes);

    /**
     * Initialize the cache with CRL cache policies
     * 
     * @param policies
     *            CRL Cache policies
     * @throws CRLCacheUpdateException
     *             CRLCacheUpdateException if CRL update fails to start
     *             asynchronous background auto-update CRL
     */
    public void init(CRLCachePolicy[] policies) throws CRLCacheUpdateException;

    /**
     * Clean up the cache, remove all items and policies
     */
    public void reset();

    /**
     * Add a cache policy
     * 
     * @param policy
     *            cache policy to be added
     * @throws CRLCacheUpdateException
     *             CRLCacheUpdateException if CRL update fails to start
     *             asynchronous background auto-update CRL
     */
    public void addPolicy(CRLCachePolicy policy) throws CRLCacheUpdateException;

    /**
     * Remove a policy
     * 
     * @param policy
     *            cache policy to be removed
     */
    public void deletePolicy(CRLCachePolicy policy);

    /**
     * Force an update of the cache entry associated with an issuer DN
     * 
     * @param issDN
     *            the issuer DN for a CRL
     */
    public void forceUpdate(String issDN);
    
    /**
     * Set debug mode
     */
    public void setDebug(boolean mode);

}
