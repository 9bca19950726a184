/*
 * Checked exception carrying a message and, optionally, an underlying cause.
 */
package progress.message.security.keystore;

public class EKeyStoreException extends Exception {

	public EKeyStoreException(String s) {
		super(s);
	}

	public EKeyStoreException(String s, Throwable th) {
		super(s, th);
	}
}
