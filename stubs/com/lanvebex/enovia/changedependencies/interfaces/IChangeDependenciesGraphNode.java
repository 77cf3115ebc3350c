/* Stand-in for a node of the host's change-dependency graph (not the real product): one change. */
package com.lanvebex.enovia.changedependencies.interfaces;

import java.util.Map;

public interface IChangeDependenciesGraphNode {

	/** The links from this change to its prerequisites, by connection id. */
	Map<String, IChangeDependencyLink> getChgPrerequisiteLinks();
}
