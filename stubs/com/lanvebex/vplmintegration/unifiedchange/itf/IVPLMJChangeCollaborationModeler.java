/* Stand-in for the integration's change collaboration modeler (not the real product). */
package com.lanvebex.vplmintegration.unifiedchange.itf;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;

public interface IVPLMJChangeCollaborationModeler {

	boolean isPromotionOfCAAuthorized(Context context, String changeId) throws VPLMIntegException;
}
