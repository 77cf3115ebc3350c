/* Stand-in for the host's change action services (not the real product). */
package com.lanvebex.enovia.changeaction.interfaces;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public interface IChangeActionServices {

	IChangeAction retrieveChangeActionFromDatabase(Context context, String changeActionId) throws VPLMIntegException;
}
