package progress.message.net.https.client;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Implementation of URLStreamHandlerFactory for HTTPS.
 * If the protocol is not https, just return null. 
 * If it is https, and we can find the class, return the class.
 */
public class HTTPSURLStreamHandlerFactory implements URLStreamHandlerFactory {

    private static String HTTPS_Handler = "progress.message.net.https.Handler";

    public HTTPSURLStreamHandlerFactory() {
        // Do nothing
    }

    public URLStreamHandler createURLStreamHandler(String protocol) {

        try {
            // The check is a prefix match on the lower-cased name, so any protocol starting with
            // "https" is accepted, and a null protocol falls into the catch and yields null.
            if (!(protocol.toLowerCase()).startsWith("https"))
                return null;
            // The handler is loaded by name, so a failed load or instantiation returns null rather
            // than throwing.
            Class cls = Class.forName(HTTPS_Handler);
            return (URLStreamHandler) cls.newInstance();
        } catch (Exception e) {
            // Returning null tells the URL machinery to fall back to its default handler for this
            // protocol.
            return null;
        }
    }
}
