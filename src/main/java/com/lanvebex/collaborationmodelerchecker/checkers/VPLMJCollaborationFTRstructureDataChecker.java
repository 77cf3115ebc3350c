/*
 * Checker for the rule list registered under "FTRPartProductChecker", the same key the factory's
 * FTRPartProductChecker selection maps to; execution is the base loop unchanged, running each
 * listed rule class against the object and its child connection data.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * 
 * VPLMJCollaborationFTRstructureDataChecker class for FTR structure
 *
 */
public class VPLMJCollaborationFTRstructureDataChecker extends VPLMJCollaborationDataCheckerBase {

	public VPLMJCollaborationFTRstructureDataChecker() {
		// The key must exist in the registry, since the base loop reads this list directly.
		rulestoCheck = VPLMJCollaborationRuleRegister.checkerrules.get("FTRPartProductChecker");
	}

	@Override
	public void execute(Context ctx, VPLMBusObject expandableObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData)
			throws VPLMIntegException {
		super.execute(ctx, expandableObject, parentObjectAndListOfChildsCompleteData);
	}
	
}
