package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.Context;

/**
 * 
 * Data checker combining the rules of several comma-separated checkers
 *
 */
public class VPLMJCollaborationCombinedDataChecker extends VPLMJCollaborationDataCheckerBase {
	/**
	 * Tokens are looked up without surrounding spaces, so "A,B" and "A, B" work alike. Every token
	 * must be a registered checker name, or addAll gets no list.
	 */
	public VPLMJCollaborationCombinedDataChecker(String checkerSelection) {
		StringTokenizer st = new StringTokenizer(checkerSelection, ",");
		// The set drops a rule shared by several checkers so it runs once. Run order then follows
		// hash order, not registration order.
		Set<String> combinedrulestoCheck = new HashSet<String>();
		while(st.hasMoreTokens()) {
			combinedrulestoCheck.addAll(VPLMJCollaborationRuleRegister.checkerrules.get(st.nextToken().trim()));
		}
		rulestoCheck = new ArrayList<String>();
		rulestoCheck.addAll(combinedrulestoCheck);
	}

	@Override
	public void execute(Context ctx, VPLMBusObject expandableObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData)
			throws VPLMIntegException {
        // Only delegates, so the combined rules run like any single checker's.
        super.execute(ctx, expandableObject, parentObjectAndListOfChildsCompleteData);
	}

}
