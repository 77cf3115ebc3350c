/*
 * Data checker whose only behavior of its own is choosing its rules: the constructor loads the
 * register entry keyed CfgPartProductChecker into the inherited rulestoCheck field, and execute
 * passes every argument unchanged to the base class.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationCfgstructureDataChecker extends VPLMJCollaborationDataCheckerBase {
	
	public VPLMJCollaborationCfgstructureDataChecker() {
		rulestoCheck = VPLMJCollaborationRuleRegister.checkerrules.get("CfgPartProductChecker"); 
	}	
		
	@Override
	public void  execute(Context ctx, VPLMBusObject root, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData) throws VPLMIntegException {
		super.execute(ctx, root, parentObjectAndListOfChildsCompleteData);
	}
}
