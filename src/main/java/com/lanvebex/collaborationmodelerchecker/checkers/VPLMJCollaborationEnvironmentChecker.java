/*
 * Checker whose rules are the class names registered under "EnvironmentChecker"; its execute only
 * delegates to the base loop, so the rule list set here decides everything it validates.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationEnvironmentChecker extends VPLMJCollaborationDataCheckerBase  {

	public VPLMJCollaborationEnvironmentChecker() {
		// Taken from the shared registry list under that key, which must be present for execute to
		// iterate.
		rulestoCheck = VPLMJCollaborationRuleRegister.checkerrules.get("EnvironmentChecker");
	}
	@Override
	public void execute(Context ctx, VPLMBusObject expandableObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData)
					throws VPLMIntegException {
		super.execute(ctx, expandableObject, parentObjectAndListOfChildsCompleteData);
	}
}
