/* Stand-in for the collaboration's navigation tree (not the real product): it keeps its root. */
package com.lanvebex.i3dxnavbuscollab.itf;

public class NavBusCollabTree {

	private INavBusCollabObject root;

	NavBusCollabTree(INavBusCollabObject root) {
		this.root = root;
	}

	public void setTreeRoot(INavBusCollabObject root) {
		this.root = root;
	}
}
