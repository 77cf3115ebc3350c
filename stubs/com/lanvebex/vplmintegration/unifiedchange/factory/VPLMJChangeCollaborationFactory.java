/* Stand-in for the integration's change collaboration factory (not the real product). */
package com.lanvebex.vplmintegration.unifiedchange.factory;

import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;

public class VPLMJChangeCollaborationFactory {

	public static IVPLMJChangeCollaborationModeler getChangeCollaborationAbstraction() {
		return new VPLMJChangeCollaborationModeler();
	}
}
