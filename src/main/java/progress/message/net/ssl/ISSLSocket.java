package progress.message.net.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import progress.message.security.cert.X509Certificate;

/**
 * Provide access to a Socket
 * 
 */
public interface ISSLSocket {

    /**
     * Get implementation layer object
     */
    public Socket getImpl();

    /**
     * Get the InetAddress of the peer
     */
    public InetAddress getInetAddress();

    /**
     * Get peer certificate
     */
    public X509Certificate getPeerCertificate();

    /**
     * Get peer certificate chain
     */
    public X509Certificate[] getPeerCertificateChain();

    /**
     * Get cipher suite negotiated in SSL handshake
     */
    public String getCipherSuite();

    /**
     * Start SSL handshake
     */
    public void startHandshake() throws IOException;

    /**
     * This method sets the socket timeout for the underlying socket.
     * 
     * @param timeout
     */
    abstract void setSoTimeout( int timeout ) throws IOException;
}
