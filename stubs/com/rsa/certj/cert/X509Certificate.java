/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.certj.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 certificate, parsed from its encoded bytes.
 */
public class X509Certificate {

    private final java.security.cert.Certificate m_cert;

    /**
     * Parses the encoded certificate.
     * @throws CertificateException when the bytes are no certificate
     */
    public X509Certificate(byte[] encoded) throws CertificateException {
        m_cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }
}
