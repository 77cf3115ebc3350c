/*
 * Stand-in for the host's change-dependency services (not the real product): the prerequisite
 * graph of a change, built from the Prerequisite connections of the host data file (from the
 * dependent change to its prerequisite).
 */
package com.lanvebex.enovia.changedependencies.factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependenciesGraph;
import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependenciesGraphNode;
import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependenciesServices;
import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependencyLink;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class ChangeDependenciesFactory {

	public static IChangeDependenciesServices getChangeDependenciesServices() {
		return ChangeDependenciesFactory::retrieveGraph;
	}

	/**
	 * The change and the prerequisites reached from it within depth Prerequisite steps (0: no
	 * limit), each a node with its links to its own prerequisites.
	 */
	private static IChangeDependenciesGraph retrieveGraph(Context context, String changeId, int depth) throws VPLMIntegException {
		Map<String, IChangeDependenciesGraphNode> nodes = new LinkedHashMap<>();
		List<VPLMBusObject> level = List.of(new VPLMBusObject(context, changeId));
		for (int step = 0; !level.isEmpty() && (depth == 0 || step <= depth); step++) {
			List<VPLMBusObject> next = new ArrayList<>();
			for (VPLMBusObject change : level) {
				if (nodes.containsKey(change.getIdPhysical()))
					continue;
				Map<String, IChangeDependencyLink> links = new LinkedHashMap<>();
				for (VPLMBusConnection connection : change.getOutgoingConnections("Prerequisite", null)) {
					VPLMBusObject prerequisite = connection.getForesideObject();
					if (prerequisite == null)
						continue;
					links.put(connection.getSelectableValue("id"), new Link(change.getIdPhysical(), prerequisite.getIdPhysical()));
					next.add(prerequisite);
				}
				nodes.put(change.getIdPhysical(), () -> links);
			}
			level = next;
		}
		return () -> nodes;
	}

	private static final class Link implements IChangeDependencyLink {
		private final String fromId;
		private final String toId;

		Link(String fromId, String toId) {
			this.fromId = fromId;
			this.toId = toId;
		}

		@Override
		public String getLinkFromId() {
			return fromId;
		}

		@Override
		public String getLinkToId() {
			return toId;
		}
	}
}
