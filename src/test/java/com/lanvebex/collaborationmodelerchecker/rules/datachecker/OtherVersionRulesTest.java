/*
 * Runs rules from otherversions.xml one at a time and checks their text results. Four tests
 * compare the exact result string, and one expects the true flag with an empty message. The last
 * test drives VPLMJCollaborationModelerChecker.executeRuleFromODT with command-line style
 * arguments that name the rule by its class name. It expects a VPLMIntegException, then reads the
 * static allrulesResult map to confirm that no result was kept for that rule on the object.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.load;
import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.ruleResult;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/** The rules of other versions run by name through -ruleList (otherversions.xml). */
class OtherVersionRulesTest {

	@Test
	void assemblyPartSpecMapping() throws Exception {
		assertEquals("true|Assembly Part has only Part Specification", ruleResult(load("otherversions.xml"), "part-asm",
				VPLMJCollaborationModelerIVPLMAssemblyPartSpecMapping.class, false));
	}

	@Test
	void emptyVPMControlConnection() throws Exception {
		assertEquals("true|PRD-100 and its child are well connected to Part with VPM Collaboration set at true",
				ruleResult(load("otherversions.xml"), "prd-root", VPLMJCollaborationEmptyVPMControlConnectionCheckRule.class, true));
	}

	@Test
	void isECALinked() throws Exception {
		// The expected text must match character for character, including the missing space
		// between "object" and "PUE".
		assertEquals("true|Mapping is CORRECT regarding the change objectPUE ECO ECO-1 Aid : eco-1",
				ruleResult(load("otherversions.xml"), "eco-1", VPLMJCollaborationModelerIsECALinkedRule.class, false));
	}

	@Test
	void vpmRelationMappingChecksNothing() throws Exception {
		// This rule's result is the true flag followed by an empty message.
		assertEquals("true|", ruleResult(load("otherversions.xml"), "part-asm", VPLMJCollaborationModelerVPMRelationMappingRule.class, false));
	}

	@Test
	void vpmTypeMappingReturnsNullWhichTheReportRejects() throws Exception {
		Context context = load("otherversions.xml");
		String rule = VPLMJCollaborationModelerVPMTypeMappingRule.class.getName();
		// The arguments come in flag and value pairs, and the rule is named in -ruleList by its
		// fully qualified class name.
		assertThrows(VPLMIntegException.class, () -> VPLMJCollaborationModelerChecker.executeRuleFromODT(context, "-ID", "part-asm",
				"-expandStructure", "false", "-ruleList", rule, "-validationStatusLog", "validation.xml", "-rulesResultLog", "rules.xml"));
		// The outer lookup by a VPLMBusObject on the same context and id must find an entry, or
		// .get(rule) would throw a NullPointerException; only the rule's own entry is expected to
		// be null.
		assertNull(IVPLMJCollaborationModelerChecker.allrulesResult.get(new VPLMBusObject(context, "part-asm")).get(rule));
	}
}
