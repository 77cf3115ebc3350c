/* Stand-in for the host's change action (not the real product). */
package com.lanvebex.enovia.changeaction.interfaces;

import java.util.List;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public interface IChangeAction {

	List<?> getRealizedChanges(Context context) throws VPLMIntegException;
}
