/* Stand-in for the integration's reporter (not the real product): messages from the named resource bundle. */
package com.matrixone.vplmintegrationitf.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class VPLMIntegrationReporter {

	/** The key's pattern in the bundle formatted with the arguments; the key itself when the bundle lacks it. */
	public static String getMessage(Context context, String bundle, String key, Object... arguments) {
		try {
			return MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key), arguments);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getTranslatedTypeNameRevision(Context context, VPLMBusObject object) {
		return object.toString();
	}
}
