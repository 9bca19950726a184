/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.certj;

/**
 * The base of the providers handed to CertJ.
 */
public class Provider {

    private final String m_name;

    /**
     * Builds a provider with the given name.
     */
    public Provider(String name) {
        m_name = name;
    }
}
