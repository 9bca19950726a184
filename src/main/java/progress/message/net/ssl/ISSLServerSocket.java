package progress.message.net.ssl;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Provide access to a ServerSocket
 * 
 */
public interface ISSLServerSocket {

    /**
     * Get implementation layer object
     */
    public ServerSocket getImpl();

    /**
     * Accept a connection. This is modelled on the JSSE API.
     */
    public ISSLSocket accept() throws IOException;
    
    /**
     * See ISSLSocket.setSoTimeout. 
     */
    abstract void setSoTimeout( int timeout ) throws IOException;
}
