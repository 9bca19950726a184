package progress.message.net;

/**
 * A server socket of the messaging transports.
 */
public class ProgressServerSocket {
}
