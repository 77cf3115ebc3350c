/*
 * Stand-in for the integration's synchronisation engine (not the real product): it only
 * simulates and writes nothing. initialize reads back the arguments packed by JPO.packArgs;
 * execute walks each IDLIST object and its structure children (the navigation parameter of each
 * type) down SYNC_DEPTH levels, and answers under OBJECTS_TO_CREATE the physical ids of those with
 * no mapped object, which a synchronisation would create (an empty map when there are none).
 */
package com.matrixone.vplmintegration.engine;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabParamObject;

import matrix.db.Context;

public class MdCollabSynchronizeEngine {

	private Map<?, ?> arguments;

	public void initialize(Context context, String[] packedArguments) throws VPLMIntegException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(packedArguments[0])))) {
			arguments = (Map<?, ?>) in.readObject();
		} catch (Exception e) {
			throw new VPLMIntegException(e);
		}
	}

	public Map<String, Object> execute(Context context) throws VPLMIntegException {
		MDCollabParamObject paramObject = MDCollabParamObject.getInstance(context, "VPLMInteg-SynchParameters", "vplm");
		int depth = Integer.parseInt((String) arguments.get("SYNC_DEPTH"));
		List<String> toCreate = new ArrayList<>();
		for (Object id : (List<?>) arguments.get("IDLIST"))
			simulate(context, paramObject, new VPLMBusObject(context, (String) id), depth, toCreate);
		Map<String, Object> result = new HashMap<>();
		if (!toCreate.isEmpty())
			result.put("OBJECTS_TO_CREATE", toCreate);
		return result;
	}

	private void simulate(Context context, MDCollabParamObject paramObject, VPLMBusObject object, int depth, List<String> toCreate)
			throws VPLMIntegException {
		if (MDCollabIntegrationUtilities.getMappedObjectBO(context, object) == null && !toCreate.contains(object.getIdPhysical()))
			toCreate.add(object.getIdPhysical());
		String navigation = paramObject.getNavigationRelation(context, object.getBasicTypeName());
		if (depth > 0 && navigation != null)
			for (VPLMBusObject child : object.getOutgoingRelatedObjects(navigation, null,
					MDCollabIntegrationUtilities.getChildrenTypeFilter(object), null).keySet())
				simulate(context, paramObject, child, depth - 1, toCreate);
	}

	public void finalizeSync(Context context) throws VPLMIntegException {
		arguments = null;
	}
}
