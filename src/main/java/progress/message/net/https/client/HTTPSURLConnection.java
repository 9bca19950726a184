package progress.message.net.https.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/**
 * A connection to an https URL: an HTTP/1.0 GET over a socket from the default SSL context.
 */
public class HTTPSURLConnection extends URLConnection {

    // the response body, once connected
    private InputStream m_in = null;

    /**
     * Creates a connection to the given URL; nothing is opened until connect is called.
     * @param url The URL to connect to
     */
    public HTTPSURLConnection(URL url) {
        super(url);
    }

    /**
     * Opens the SSL socket, sends the GET request, and reads the status line and the headers.
     * @throws IOException when the connection fails or the server answers with a status of 400 or more
     */
    public void connect() throws IOException {
        // A repeated call, including the one from getInputStream, keeps the stream already read
        // from and sends no second request.
        if (connected) {
            return;
        }
        SSLSocket socket;
        try {
            // A URL with no port, where getPort gives -1, goes to the https default port 443.
            socket = (SSLSocket) SSLContext.getDefault().getSocketFactory()
                    .createSocket(url.getHost(), url.getPort() == -1 ? 443 : url.getPort());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        SSLParameters params = socket.getSSLParameters();
        // Without an endpoint identification algorithm the socket checks the certificate chain but
        // not that the certificate names the host.
        params.setEndpointIdentificationAlgorithm("HTTPS");
        socket.setSSLParameters(params);

        String path = url.getFile().isEmpty() ? "/" : url.getFile();
        // The Host header carries the port only when the URL names one.
        String host = url.getHost() + (url.getPort() == -1 ? "" : ":" + url.getPort());
        OutputStream out = socket.getOutputStream();
        out.write(("GET " + path + " HTTP/1.0\r\nHost: " + host + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();

        InputStream in = new BufferedInputStream(socket.getInputStream());
        String statusLine = readLine(in);
        String[] parts = statusLine.split(" ");
        // The status is the second word of the status line, e.g. 404 in "HTTP/1.1 404 Not Found".
        // A line with no space gives -1, which is refused below.
        int status = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
        if (status < 0 || status >= 400) {
            socket.close();
            throw new IOException("Server returned status \"" + statusLine + "\" for URL: " + url);
        }
        // the headers end with an empty line
        while (!readLine(in).isEmpty()) {
        }
        // The buffered stream is kept rather than the socket's own, because it may already hold
        // the start of the body.
        m_in = in;
        connected = true;
    }

    /**
     * Gives the response body, connecting first when needed.
     */
    public InputStream getInputStream() throws IOException {
        connect();
        return m_in;
    }

    // Reads one line of the response, without its line end.
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // End of stream also ends the line, so a closed connection gives an empty line, which ends
        // the header loop.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        // ISO-8859-1 maps each byte to one char, so no byte sequence fails to decode.
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
