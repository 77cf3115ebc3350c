/* Stand-in for the integration's change repair services (not the real product), computed from the host data file. */
package com.lanvebex.vplmintegration.unifiedchange;

import java.util.LinkedHashSet;
import java.util.Set;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class VPLMJChangeRepairCollaboration {

	/**
	 * The objects associated with the Change Action: those at the to end of its outgoing Change
	 * Affected Item connections, in a new set that the caller may change.
	 */
	public static Set<VPLMBusObject> getAssociatedObjectsFromCA(Context context, String changeActionId) throws VPLMIntegException {
		return new LinkedHashSet<>(new VPLMBusObject(context, changeActionId)
				.getOutgoingRelatedObjects("Change Affected Item", null, null, null).keySet());
	}
}
