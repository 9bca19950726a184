/*
 * Stand-in for the com.rsa SSL and certificate toolkit, which no registry serves: only the members
 * that this project calls, written from those calls.
 */
package com.rsa.ssl.external;

/**
 * Decides whether a peer's certificates are trusted.
 */
public interface Truster {
}
