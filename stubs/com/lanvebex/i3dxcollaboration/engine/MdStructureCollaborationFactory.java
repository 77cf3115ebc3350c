/*
 * Stand-in for the collaboration's structure comparison (not the real product).
 * getDataBaseStructureInformation compares the structure children (the navigation parameter of
 * each type) of each top node, down the given depth, with those of its mapped object, through the
 * mapping relationships of the host data file; postProcessForCollaboration hands the differences
 * to the reporter set on MdNavBusCollabFactory: a child present on one side and missing on the
 * other is a DETAILED_REPORT line, a top node with no mapped object an ERROR_MESSAGES line.
 */
package com.lanvebex.i3dxcollaboration.engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.i3dxcollaboration.itf.IMdCollaborationStructureInformation;
import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.i3dxnavbuscollab.itf.MdNavBusCollabFactory;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabParamObject;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import matrix.db.Context;

public class MdStructureCollaborationFactory {

	public static IMdCollaborationStructureInformation getCollabroationService() {
		return new StructureInformation();
	}

	private static final class StructureInformation implements IMdCollaborationStructureInformation {

		private final List<String> errors = new ArrayList<>();
		private final List<String> differences = new ArrayList<>();

		@Override
		public void getDataBaseStructureInformation(Context context, Set<INavBusCollabObject> topNodes,
				MDCollabParamObject paramObject, Short depth, boolean withConnections, boolean withMapped) throws VPLMIntegException {
			for (INavBusCollabObject node : topNodes) {
				VPLMBusObject mapped = MDCollabIntegrationUtilities.getMappedObjectBO(context, node.getBusObject());
				if (mapped == null)
					errors.add(node.getBusObject() + " has no mapped object");
				else
					compare(context, paramObject, node.getBusObject(), mapped, depth);
			}
		}

		private void compare(Context context, MDCollabParamObject paramObject, VPLMBusObject object, VPLMBusObject mapped, int depth)
				throws VPLMIntegException {
			Set<VPLMBusObject> mappedChildren = children(context, paramObject, mapped);
			Set<VPLMBusObject> matched = new HashSet<>();
			for (VPLMBusObject child : children(context, paramObject, object)) {
				VPLMBusObject counterpart = MDCollabIntegrationUtilities.getMappedObjectBO(context, child);
				if (counterpart == null || !mappedChildren.contains(counterpart)) {
					differences.add(child + " under " + object + " is missing under " + mapped);
				} else {
					matched.add(counterpart);
					if (depth > 1)
						compare(context, paramObject, child, counterpart, depth - 1);
				}
			}
			for (VPLMBusObject child : mappedChildren)
				if (!matched.contains(child))
					differences.add(child + " under " + mapped + " is missing under " + object);
		}

		private static Set<VPLMBusObject> children(Context context, MDCollabParamObject paramObject, VPLMBusObject object)
				throws VPLMIntegException {
			String navigation = paramObject.getNavigationRelation(context, object.getBasicTypeName());
			if (navigation == null)
				return new HashSet<>();
			return object.getOutgoingRelatedObjects(navigation, null, MDCollabIntegrationUtilities.getChildrenTypeFilter(object), null)
					.keySet();
		}

		@Override
		public void postProcessForCollaboration(Context context, Map<String, Object> synchronizationReport) {
			VPLMIntegrationReporter reporter = MdNavBusCollabFactory.getReporter(context);
			for (String error : errors)
				reporter.addReportLine(true, error);
			for (String difference : differences)
				reporter.addReportLine(false, difference);
		}
	}
}
