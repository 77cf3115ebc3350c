/*
 * Stand-in for the integration's dictionary lookups (not the real product): answers from the type
 * hierarchy of the host data file.
 */
package com.matrixone.vplmintegration.util;

import matrix.db.Context;
import matrix.db.HostData;

public class VPLMxIntegDictionaryUtilities {

	public enum coreTypes {
		PLMCoreReference
	}

	/** The type of that name when it is a kind of the core type, else null. */
	public static String getVPLMTypeFromCustoName(Context context, String custoName, coreTypes coreType) {
		return HostData.of(context).isKindOf(custoName, coreType.name()) ? custoName : null;
	}
}
