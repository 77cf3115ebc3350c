/*
 * Stand-in for the integration's change-control utilities (not the real product): an object is
 * change-controlled when a Change Action governs it through a Change Affected Item connection of
 * the host data file.
 */
package com.matrixone.vplmintegration.util;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class VPLMIntegChangeUtil {

	public static boolean isChangeControl(Context context, VPLMBusObject object) throws VPLMIntegException {
		return getChangeControlPID(context, object) != null;
	}

	/** The physical id of the first Change Action with a Change Affected Item connection to the object, or null. */
	public static String getChangeControlPID(Context context, VPLMBusObject object) throws VPLMIntegException {
		for (VPLMBusConnection affectedItem : object.getIngoingConnections("Change Affected Item", null)) {
			VPLMBusObject changeAction = affectedItem.getBacksideObject();
			if (changeAction != null && changeAction.matchWithTypes("Change Action"))
				return changeAction.getIdPhysical();
		}
		return null;
	}
}
