/*
 * Tests that configureTrustDecider of jsafeSSLServerControl returns true for a folder of CA
 * certificates in PEM and DER form, and false when there is no location, when the class is no
 * Truster, or when the file holds no certificate. Setup redirects System.err into an in-memory
 * buffer so each test can read the messages the call writes. Teardown restores the stream and the
 * static CRL-checking flag that one test turns on.
 */
package progress.message.net.ssl.jsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import progress.message.TestPki;
import progress.message.broker.Config;

public class jsafeSSLServerControlTest {

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private final ByteArrayOutputStream m_log = new ByteArrayOutputStream();

    private PrintStream m_err;

    private String m_caDir;

    @Before
    public void writeCAs() throws Exception {
        File dir = m_folder.newFolder("ca");
        // Wraps the MIME Base64 of the DER encoding in BEGIN/END CERTIFICATE lines. The folder
        // then holds one PEM and one raw DER certificate, each on a fresh key pair.
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder().encodeToString(TestPki.cert("CN=CA One", TestPki.keyPair()).getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        Files.write(new File(dir, "one.pem").toPath(), pem.getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "two.der").toPath(), TestPki.cert("CN=CA Two", TestPki.keyPair()).getEncoded());
        m_caDir = dir.getPath();
        m_err = System.err;
        // Autoflush on the replacement stream makes written text visible to log() at once.
        System.setErr(new PrintStream(m_log, true));
    }

    @After
    public void restore() {
        System.setErr(m_err);
        // The flag is static, so resetting it keeps the CRL test from changing the tests after it.
        Config.SSL_DO_CRL_CHECKING = false;
    }

    private String log() {
        return m_log.toString();
    }

    @Test
    public void folderOfPEMAndDERCertificatesIsTrusted() throws Exception {
        assertTrue(new jsafeSSLServerControl().configureTrustDecider(m_caDir, null));
    }

    @Test
    public void noLocationLeavesClientAuthenticationOff() throws Exception {
        assertFalse(new jsafeSSLServerControl().configureTrustDecider(null, null));
        assertTrue(log().contains(prAccessor.getString("STR001")));
    }

    @Test
    public void trustDeciderThatIsNoTrusterIsRefused() throws Exception {
        // ArrayList loads as a class but is no Truster, so it is refused and the STR004 message is
        // logged with the class name filled in.
        assertFalse(new jsafeSSLServerControl().configureTrustDecider(m_caDir, "java.util.ArrayList"));
        assertTrue(log().contains("Could not install the trust decider java.util.ArrayList"));
    }

    @Test
    public void crlCheckingInstallsTheCertJVerifier() throws Exception {
        Config.SSL_DO_CRL_CHECKING = true;
        assertTrue(new jsafeSSLServerControl().configureTrustDecider(m_caDir, null));
        assertTrue(log().contains(progress.message.net.ssl.prAccessor.getString("CRL_CHECKING_ENABLED")));
    }

    @Test
    public void fileThatIsNoCertificateIsRefused() throws Exception {
        File bad = m_folder.newFile("bad.pem");
        Files.write(bad.toPath(), "no certificate".getBytes(StandardCharsets.US_ASCII));
        assertFalse(new jsafeSSLServerControl().configureTrustDecider(bad.getPath(), null));
    }
}
