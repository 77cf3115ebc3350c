/* Stand-in for the host's change-dependency graph (not the real product). */
package com.lanvebex.enovia.changedependencies.interfaces;

import java.util.Map;

public interface IChangeDependenciesGraph {

	/** The changes of the graph, by physical id. */
	Map<String, IChangeDependenciesGraphNode> getNodes();
}
