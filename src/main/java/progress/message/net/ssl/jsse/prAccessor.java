/*
 * Looks up localized strings by key in the jsse SSL resource bundle through the shared resource
 * utility.
 */
package progress.message.net.ssl.jsse;

import progress.message.resources.PRAccessorUtil;
import progress.message.resources.ProgressResources;

public class prAccessor {
	/**
	 * The holder class delays loading the bundle until the first lookup.
	 */
	private static class ProgressResourcesHolder {
		private static final ProgressResources PRO_RES_BUNDLE =
				PRAccessorUtil.getResource("progress.message.net.ssl.jsse.prBundle");
	}

	public static final String getString(String key) {
		return PRAccessorUtil.getString(key, ProgressResourcesHolder.PRO_RES_BUNDLE);
	}
}
