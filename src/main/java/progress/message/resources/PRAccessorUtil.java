package progress.message.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Loads the message bundles of the prAccessor classes and looks their keys up.
 */
public class PRAccessorUtil {

    /**
     * This class holds static helpers only and is never instantiated.
     */
    private PRAccessorUtil() {
    }

    /**
     * Loads the resource bundle of the given name.
     * @param name the bundle's base name, such as "progress.message.net.ssl.prBundle"
     * @return the bundle, or null when there is none of that name
     */
    public static ProgressResources getResource(String name) {
        try {
            // A missing bundle gives null here instead of throwing.
            return new ProgressResources(ResourceBundle.getBundle(name));
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Gives the display string of a key.
     * @param key the key to look up
     * @param bundle the bundle to look in, may be null
     * @return the key's text, or the key itself when the key or the bundle is missing
     */
    public static String getString(String key, ProgressResources bundle) {
        // Falling back to the key keeps a message printable when the bundle or the entry is
        // absent. A null key gives null.
        if (bundle == null || key == null || !bundle.m_bundle.containsKey(key)) {
            return key;
        }
        return bundle.m_bundle.getString(key);
    }
}
