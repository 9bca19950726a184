package progress.message.net;

/**
 * The address that a server socket binds to.
 */
public class ProgressInetAddress {
}
