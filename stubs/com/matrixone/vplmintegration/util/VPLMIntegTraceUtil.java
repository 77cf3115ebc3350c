/* Stand-in for the integration's trace (not the real product): prints each trace line. */
package com.matrixone.vplmintegration.util;

import matrix.db.Context;

public class VPLMIntegTraceUtil {

	public static void trace(Context context, String message) {
		System.out.println(message);
	}
}
