/*
 * Stand-in for the integration's change collaboration modeler (not the real product): promotion
 * authorisation and dependencies of a change, read from the host data file.
 */
package com.lanvebex.vplmintegration.unifiedchange;

import java.util.List;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;

import matrix.db.Context;

public class VPLMJChangeCollaborationModeler implements IVPLMJChangeCollaborationModeler {

	/** A change may be promoted when its attribute PromotionAuthorized is true. */
	@Override
	public boolean isPromotionOfCAAuthorized(Context context, String changeId) throws VPLMIntegException {
		return Boolean.parseBoolean(new VPLMBusObject(context, changeId).getAttributeValue("PromotionAuthorized"));
	}

	/**
	 * Adds to the list the physical ids of the change's dependencies that it lacks: the objects at
	 * the to end of the change's outgoing Prerequisite connections.
	 */
	public static void analyzeGetChangeDependenciesAndUpdateChangeList(Context context, List<String> changeList, String changeId)
			throws VPLMIntegException {
		for (VPLMBusConnection prerequisite : new VPLMBusObject(context, changeId).getOutgoingConnections("Prerequisite", null)) {
			VPLMBusObject dependency = prerequisite.getForesideObject();
			if (dependency != null && !changeList.contains(dependency.getIdPhysical()))
				changeList.add(dependency.getIdPhysical());
		}
	}
}
