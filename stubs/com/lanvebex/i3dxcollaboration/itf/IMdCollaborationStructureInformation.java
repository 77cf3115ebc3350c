/* Stand-in for the collaboration's structure comparison (not the real product). */
package com.lanvebex.i3dxcollaboration.itf;

import java.util.Map;
import java.util.Set;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.MDCollabParamObject;

import matrix.db.Context;

public interface IMdCollaborationStructureInformation {

	void getDataBaseStructureInformation(Context context, Set<INavBusCollabObject> topNodes, MDCollabParamObject paramObject,
			Short depth, boolean withConnections, boolean withMapped) throws VPLMIntegException;

	void postProcessForCollaboration(Context context, Map<String, Object> synchronizationReport);
}
