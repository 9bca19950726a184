package progress.message.resources;

import java.util.ResourceBundle;

/**
 * A loaded message bundle; PRAccessorUtil builds it and looks keys up in it.
 */
public class ProgressResources {

    // the bundle that holds the messages
    final ResourceBundle m_bundle;

    /**
     * The constructor is package-private, so only classes here, such as PRAccessorUtil, create
     * one.
     */
    ProgressResources(ResourceBundle bundle) {
        m_bundle = bundle;
    }
}
