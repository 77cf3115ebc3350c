/* Stand-in for the integration's installation check (not the real product): the ENGInstalled setting of the host data file. */
package com.matrixone.vplmintegration.util;

import matrix.db.Context;
import matrix.db.HostData;

public class VPLMxInstallationUtilities {

	public static boolean isENGInstalled(Context context) {
		return HostData.of(context).setting("ENGInstalled");
	}
}
