/*
 * Checks that the jsafe accessor returns the text for a known key, and that the ssl accessor
 * returns an unknown key unchanged.
 */
package progress.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class prAccessorTest {

    @Test
    public void givesKnownKeysTextAndUnknownKeyItself() {
        assertEquals("Could not install the trust decider {0}: {1}",
                progress.message.net.ssl.jsafe.prAccessor.getString("STR004"));
        assertEquals("NO_SUCH_KEY", progress.message.net.ssl.prAccessor.getString("NO_SUCH_KEY"));
    }
}
