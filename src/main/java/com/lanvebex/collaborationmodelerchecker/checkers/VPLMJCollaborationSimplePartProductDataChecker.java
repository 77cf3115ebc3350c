/*
 * Checker for the rule list registered under "PartProductChecker", chosen by the factory for that
 * selection; execute passes straight to the base loop, which validates the object with each listed
 * rule and stores the results in the shared map.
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
 * VPLMJCollaborationSimplePartProductDataChecker class for Simple Part Product
 *
 */
public class VPLMJCollaborationSimplePartProductDataChecker extends VPLMJCollaborationDataCheckerBase {

	public VPLMJCollaborationSimplePartProductDataChecker() {
		// Assigned in the constructor so the list is ready before any execute call.
		rulestoCheck = VPLMJCollaborationRuleRegister.checkerrules.get("PartProductChecker");
	}

	@Override
	public void execute(Context ctx, VPLMBusObject expandableObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData)
			throws VPLMIntegException {
		super.execute(ctx, expandableObject, parentObjectAndListOfChildsCompleteData);
	}

}
