/* Stand-in for the host's change-dependency services (not the real product). */
package com.lanvebex.enovia.changedependencies.interfaces;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public interface IChangeDependenciesServices {

	IChangeDependenciesGraph retrieveGraphWithDepthFromId(Context context, String changeId, int depth) throws VPLMIntegException;
}
