/* Stand-in for the host's symbolic-name lookup (not the real product): the <symbol> elements of the host data file. */
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.db.HostData;

public class PropertyUtil {

	/** The admin name that the symbolic name stands for, or "" for an unknown one. */
	public static String getSchemaProperty(Context context, String symbolicName) {
		String name = HostData.of(context).symbol(symbolicName);
		return name == null ? "" : name;
	}

	/** The admin name that the symbolic name stands for in the data loaded last, or "" for an unknown one. */
	public static String getSchemaProperty(String symbolicName) {
		return getSchemaProperty(null, symbolicName);
	}

	/** The state that the symbolic state name stands for in the policy, or "" for an unknown one. */
	public static String getSchemaProperty(Context context, String adminType, String policy, String symbolicState) {
		String name = HostData.of(context).stateSymbol(policy, symbolicState);
		return name == null ? "" : name;
	}
}
