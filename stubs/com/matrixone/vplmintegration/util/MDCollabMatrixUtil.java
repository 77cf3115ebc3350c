/* Stand-in for the integration's part utilities (not the real product). */
package com.matrixone.vplmintegration.util;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.HostData;

public class MDCollabMatrixUtil {

	/** A part is released when its current state is the one its policy names state_Release among the symbols. */
	public static boolean isReleasedPart(Context context, VPLMBusObject part) throws VPLMIntegException {
		String released = HostData.of(context).stateSymbol(part.getSelectableValue("policy"), "state_Release");
		return released != null && released.equals(part.getSelectableValue("current"));
	}
}
