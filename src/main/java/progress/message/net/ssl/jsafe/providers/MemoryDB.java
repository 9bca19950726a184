package progress.message.net.ssl.jsafe.providers;

import com.rsa.certj.Provider;

/**
 * The in-memory certificate database provider; one instance is shared. Its work is done inside
 * the toolkit.
 */
public class MemoryDB extends Provider {

    private static final MemoryDB INSTANCE = new MemoryDB();

    /**
     * The constructor is private, so the single instance is the one made when the class loads.
     */
    private MemoryDB() {
        super("MemoryDB");
    }

    /**
     * Gives the shared instance.
     */
    public static MemoryDB getInstance() {
        return INSTANCE;
    }
}
