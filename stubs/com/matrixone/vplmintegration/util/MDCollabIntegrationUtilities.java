/* Stand-in for the integration's utilities (not the real product), computed from the host data file. */
package com.matrixone.vplmintegration.util;

import java.util.Map;
import java.util.Set;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.HostData;

public class MDCollabIntegrationUtilities {

	/**
	 * The object linked to this one by the mapping relationship of its type, in either direction,
	 * or null.
	 */
	public static VPLMBusObject getMappedObjectBO(Context context, VPLMBusObject object) throws VPLMIntegException {
		if (object == null)
			return null;
		String relationship = HostData.of(context).parameter("type", object.getBasicTypeName(), null, "mappingRelationship");
		if (relationship == null)
			return null;
		Map<VPLMBusObject, Set<VPLMBusConnection>> mapped = object.getOutgoingRelatedObjects(relationship, null, null, null);
		mapped.putAll(object.getIngoingRelatedObjects(relationship, null, null, null));
		return mapped.isEmpty() ? null : mapped.keySet().iterator().next();
	}

	/** The types that the structure below this object keeps (comma-separated), or null for any. */
	public static String getChildrenTypeFilter(VPLMBusObject object) throws VPLMIntegException {
		return HostData.current().parameter("type", object.getBasicTypeName(), null, "childrenTypes");
	}

	public static boolean isCLOUDEnv(Context context) {
		return HostData.of(context).setting("CloudEnv");
	}
}
