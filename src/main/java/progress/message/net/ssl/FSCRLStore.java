package progress.message.net.ssl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A CRLStore that reads CRLs from the files of a folder, one encoded CRL a file.
 */
public class FSCRLStore extends CRLStore {

    // the CRL folder
    private FSCRLStoreParameters m_params = null;

    // the CRLs read at init, by file name; null until then
    private Map<String, byte[]> m_crlsByFile = null;

    // the CRLs by the issuer name that the bound cache gives
    private Map<String, byte[]> m_crlsByIssuer = new HashMap<String, byte[]>();

    // the cache that the CRLs are handed to, or null
    private CRLCache m_cache = null;

    /**
     * Creates the store on the given folder; init reads it.
     */
    public FSCRLStore(FSCRLStoreParameters params) {
        m_params = params;
    }

    /**
     * Reads each file of the CRL folder as one encoded CRL.
     * @throws InvalidCRLStoreParametersException when the folder is missing or can't be read
     */
    public synchronized void init() throws InvalidCRLStoreParametersException {
        // listFiles gives null when the path is not a readable directory. The filter leaves
        // subdirectories out.
        File[] files = new File(m_params.getCRLDir()).listFiles(File::isFile);
        if (files == null) {
            throw new InvalidCRLStoreParametersException("No CRL directory: " + m_params.getCRLDir());
        }
        // The map is filled on the side and stored only after every file is read, so a failed read
        // leaves the earlier CRLs in place.
        Map<String, byte[]> crls = new HashMap<String, byte[]>();
        try {
            for (File file : files) {
                crls.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        } catch (IOException e) {
            throw new InvalidCRLStoreParametersException(e.toString());
        }
        m_crlsByFile = crls;
        // A cache bound before init gets the CRLs here, and bind covers the other order.
        populateCache();
    }

    /**
     * Keeps the cache and hands it the CRLs, now or once the store is initialized.
     */
    public synchronized void bind(CRLCache cache) {
        m_cache = cache;
        // Binding again rebuilds the issuer map from the names the new cache gives.
        populateCache();
    }

    /**
     * Forgets the CRLs.
     */
    public synchronized void cleanup() {
        m_crlsByFile = null;
        m_crlsByIssuer.clear();
    }

    /**
     * Gives the CRL of the issuer, as the bound cache names it, or an empty array.
     */
    public synchronized byte[] getCRLByIssuer(String issDN) {
        return found(m_crlsByIssuer.get(issDN));
    }

    /**
     * Gives the CRL in the file that the last path segment of the distribution point names, or an
     * empty array.
     */
    public synchronized byte[] getCRLByDP(String distributionPoint) {
        if (m_crlsByFile == null) {
            return new byte[0];
        }
        String name = distributionPoint.substring(Math.max(distributionPoint.lastIndexOf('/'),
                distributionPoint.lastIndexOf(File.separatorChar)) + 1);
        return found(m_crlsByFile.get(name));
    }

    // Hands each CRL to the cache and keys it by the issuer name that the cache gives.
    private void populateCache() {
        // The issuer keys come only from the cache, so with no bound cache no CRL is found by
        // issuer. When the cache names two CRLs alike, only one of them is kept.
        m_crlsByIssuer.clear();
        if (m_cache != null && m_crlsByFile != null) {
            for (byte[] crl : m_crlsByFile.values()) {
                m_crlsByIssuer.put(m_cache.populate(crl), crl);
            }
        }
    }

    /**
     * Callers get an empty array for "not found", never null.
     */
    private static byte[] found(byte[] crl) {
        return crl != null ? crl : new byte[0];
    }
}
