/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.ssl;

import java.util.ArrayList;
import java.util.List;

import com.rsa.certj.cert.X509Certificate;
import com.rsa.ssl.external.Truster;

/**
 * The SSL parameters of a connection end; keeps what it is given.
 */
public class SSLParams {

    private final List<X509Certificate> m_caCertificates = new ArrayList<X509Certificate>();

    private Truster m_truster = null;

    private int m_clientAuthentication = 0;

    /**
     * Adds a trusted CA certificate.
     */
    public void addCACertificate(X509Certificate cert) {
        m_caCertificates.add(cert);
    }

    /**
     * Sets the Truster that decides on the peer's certificates.
     */
    public void setTruster(Truster truster) {
        m_truster = truster;
    }

    /**
     * Sets the client authentication mode.
     */
    public void setClientAuthentication(int mode) {
        m_clientAuthentication = mode;
    }
}
