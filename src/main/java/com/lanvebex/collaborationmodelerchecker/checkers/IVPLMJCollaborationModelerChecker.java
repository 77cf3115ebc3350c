/*
 * Contract for data checkers that validate one business object against a rule set; execute runs
 * the rules, Logger traces each rule's start and end, and printResults summarizes one result map.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * 
 * Interface for the collaboration data checkers
 *
 */
public interface IVPLMJCollaborationModelerChecker {
	
	/**
	 * Interface fields are implicitly static and final, so all checkers share this single mutable
	 * map.
	 */
	public static Map<VPLMBusObject, Map<String, String>> allrulesResult = new HashMap<VPLMBusObject, Map<String, String>>();
	public abstract void Logger(Context context, VPLMBusObject expandableObject, String rulePosition, boolean isValidationStart, String ruleValidationResult) throws VPLMIntegException;

	public abstract void printResults(Context context, Map<String, String> mapOfValidationStatus);

	public abstract void execute(Context context, VPLMBusObject expandableObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData) throws VPLMIntegException;


}
