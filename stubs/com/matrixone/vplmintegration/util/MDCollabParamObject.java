/*
 * Stand-in for the integration's parameter object (not the real product): answers from the
 * <parameter> elements of the host data file, per type or relationship, inherited down the
 * type hierarchy; the solution name is the revision of the parameter object's <object>.
 */
package com.matrixone.vplmintegration.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.HostData;

public class MDCollabParamObject {

	private final HostData data;

	private MDCollabParamObject(HostData data) {
		this.data = data;
	}

	public static MDCollabParamObject getInstance(Context context, String type, String name) throws VPLMIntegException {
		return new MDCollabParamObject(HostData.of(context));
	}

	/**
	 * The solution: the revision of the parameter object (type VPLMInteg-SynchParameters, name
	 * vplm), its last revision when there are several.
	 */
	public static String getSolutionName(Context context) throws VPLMIntegException {
		HostData data = HostData.of(context);
		for (HostData.Item i : data.items())
			if (!i.isConnection() && i.type.equals("VPLMInteg-SynchParameters") && i.key("name").equals("vplm")) {
				List<HostData.Item> revisions = data.revisions(i);
				return revisions.get(revisions.size() - 1).key("revision");
			}
		throw new VPLMIntegException("No parameter object VPLMInteg-SynchParameters vplm");
	}

	/** The relationship that the structure of this type is navigated by, or null. */
	public String getNavigationRelation(Context context, String type) throws VPLMIntegException {
		return data.parameter("type", type, null, "navigation");
	}

	/** The relationship that links an object of this type to its mapped object, or null. */
	public String getMappingRelationForBus(Context context, String type) throws VPLMIntegException {
		return data.parameter("type", type, null, "mappingRelationship");
	}

	/** The relationship that links a connection of this relationship to its mapped connections, or null. */
	public String getMappingRelationForRel(Context context, String relationship, boolean fromMatrix) throws VPLMIntegException {
		return data.parameter("relationship", relationship, null, "mappingRelationship");
	}

	/** The type that an object of this type is mapped to (its mappedType parameter), or null. */
	public String getMappedTypeForBus(Context context, String type, boolean fromMatrix, VPLMBusObject object, Object options)
			throws VPLMIntegException {
		return data.parameter("type", type, null, "mappedType");
	}

	/**
	 * The mapping of the given kind (e.g. CONFIGURED) for the object's type: RELATIONSHIP_NAME is
	 * its parameter named after the kind, e.g. configuredMappingRelationship; an empty map when the
	 * type has none.
	 */
	public Map<String, String> getMappedTypeRelationAndPolicyInfo(Context context, boolean fromMatrix, VPLMBusObject object,
			Object options, String kind) throws VPLMIntegException {
		Map<String, String> info = new HashMap<>();
		String relationship = data.parameter("type", object.getBasicTypeName(), null, kind.toLowerCase() + "MappingRelationship");
		if (relationship != null)
			info.put("RELATIONSHIP_NAME", relationship);
		return info;
	}
}
