/*
 * Checker for resolved EBOM data that takes its rule list from the shared rule register under the
 * key ResolvedEBOMChecker and leaves execution to the base checker.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationResolvedEBOMdataChecker extends VPLMJCollaborationDataCheckerBase {

	
	/**
	 * Loads the rules registered for the resolved EBOM checker.
	 */
	public VPLMJCollaborationResolvedEBOMdataChecker() {
		super();
		// This assignment comes after super(), so any value the base constructor gives
		// rulestoCheck is replaced by the register entry.
		rulestoCheck = VPLMJCollaborationRuleRegister.checkerrules.get("ResolvedEBOMChecker");
	}
	
	/**
	 * Runs the registered rules on the given object.
	 */
	@Override
	public void execute(Context ctx, VPLMBusObject vplm3DPart, Map<VPLMBusObject, Map<VPLMBusObject,Set<VPLMBusConnection>>> filteredCollabConn) throws VPLMIntegException
	{
		// Pure delegation: the rules chosen in the constructor are applied by the base
		// implementation.
		super.execute(ctx, vplm3DPart, filteredCollabConn);
	}

}
