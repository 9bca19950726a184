package progress.message.net.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import progress.message.net.https.client.HTTPSURLConnection;

/**
 * URL stream handler for the https protocol.
 */
public class Handler extends URLStreamHandler {

    /**
     * The public no-argument constructor lets the handler be created by reflection.
     */
    public Handler() {
        // Do nothing
    }

    /**
     * Create an HTTPSURLConnection for the given URL
     * @param url The URL to connect to
     */
    public URLConnection openConnection(URL url) throws IOException {
        // A new connection object is built for every call, and nothing is cached or shared between
        // URLs.
        return new HTTPSURLConnection(url);
    }
}
