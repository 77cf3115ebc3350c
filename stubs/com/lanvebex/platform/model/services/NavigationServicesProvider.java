/* Stand-in for the platform's navigation services (not the real product): navigation objects are the host data file's objects. */
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class NavigationServicesProvider {

	public static NavigationServicesProvider getNavBusProvider() {
		return new NavigationServicesProvider();
	}

	/** The business object that the handler (an object id) names. */
	public VPLMBusObject createNavBusObject(Context context, Object handler) throws CommonWebException {
		try {
			return new VPLMBusObject(context, String.valueOf(handler));
		} catch (VPLMIntegException e) {
			throw new CommonWebException(e.getMessage());
		}
	}
}
