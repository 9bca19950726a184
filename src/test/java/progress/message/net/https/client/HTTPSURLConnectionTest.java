/*
 * Runs an in-process HTTPS server on localhost and reads from it through URLs built with the
 * handler that HTTPSURLStreamHandlerFactory gives for https. startServer makes one self-signed
 * identity, serves it, and installs a matching default SSL context before any test runs; the tests
 * then check a page body, a 404, and the factory's answer for http.
 */
package progress.message.net.https.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import progress.message.TestPki;

public class HTTPSURLConnectionTest {

    private static HttpsServer s_server;

    @BeforeClass
    public static void startServer() throws Exception {
        KeyPair kp = TestPki.keyPair();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("server", kp.getPrivate(), "pw".toCharArray(),
                new Certificate[] { TestPki.cert("CN=localhost", kp) });
        // The one key store serves as both key store and trust store, so the client trusts the
        // server's own self-signed certificate.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, "pw".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // HTTPSURLConnection.connect takes its socket factory from SSLContext.getDefault, so this
        // context must be the default; it stays the default for the rest of the JVM.
        SSLContext.setDefault(ctx);

        // Port 0 takes a free port; url reads the real one back from getAddress.
        s_server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        s_server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        s_server.createContext("/page", exchange -> {
            // The body echoes the request URI, so a test can see the path and query that the
            // client sent.
            byte[] body = ("page " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        s_server.start();
    }

    @AfterClass
    public static void stopServer() {
        s_server.stop(0);
    }

    private static URL url(String path) throws Exception {
        URLStreamHandler handler = new HTTPSURLStreamHandlerFactory().createURLStreamHandler("https");
        return new URL(null, "https://localhost:" + s_server.getAddress().getPort() + path, handler);
    }

    @Test
    public void readsPageThroughFactorysHandler() throws Exception {
        // The expected body shows that the query, part of url.getFile, reaches the server along
        // with the path.
        byte[] body = url("/page?x=1").openStream().readAllBytes();
        assertEquals("page /page?x=1", new String(body, StandardCharsets.UTF_8));
    }

    @Test
    public void missingPageThrows() throws Exception {
        try {
            // No context matches /missing, so the server answers 404 and the status line ends up
            // in the IOException message.
            url("/missing").openStream();
            fail("a 404 must throw");
        } catch (IOException e) {
            assertEquals(true, e.getMessage().contains("404"));
        }
    }

    @Test
    public void factoryGivesNullForOtherProtocols() {
        assertNull(new HTTPSURLStreamHandlerFactory().createURLStreamHandler("http"));
    }
}
