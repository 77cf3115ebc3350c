/* Stand-in for the integration's environment variables (not the real product): the UnifiedChange setting of the host data file. */
package com.matrixone.vplmintegrationitf.util;

import matrix.db.Context;
import matrix.db.HostData;

public class VPLMIntegrationEnvVariable {

	public static boolean isUnifiedChangeActivated(Context context) {
		return HostData.of(context).setting("UnifiedChange");
	}
}
