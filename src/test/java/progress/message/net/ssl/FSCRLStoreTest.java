/*
 * Checks FSCRLStore on a temporary folder of two CRL files: lookups by issuer, lookups by
 * distribution point, and init on a missing folder.
 */
package progress.message.net.ssl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import progress.message.TestPki;

public class FSCRLStoreTest {

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @Test
    public void findsCRLsByIssuerAndByDistributionPoint() throws Exception {
        byte[] crlOne = TestPki.crl("CN=CA One,O=Test");
        byte[] crlTwo = TestPki.crl("CN=CA Two,O=Test");
        Files.write(m_folder.newFile("one.crl").toPath(), crlOne);
        Files.write(m_folder.newFile("two.crl").toPath(), crlTwo);

        FSCRLStore store = new FSCRLStore(new FSCRLStoreParameters(m_folder.getRoot().getPath()));
        // init reads the files first; bind then hands each CRL to the cache and keys it by the
        // issuer name that the cache returns.
        store.init();
        store.bind(TestPki.recordingCache(new ArrayList<byte[]>()));
        assertArrayEquals(crlOne, store.getCRLByIssuer("CN=CA One,O=Test"));
        // Only the last path segment, two.crl, names the file.
        assertArrayEquals(crlTwo, store.getCRLByDP("http://ca.test/crls/two.crl"));
        assertEquals(0, store.getCRLByIssuer("CN=Unknown,O=Test").length);
    }

    @Test(expected = InvalidCRLStoreParametersException.class)
    public void initRefusesAMissingFolder() throws Exception {
        // listFiles gives null for a folder that doesn't exist, and init turns that into the
        // exception.
        new FSCRLStore(new FSCRLStoreParameters(new File(m_folder.getRoot(), "none").getPath())).init();
    }
}
