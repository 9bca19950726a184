package progress.message.net.ssl.jsafe;

import com.rsa.certj.cert.X509Certificate;
import com.rsa.ssl.SSLParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Base64;

import progress.message.net.ESocketConfigException;
import progress.message.zclient.SessionConfig;

/**
 * Client side of the jsafe SSL setup: the SSL parameters and the trusted CA certificates.
 */
public class jsafeSSLClientControl {

    /**
     * The SSL parameters being configured.
     */
    protected SSLParams context = null;

    /**
     * The flag is static, so setDebug affects every instance.
     */
    static protected boolean DEBUG = false;

    /**
     * Set the debug mode
     */
    public static void setDebug(boolean mode) {
        DEBUG = mode;
    }

    /**
     * Creates the control with new SSL parameters.
     */
    public jsafeSSLClientControl() throws ESocketConfigException {
        context = new SSLParams();
    }

    /**
     * Adds the CA certificates to the SSL parameters.
     * @param caCerts - The file or directory where the CA certificates are stored.
     * @param trustDecider - not used by the client
     * @return false when there is no context, no location or no certificate
     */
    public boolean configureTrustDecider(String caCerts, String trustDecider)
        throws ESocketConfigException
    {
        // A null location adds no certificates and reports false.
        if (context == null || caCerts == null) {
            return false;
        }
        try {
            // All files are loaded before any is added, so a bad file adds none.
            X509Certificate[] certs = loadCACertificates(caCerts);
            for (int i = 0; i < certs.length; i++) {
                context.addCACertificate(certs[i]);
            }
            return certs.length > 0;
        } catch (Exception ex) {
            // Any failure, including a file that is no certificate, is logged as a warning and
            // reported as false.
            SessionConfig.logMessage(ex.getMessage(), ex, SessionConfig.getLevelWarning());
            return false;
        }
    }

    /**
     * Loads the CA certificates, PEM or DER, one a file.
     * @param caCerts - a certificate file, or a directory of them
     * @throws CertificateException when a file is no certificate
     */
    protected X509Certificate[] loadCACertificates(String caCerts) throws IOException, CertificateException {
        File location = new File(caCerts);
        // A directory contributes its plain files only. Any other path is read as a single
        // certificate file.
        File[] files = location.isDirectory() ? location.listFiles(File::isFile) : new File[] { location };
        // Sorting by path gives the certificates the same order on every run.
        Arrays.sort(files);
        X509Certificate[] certs = new X509Certificate[files.length];
        for (int i = 0; i < files.length; i++) {
            byte[] bytes = Files.readAllBytes(files[i].toPath());
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            // For PEM text, the armor lines are cut out and the MIME decoder skips the line breaks
            // left in the Base64.
            if (text.startsWith("-----BEGIN")) {
                bytes = Base64.getMimeDecoder().decode(text.replaceAll("-----[^-]*-----", ""));
            }
            certs[i] = new X509Certificate(bytes);
        }
        return certs;
    }
}
