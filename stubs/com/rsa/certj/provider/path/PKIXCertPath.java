/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.certj.provider.path;

import com.rsa.certj.Provider;

/**
 * The PKIX certificate path provider.
 */
public class PKIXCertPath extends Provider {

    /**
     * Builds the provider with the given name.
     */
    public PKIXCertPath(String name) {
        super(name);
    }
}
