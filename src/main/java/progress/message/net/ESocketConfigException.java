package progress.message.net;

/**
 * Signals that a socket could not be configured.
 */
public class ESocketConfigException extends Exception {

    /**
     * Creates the exception with the given detail message.
     */
    public ESocketConfigException(String s) {
        // The text given here is what getMessage returns.
        super(s);
    }
}
