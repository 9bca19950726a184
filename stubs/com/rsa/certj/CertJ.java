/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.certj;

/**
 * The certificate toolkit's entry point; keeps the providers that it is built with.
 */
public class CertJ {

    private final Provider[] m_providers;

    /**
     * Builds a CertJ instance on the given providers.
     */
    public CertJ(Provider[] providers) {
        m_providers = providers.clone();
    }
}
