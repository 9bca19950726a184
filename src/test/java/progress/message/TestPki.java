/*
 * Builds the tests' PKI material with BouncyCastle: EC key pairs, self-signed certificates for the
 * HTTPS server, and encoded CRLs for the CRL stores. recordingCache stands in for a CRLCache, so a
 * test can see each CRL that a store hands over and the issuer name it gets back.
 */
package progress.message;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import progress.message.net.ssl.CRLCache;

/**
 * Makes the tests' keys, certificates and CRLs with BouncyCastle, and a CRL cache that records
 * what it is handed.
 */
public class TestPki {

    /**
     * One day in milliseconds, 86,400,000; it widens the certificate's validity on both sides of
     * now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    public static KeyPair keyPair() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        // A 256-bit EC key, matching the SHA256withECDSA signatures below.
        gen.initialize(256);
        return gen.generateKeyPair();
    }

    /** A self-signed certificate for the name, valid for localhost too. */
    public static X509Certificate cert(String dn, KeyPair kp) throws Exception {
        X500Principal name = new X500Principal(dn);
        // Issuer and subject are the same name and the serial is 1; validity runs from a day ago
        // to a day ahead, so the certificate is valid at once even with small clock differences.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + DAY), name,
                kp.getPublic());
        // The localhost DNS name lets the certificate pass the HTTPS host-name check that
        // HTTPSURLConnection.connect turns on, when the URL's host is localhost.
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())));
    }

    /** An encoded CRL of the issuer, revoking serial 7. */
    public static byte[] crl(String issuerDn) throws Exception {
        // A fresh key, tied to no certificate, signs the CRL; the stores and the recording cache
        // only read its bytes and its issuer.
        KeyPair kp = keyPair();
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(new X500Principal(issuerDn), new Date());
        builder.addCRLEntry(BigInteger.valueOf(7), new Date(), 0);
        return builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(kp.getPrivate())).getEncoded();
    }

    /** A cache that adds each CRL handed to populate to the list and gives its issuer name. */
    public static CRLCache recordingCache(List<byte[]> populated) {
        return (CRLCache) Proxy.newProxyInstance(CRLCache.class.getClassLoader(), new Class<?>[] { CRLCache.class },
                (proxy, method, args) -> {
                    // Calls other than populate do nothing and return null.
                    if (!method.getName().equals("populate")) {
                        return null;
                    }
                    populated.add((byte[]) args[0]);
                    X509CRL crl = (X509CRL) CertificateFactory.getInstance("X.509")
                            .generateCRL(new ByteArrayInputStream((byte[]) args[0]));
                    // Returns the issuer in RFC 2253 form, so the CRL from TestPki.crl("CN=CA
                    // One,O=Test") comes back as "CN=CA One,O=Test", the key that FSCRLStore files
                    // it under.
                    return crl.getIssuerX500Principal().getName();
                });
    }
}
