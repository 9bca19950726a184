package progress.message.net.ssl;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import progress.message.net.ESocketConfigException;
import progress.message.net.ProgressInetAddress;
import progress.message.net.http.client.tunnel.IHttpProxyConfig;
import progress.message.security.cert.X509Certificate;

/**
 * Defines interface implemented be classes that provide their own SSL API and
 * implementations. The default implementation is to use JSSE, extension
 * implementations might, for example, use OpenSSL.
 */

public interface ISSLImpl {

    /**
     * Create the ISSLControl for SSL client
     */
    public ISSLControl createSSLClientControl() throws ESocketConfigException;

    /**
     * Create the ISSLControl for SSL server
     */
    public ISSLControl createSSLServerControl() throws ESocketConfigException;

    /**
     * Create an ISSLSocket to connect to the SSL server
     */
    public ISSLSocket createSSLSocket(String host, int port, ISSLControl sslControl, Object timeout)
        throws UnknownHostException, IOException;

    /**
     * Create an ISSLSocket to connect to the SSL server through proxy
     */
    public ISSLSocket createSSLSocket(String host, int port, ISSLControl sslControl, 
       String proxyHost, int proxyPort, Object timeout, IHttpProxyConfig proxyConfig)
        throws UnknownHostException, IOException;
    
    /**
     * Create an ISSLServerSocket to accept SSL client connections
     */
    public ISSLServerSocket createSSLServerSocket(InetAddress addr, int port, int timeout, ISSLControl sslControl,
        Object clientAuth) throws IOException;

    /**
     * This variant takes an address object, a listener count and an existing socket object,
     * instead of the InetAddress, port and client-auth form above.
     */
    public ISSLServerSocket createSSLServerSocket(ProgressInetAddress inetAddress, int timeout,
            int numOfListeners, ISSLControl sslControl, Object socket)
                throws IOException;

    /**
     * Load a certificate from a file
     */
    public X509Certificate loadCertificate(File certFile);

    /**
     * Load a certificate from a file
     */
    public X509Certificate loadCertificate(String fileName);

    /*
     * Set the debug
     */
    public void setDebug(boolean mode);

}
