/*
 * Stand-in for the integration's VPM-control checks (not the real product): a reference is VPM
 * controlled when its V_isVPLMControlled attribute is true, an instance when its
 * V_isVPLMControlled attribute is; another object or connection takes the answer of its mapped
 * object or first mapped connection.
 */
package com.matrixone.vplmintegration.util;

import java.util.Set;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import matrix.db.Context;

public class MdCollabVPMUtil {

	public static boolean isVPMControlledObject(Context context, VPLMBusObject object) throws VPLMIntegException {
		if (!object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE))
			object = MDCollabIntegrationUtilities.getMappedObjectBO(context, object);
		return object != null && Boolean.parseBoolean(object.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED));
	}

	public static boolean isVPMControlledConnection(Context context, MDCollabParamObject paramObject, VPLMBusConnection connection)
			throws VPLMIntegException {
		if (!connection.matchWithTypes(IRPCNaming.REL_PLMINSTANCE)) {
			String relationship = paramObject.getMappingRelationForRel(context, connection.getBasicTypeName(), true);
			if (relationship == null)
				return false;
			Set<VPLMBusConnection> mapped = connection.getOutgoingRelatedConnections(relationship, null, null, null).keySet();
			if (mapped.isEmpty())
				return false;
			connection = mapped.iterator().next();
		}
		return Boolean.parseBoolean(connection.getAttributeValue(IRPCNaming.ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED));
	}
}
