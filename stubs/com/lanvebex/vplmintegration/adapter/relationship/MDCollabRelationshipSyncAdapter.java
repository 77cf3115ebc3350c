/* Stand-in for the integration's relationship sync adapter (not the real product). */
package com.lanvebex.vplmintegration.adapter.relationship;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.MDCollabParamObject;

import matrix.db.Context;

public class MDCollabRelationshipSyncAdapter {

	/** The PhantomMultiplier attribute of the instance, 1 when it has none. */
	public static int getPhantomMultiplier(Context context, MDCollabParamObject paramObject, VPLMBusObject parent,
			VPLMBusConnection instance, VPLMBusObject child, Object options) throws VPLMIntegException {
		String multiplier = instance.getAttributeValue("PhantomMultiplier");
		return multiplier.isEmpty() ? 1 : Integer.parseInt(multiplier);
	}
}
