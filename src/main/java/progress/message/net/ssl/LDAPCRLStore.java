package progress.message.net.ssl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import progress.message.broker.Config;

/**
 * A CRLStore that fetches CRLs from an LDAP server, as its LDAPCRLStoreParameters say.
 */
public class LDAPCRLStore extends CRLStore {

    // the parameters taken from Config at init
    private LDAPCRLStoreParameters m_params = null;

    // the open connection, or null
    private DirContext m_ctx = null;

    // the cache that found CRLs are handed to, or null
    private CRLCache m_cache = null;

    /**
     * Creates the store; init must be called before any lookup.
     */
    public LDAPCRLStore() {
    }

    /**
     * Takes the LDAP parameters from Config.SSL_CRL_STORE_PARAMETERS and sets the SSL system
     * properties that they hold.
     * @throws InvalidCRLStoreParametersException when there are no LDAP parameters or no URL
     */
    public synchronized void init() throws InvalidCRLStoreParametersException {
        // instanceof is false for null, so a missing setting is refused as well.
        if (!(Config.SSL_CRL_STORE_PARAMETERS instanceof LDAPCRLStoreParameters)) {
            throw new InvalidCRLStoreParametersException("LDAP CRL store parameters expected: "
                    + Config.SSL_CRL_STORE_PARAMETERS);
        }
        LDAPCRLStoreParameters params = (LDAPCRLStoreParameters) Config.SSL_CRL_STORE_PARAMETERS;
        if (params.getURL() == null) {
            throw new InvalidCRLStoreParametersException("No LDAP URL in " + params);
        }
        // A connection opened with the former parameters is closed before the new ones apply.
        cleanup();
        // The tests show this sets the SSL system properties only for an ldaps URL.
        params.populateSSLProperties();
        m_params = params;
    }

    /**
     * Keeps the cache; each CRL found from now on is handed to it.
     */
    public synchronized void bind(CRLCache cache) {
        // CRLs found before the cache is bound are not handed to it later.
        m_cache = cache;
    }

    /**
     * Closes the connection.
     */
    public synchronized void cleanup() {
        if (m_ctx != null) {
            try {
                m_ctx.close();
            } catch (NamingException e) {
                // the connection is dropped all the same
            }
            // The field is cleared even when close fails, so the next lookup opens a new
            // connection.
            m_ctx = null;
        }
    }

    /**
     * Searches the issuer's entry and gives its CRL.
     * @return the DER encoded CRL, an empty array when none is found, or null when the server
     *         can't be reached or refuses the lookup, or the store is not initialized
     */
    public synchronized byte[] getCRLByIssuer(String issDN) {
        // null means there was no answer, while an empty array means the server had no CRL.
        if (m_params == null) {
            return null;
        }
        try {
            LdapName issuer = new LdapName(issDN);
            // A configured search root is used as it is. Otherwise the base is built from the
            // issuer's own RDNs.
            String base = m_params.getSearchRoot();
            if (base == null) {
                // This keeps the issuer RDNs whose type is in the base DN attribute list, in
                // LdapName order. E.g. with the list "o", the issuer "CN=CA One,O=Test" gives the
                // base "O=Test".
                List<Rdn> baseRdns = new ArrayList<Rdn>();
                for (Rdn rdn : issuer.getRdns()) {
                    if (hasType(m_params.getBaseDNAttrs(), rdn.getType())) {
                        baseRdns.add(rdn);
                    }
                }
                base = new LdapName(baseRdns).toString();
            }
            // Values go in as {0}, {1}, ... arguments, so the directory escapes them. E.g. with
            // filter attrs "cn" the issuer above gives "(&(CN={0}))" with the argument "CA One".
            StringBuilder filter = new StringBuilder("(&");
            List<Object> args = new ArrayList<Object>();
            for (Rdn rdn : issuer.getRdns()) {
                if (hasType(m_params.getSearchFilterAttrs(), rdn.getType())) {
                    filter.append('(').append(rdn.getType()).append("={").append(args.size()).append("})");
                    args.add(rdn.getValue().toString());
                }
            }
            // Only the CRL attributes are returned, and the size and time limits come from the
            // parameters.
            SearchControls controls = new SearchControls(SearchControls.SUBTREE_SCOPE,
                    m_params.getSizeLimit(), m_params.getTimeLimit(), crlAttrs(), false, false);
            NamingEnumeration<SearchResult> results = connect().search(base, filter.append(')').toString(),
                    args.toArray(), controls);
            try {
                // The first entry that holds a CRL wins, and entries without one are skipped.
                while (results.hasMore()) {
                    byte[] crl = firstCRL(results.next().getAttributes());
                    if (crl != null) {
                        return crl;
                    }
                }
            } finally {
                // The enumeration is closed even on an early return.
                results.close();
            }
            return new byte[0];
        } catch (NameNotFoundException | InvalidNameException e) {
            return new byte[0];
        } catch (NamingException e) {
            // Any other naming failure drops the connection so that the next call reconnects.
            cleanup();
            return null;
        }
    }

