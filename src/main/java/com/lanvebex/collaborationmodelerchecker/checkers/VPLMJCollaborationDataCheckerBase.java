/*
 * Runs a list of rule classes against one business object: execute loads each name in rulestoCheck
 * by reflection, brackets its validate call with Logger start and end traces, collects each
 * "<boolean>|..." result under the class name, then stores the map in the shared allrulesResult
 * and traces a summary via printResults. Subclass constructors fill rulestoCheck, which must be
 * set before execute.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.Context;

/**
 * 
 * Base class for the collaboration data checkers
 *
 */
public abstract class VPLMJCollaborationDataCheckerBase implements IVPLMJCollaborationModelerChecker {

	/**
	 * Fully qualified rule class names, run and traced in list order.
	 */
	public ArrayList<String> rulestoCheck;

	/**
     * Method to print the validation result of the Rule Class
     * @param context
     * @param mapOfValidationStatus
     */
	@Override
	public void printResults(Context context, Map<String, String> mapOfValidationStatus)
	{
		// Rules whose class failed to load have no entry, so they count neither as success nor as
		// failure.
		Integer rulesApplied = mapOfValidationStatus.size();
		Integer successfullyValidatedRules = 0, rulesFailedtoValidate = 0;
		
		VPLMIntegTraceUtil.trace(context, "Number of Rules Processed : " + rulesApplied);

		for(String ruleName : mapOfValidationStatus.keySet())
		{
			// Each status adds to exactly one counter: {"true|ok", "false|x", "TRUE"} gives 3
			// processed, 2 validated and 1 failed.
			Boolean ruleValidationSuccess = parseValidationStatus(mapOfValidationStatus.get(ruleName));
			
			if(ruleValidationSuccess)
				successfullyValidatedRules = successfullyValidatedRules + 1;
			
			if(!ruleValidationSuccess)
				rulesFailedtoValidate = rulesFailedtoValidate + 1;
		}
		
		VPLMIntegTraceUtil.trace(context, "Number of Rules Successfully Validated : " + successfullyValidatedRules);
		VPLMIntegTraceUtil.trace(context, "Number of Rules Failed in Validation : " + rulesFailedtoValidate);
		VPLMIntegTraceUtil.trace(context, rulesApplied + " Processed / " + successfullyValidatedRules + " Validated Successfully..");
	}
	
    @Override
	public void Logger(Context context, VPLMBusObject busOBJ, String rulePosition, boolean isValidationStart, String ruleValidationResult) throws VPLMIntegException
	{
		// Parsed even for the start trace, which is why execute passes "false" as the result then.
		Boolean ruleValidationSuccess = parseValidationStatus(ruleValidationResult);

		String busObjBasicType = "", busObjName = "", busObjRef = "";
		// A null object is traced with empty type, name and revision.
		if(busOBJ!=null){
			busObjBasicType = busOBJ.getBasicTypeName();
			busObjName = busOBJ.getSelectableValue("name");
			busObjRef = busOBJ.getRevision();
		}
		if (isValidationStart)
			VPLMIntegTraceUtil.trace(context, "Validation of rule " + rulePosition + " Started for " + busObjBasicType + " " + busObjName + " " + busObjRef + "...");

		if (!isValidationStart)
		{
			if(ruleValidationSuccess)
				VPLMIntegTraceUtil.trace(context, rulePosition + " : Validation Succeeded for " + busObjBasicType + " " + busObjName + " " + busObjRef + "...");

			if(!ruleValidationSuccess)
				VPLMIntegTraceUtil.trace(context, rulePosition + " : Validated Failed for" + busObjBasicType + " " + busObjName + " " + busObjRef + "...");

			VPLMIntegTraceUtil.trace(context, "Validation of rule" + rulePosition + " Completed for" + busObjBasicType + " " + busObjName + " " + busObjRef + "...");
		}
	}

	@Override
	public void execute(Context ctx, VPLMBusObject expandableObject, Map<VPLMBusObject, 
			Map<VPLMBusObject, Set<VPLMBusConnection>>> parentObjectAndListOfChildsCompleteData) throws VPLMIntegException {
		
		if (null != expandableObject ){
			VPLMIntegTraceUtil.trace(ctx, "VPLMJEBOMPSCollabChangeObjectdataChecker :: Data checker Execution Started for "+expandableObject.toString()+"....");
		}

		Map<String, String> mapOfvalidationStatus = new HashMap<>();

		Class<?> rule = null;

		// Each registered rule is a class name, instantiated reflectively and validated
		for (String ruleClassName : rulestoCheck)
		{
			try {
				rule = Class.forName(ruleClassName);
				Logger(ctx, expandableObject, rule.getSimpleName(), true, Boolean.FALSE.toString());
				// newInstance needs an accessible no-argument constructor, else an exception
				// caught below is raised.
				IVPLMJCollaborationModelerCheckerRule ruleInstance = (IVPLMJCollaborationModelerCheckerRule) rule.newInstance();
				// Every rule shares the main checker's session and the full parent-to-children
				// connection data; a VPLMIntegException from validate leaves execute, so nothing
				// is stored for this object.
				String ruleValidationResult = ruleInstance.validate(VPLMJCollaborationModelerChecker.collabSession, expandableObject, parentObjectAndListOfChildsCompleteData);
				mapOfvalidationStatus.put(ruleClassName, ruleValidationResult);
				Logger(ctx, expandableObject, rule.getSimpleName(), false, ruleValidationResult);
			} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}

		}
		// Replaces any earlier result for the same object; a null object goes under a null key,
		// which HashMap allows.
		allrulesResult.put(expandableObject, mapOfvalidationStatus);
		printResults(ctx, mapOfvalidationStatus); 
		
		if (null != expandableObject ){
			VPLMIntegTraceUtil.trace(ctx, "VPLMJEBOMPSCollabChangeObjectdataChecker :: Data checker Execution Completed for "+expandableObject.toString()+"....");
		}
    }

    // The validation result has the form "<boolean>|..."; the first token is the status
    private Boolean parseValidationStatus(String rulValidationStatus)
    {
    	// parseBoolean is true only for "true" in any case, so "true|msg" gives true and "yes|x"
    	// gives false; an empty string has no token, and nextToken then throws
    	// NoSuchElementException.
    	StringTokenizer stValdationStatus = new StringTokenizer(rulValidationStatus, "|");
    	return  Boolean.parseBoolean(stValdationStatus.nextToken());   
   }
    
}
