package progress.message.net.ssl.jsafe.providers;

import com.rsa.certj.Provider;

/**
 * The provider that checks a certificate's status against CRLs. Its work is done inside the
 * toolkit.
 */
public class CRLCertStatus extends Provider {

    private boolean m_debug = false;

    /**
     * Creates the provider.
     */
    public CRLCertStatus() {
        // Every instance carries this fixed provider name, with debug off until setDebug is
        // called.
        super("CRLCertStatus");
    }

    /**
     * Set the debug mode
     */
    public void setDebug(boolean mode) {
        m_debug = mode;
    }
}
