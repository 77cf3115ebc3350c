/*
 * Stand-in for the collaboration's navigation factory (not the real product): per session, the
 * reporter that the structure comparison writes to and the navigation tree.
 */
package com.lanvebex.i3dxnavbuscollab.itf;

import java.util.Map;
import java.util.WeakHashMap;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import matrix.db.Context;

public class MdNavBusCollabFactory {

	private static final Map<Context, VPLMIntegrationReporter> reporters = new WeakHashMap<>();
	private static final Map<Context, NavBusCollabTree> trees = new WeakHashMap<>();

	public static void setReporter(Context context, VPLMIntegrationReporter reporter) {
		reporters.put(context, reporter);
	}

	public static VPLMIntegrationReporter getReporter(Context context) {
		return reporters.get(context);
	}

	public static INavBusCollabObject createNavBusCollabObject(Context context, VPLMBusObject object) {
		return () -> object;
	}

	public static void createNavBusCollabTree(Context context, INavBusCollabObject root, boolean expand) {
		trees.put(context, new NavBusCollabTree(root));
	}

	public static NavBusCollabTree getNavBusCollabTree(Context context) {
		return trees.get(context);
	}

	public static void clearTree(Context context) {
		trees.remove(context);
	}
}
