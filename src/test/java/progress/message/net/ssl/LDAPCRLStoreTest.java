/*
 * Runs an UnboundID in-memory LDAP server for each test, with two CA entries that each hold a CRL,
 * and looks them up through the store that CRLStore.getStore gives once
 * Config.SSL_CRL_STORE_PARAMETERS holds LDAP parameters. m_populated collects what the store hands
 * to the recording cache. The tests cover lookups by issuer and by distribution point, a stopped
 * server, simple binds, refused parameters and the SSL properties of an ldaps URL.
 */
package progress.message.net.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import progress.message.TestPki;
import progress.message.broker.Config;

public class LDAPCRLStoreTest {

    private InMemoryDirectoryServer m_server;

    private byte[] m_crlOne;

    private byte[] m_crlTwo;

    private final List<byte[]> m_populated = new ArrayList<byte[]>();

    @Before
    public void startServer() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=Test");
        // A null schema turns off schema checking, so the CA entries can carry
        // certificateRevocationList;binary with no schema that defines it.
        config.setSchema(null);
        // The bind DN and password that the simple-auth test uses.
        config.addAdditionalBindCredentials("cn=Reader", "secret");
        // Port 0 takes a free port, read back through getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("localhost"), 0, null));
        m_server = new InMemoryDirectoryServer(config);
        m_crlOne = TestPki.crl("CN=CA One,O=Test");
        m_crlTwo = TestPki.crl("CN=CA Two,O=Test");
        // The o=Test base entry goes in before its children.
        m_server.add(new Entry("o=Test", new Attribute("objectClass", "organization"), new Attribute("o", "Test")));
        m_server.add(caEntry("CA One", m_crlOne));
        m_server.add(caEntry("CA Two", m_crlTwo));
        m_server.startListening();
    }

    private static Entry caEntry(String cn, byte[] crl) {
        return new Entry("cn=" + cn + ",o=Test", new Attribute("objectClass", "certificationAuthority"),
                new Attribute("cn", cn), new Attribute("certificateRevocationList;binary", crl));
    }

    @After
    public void stopServer() {
        m_server.shutDown(true);
    }

    private CRLStore initStore() throws Exception {
        // The store takes its parameters from Config at init, so they must be set first; they
        // carry the real listen port.
        Config.SSL_CRL_STORE_PARAMETERS = new LDAPCRLStoreParameters("ldap://localhost:" + m_server.getListenPort());
        CRLStore store = CRLStore.getStore();
        store.init();
        store.bind(TestPki.recordingCache(m_populated));
        return store;
    }

    @Test
    public void findsEachCRLByIssuerAndHandsItToTheCache() throws Exception {
        CRLStore store = initStore();
        assertArrayEquals(m_crlOne, store.getCRLByIssuer("CN=CA One,O=Test"));
        assertArrayEquals(m_crlTwo, store.getCRLByIssuer("CN=CA Two,O=Test"));
        // Each CRL found is handed to the cache once, in lookup order, so the second one recorded
        // is CA Two's.
        assertEquals(2, m_populated.size());
        assertArrayEquals(m_crlTwo, m_populated.get(1));
        // An issuer with no entry gives an empty array, not null; null is kept for lookups that
        // fail.
        assertEquals(0, store.getCRLByIssuer("CN=Unknown CA,O=Test").length);
    }

    @Test
    public void findsCRLByDistributionPointURLOrDN() throws Exception {
        CRLStore store = initStore();
        assertArrayEquals(m_crlTwo,
                store.getCRLByDP("ldap://localhost:" + m_server.getListenPort() + "/cn=CA%20Two,o=Test"));
        assertArrayEquals(m_crlOne, store.getCRLByDP("cn=CA One,o=Test"));
    }

    @Test
    public void givesNullWhenTheServerIsDown() throws Exception {
        CRLStore store = initStore();
        m_server.shutDown(true);
        // With nothing listening, the connection fails with a NamingException, which yields null.
        assertNull(store.getCRLByIssuer("CN=CA One,O=Test"));
        assertNull(store.getCRLByDP("cn=CA One,o=Test"));
    }

    @Test
    public void simpleAuthBindsWithThePrincipalAndCredentials() throws Exception {
        CRLStore store = initStore();
        LDAPCRLStoreParameters params = (LDAPCRLStoreParameters) Config.SSL_CRL_STORE_PARAMETERS;
        // The store was initialized from this same object, so changing it after init changes the
        // next bind.
        params.setSimpleAuth();
        params.setPrincipal("cn=Reader");
        params.setCredentials("secret");
        assertArrayEquals(m_crlOne, store.getCRLByIssuer("CN=CA One,O=Test"));
        params.setCredentials("wrong");
        // A refused bind is expected to give null, as an unreachable server does.
        assertNull(store.getCRLByIssuer("CN=CA One,O=Test"));
    }

    @Test
    public void initRefusesMissingOrOtherParameters() {
        // Neither null nor file-system parameters are LDAP parameters, so init must throw for
        // each.
        for (ICRLStoreParameters params : new ICRLStoreParameters[] { null, new FSCRLStoreParameters("/tmp") }) {
            Config.SSL_CRL_STORE_PARAMETERS = params;
            try {
                CRLStore.getStore().init();
                fail("init must refuse " + params);
            } catch (InvalidCRLStoreParametersException expected) {
            }
        }
    }

    @Test
    public void ldapsURLSetsTheSSLProperties() {
        LDAPCRLStoreParameters plain = new LDAPCRLStoreParameters("ldap://localhost:1");
        plain.setTrustStore("plain.jks");
        plain.populateSSLProperties();
        // A plain ldap URL is expected to leave the trust-store property unset.
        assertNull(System.getProperty("javax.net.ssl.trustStore"));

        LDAPCRLStoreParameters secure = new LDAPCRLStoreParameters("ldaps://localhost:1");
        // An ldaps URL is expected to become an ldap URL with the ssl protocol.
        assertEquals("ldap://localhost:1", secure.getURL());
        assertEquals("ssl", secure.getProtocol());
        secure.setTrustStore("secure.jks");
        try {
            secure.populateSSLProperties();
            assertEquals("secure.jks", System.getProperty("javax.net.ssl.trustStore"));
        } finally {
            // The property is global to the JVM, so it is cleared for the tests that follow.
            System.clearProperty("javax.net.ssl.trustStore");
        }
    }
}
