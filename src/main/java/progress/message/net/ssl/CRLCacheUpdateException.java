package progress.message.net.ssl;

/**
 * An Exception of type thrown by the CRLCache to indicate an error with
 * an attempt to start asynchronous background auto-update CRL
 * 
 */

public class CRLCacheUpdateException extends java.lang.Exception {

    /**
     * Creates an <code>CRLCacheUpdateException</code> with the specified
     * detail message.
     * 
     * @param s
     *            the detail message.
     * 
     */
    public CRLCacheUpdateException(String s) {
        // The message is the only state carried, and there is no wrapped cause.
        super(s);
    }
}
