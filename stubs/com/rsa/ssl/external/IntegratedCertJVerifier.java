/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.ssl.external;

import com.rsa.certj.CertJ;

/**
 * A Truster that verifies certificates through a CertJ instance.
 */
public class IntegratedCertJVerifier implements Truster {

    private final CertJ m_certJ;

    /**
     * Builds a verifier on the given CertJ instance.
     */
    public IntegratedCertJVerifier(CertJ certJ) {
        m_certJ = certJ;
    }
}
