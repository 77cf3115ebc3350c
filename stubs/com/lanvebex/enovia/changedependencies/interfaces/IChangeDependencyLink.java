/* Stand-in for the change-dependency link of the host (not the real product): from the dependent change to its prerequisite. */
package com.lanvebex.enovia.changedependencies.interfaces;

public interface IChangeDependencyLink {

	/** The physical id of the dependent change. */
	String getLinkFromId();

	/** The physical id of the prerequisite change. */
	String getLinkToId();
}
