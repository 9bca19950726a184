package progress.message.net.ssl;

/**
 * Exception signaling the CRLStore creation parameters are invalid
 */

public class InvalidCRLStoreParametersException extends Exception {

    /**
     * Creates an <code>InvalidCRLStoreParametersException</code> with the
     * specified detail message.
     * 
     * @param s
     *            the detail message.
     * 
     */
    public InvalidCRLStoreParametersException(String s) {
        // The message is the only state carried.
        super(s);
    }
}
