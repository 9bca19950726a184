package progress.message.net.ssl;

import progress.message.resources.PRAccessorUtil;
import progress.message.resources.ProgressResources;

/**
 * Class prAccessor provides a literal to display string mapping 
 * to the Progress Message client.
 * 
 * To map a literal to a locale specific display string:
 * <p/>
 * <CODE>String displayStr = prAccessor.getString( key );</CODE> <p/>
 */

public class prAccessor {

    // Localization
    private static class ProgressResourcesHolder {
        /**
         * The holder class defers loading the bundle until the first getString call, and the JVM's
         * class initialization makes that load happen once and thread-safely.
         */
        private static final ProgressResources PRO_RES_BUNDLE = PRAccessorUtil
                .getResource("progress.message.net.ssl.prBundle");
    }

    // Used to get a literal value from its key

    /**
     *   Gets the literal display string for the given key.
     *   @param key the string identifier of the display string to get. 
     *   @return the display string for this key. 
     */
    public static final String getString(String key) {
        // Lookup of the key, including any fallback for an unknown key, is left entirely to
        // PRAccessorUtil.
        return PRAccessorUtil.getString(key, ProgressResourcesHolder.PRO_RES_BUNDLE);
    }

}
