/*
 * Declares how listening sockets are made for HTTPS. Each method takes a principal, port, timeout
 * and local address and returns a ProgressServerSocket, or throws IOException.
 */
package progress.message.net.https;

import java.io.IOException;
import java.security.Principal;
import java.util.Properties;

import progress.message.net.ProgressInetAddress;
import progress.message.net.ProgressServerSocket;

public interface IHttpsServerSocketFactory {

    public ProgressServerSocket createProgressServerSocket(Principal p, int port, int timeout,
            ProgressInetAddress inetAddress) throws IOException;

    /**
     * Same as the variant above, but also takes a Properties set for extra settings.
     */
    public ProgressServerSocket createProgressServerSocket(Principal p, int port, int timeout,
            ProgressInetAddress inetAddress, Properties props) throws IOException;

}
