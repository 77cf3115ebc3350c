package com.lanvebex.collaborationmodelerchecker;

import java.util.Map;

import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/** Loads test host data and runs rules the way the test harness does, through executeRuleFromODT. */
public final class CheckerTestSupport {

	static {
		VPLMJCollaborationModelerChecker.setConfigFilelocation("src/main/resources/VPLMCollaborationModelerCheckerConfig.xml");
	}

	private CheckerTestSupport() {
	}

	/** A Context on a host data file of src/test/resources, or of the project when the name has a folder. */
	public static Context load(String dataFile) throws Exception {
		return new Context(dataFile.contains("/") ? dataFile : "src/test/resources/" + dataFile);
	}

	/**
	 * Runs one rule class through executeRuleFromODT on the object (null: no object), the structure
	 * expanded or not, and returns the rule's result for the object.
	 */
	public static String ruleResult(Context context, String objectId, Class<?> rule, boolean expand) throws Exception {
		VPLMJCollaborationModelerChecker.executeRuleFromODT(context, "-ID", objectId == null ? "" : objectId,
				"-expandStructure", String.valueOf(expand), "-ruleList", rule.getName(),
				"-validationStatusLog", "validation.xml", "-rulesResultLog", "rules.xml");
		VPLMBusObject object = objectId == null ? null : new VPLMBusObject(context, objectId);
		Map<String, String> results = IVPLMJCollaborationModelerChecker.allrulesResult.get(object);
		return results.get(rule.getName());
	}
}