    /**
     * Reads the CRL of the entry that the distribution point names.
     * @param distributionPoint an LDAP URL, whose path is the entry's DN, or the DN itself
     * @return the DER encoded CRL, an empty array when none is found, or null when the server
     *         can't be reached or refuses the lookup, or the store is not initialized
     */
    public synchronized byte[] getCRLByDP(String distributionPoint) {
        if (m_params == null) {
            return null;
        }
        try {
            String dn = distributionPoint;
            if (dn.toLowerCase().startsWith("ldap")) {
                dn = new URI(dn).getPath().substring(1);
            }
            byte[] crl = firstCRL(connect().getAttributes(new LdapName(dn), crlAttrs()));
            return crl != null ? crl : new byte[0];
        } catch (NameNotFoundException | InvalidNameException | URISyntaxException e) {
            return new byte[0];
        } catch (NamingException e) {
            cleanup();
            return null;
        }
    }

    // Gives the connection, opening it as the parameters say.
    private DirContext connect() throws NamingException {
        // With this set, every lookup opens a fresh connection.
        if (m_params.getDisconnectBeforeConnect()) {
            cleanup();
        }
        if (m_ctx == null) {
            // The tests show an ldaps URL arrives here as ldap with the protocol "ssl".
            Hashtable<String, String> env = new Hashtable<String, String>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
            env.put(Context.PROVIDER_URL, m_params.getURL());
            if (m_params.getProtocol() != null) {
                env.put(Context.SECURITY_PROTOCOL, m_params.getProtocol());
            }
            if (m_params.getAuthType() == LDAPCRLStoreParameters.LDAP_AUTH_SIMPLE) {
                env.put(Context.SECURITY_AUTHENTICATION, "simple");
                env.put(Context.SECURITY_PRINCIPAL, m_params.getPrincipal());
                env.put(Context.SECURITY_CREDENTIALS, m_params.getCredentials());
            } else if (m_params.getAuthType() == LDAPCRLStoreParameters.LDAP_AUTH_EXTERNAL_SSL) {
                // With EXTERNAL, the server takes the identity from the SSL client certificate.
                env.put(Context.SECURITY_AUTHENTICATION, "EXTERNAL");
            } else {
                // Any other auth type binds anonymously.
                env.put(Context.SECURITY_AUTHENTICATION, "none");
            }
            m_ctx = new InitialDirContext(env);
        }
        return m_ctx;
    }

    // Gives the first value of the first CRL attribute that the entry holds, handed to the
    // bound cache, or null when it holds none.
    private byte[] firstCRL(Attributes attrs) throws NamingException {
        // The CRL attributes are tried in their configured order.
        for (String id : crlAttrs()) {
            Attribute attr = attrs.get(id);
            if (attr != null && attr.size() > 0) {
                byte[] crl = (byte[]) attr.get();
                if (m_cache != null) {
                    // The cache gets the CRL on every find, so a repeated lookup hands it over
                    // again.
                    m_cache.populate(crl);
                }
                return crl;
            }
        }
        return null;
    }

    private String[] crlAttrs() {
        // The split is on commas with any surrounding blanks, e.g. "a, b" gives {"a", "b"}.
        return m_params.getCertificateRevocationAttrs().split("\\s*,\\s*");
    }

    // Tells whether the comma-separated list holds the attribute type.
    private static boolean hasType(String list, String type) {
        for (String t : list.split("\\s*,\\s*")) {
            // Attribute types compare without case, so "cn" matches the RDN type "CN".
            if (t.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}
