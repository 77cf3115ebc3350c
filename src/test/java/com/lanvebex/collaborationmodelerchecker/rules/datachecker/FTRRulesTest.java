/*
 * Runs four FTR-related rules on objects from ftr.xml and checks the bar-separated result text
 * each returns. Each test reloads the fixture, so no test sees a Context left by another. Where a
 * failure message has a fixed start and further text, the test asserts only the start with
 * startsWith. It passes the whole result as the assertion message, so a mismatch shows what
 * actually came back.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.load;
import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.ruleResult;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import matrix.db.Context;

/** The rules of the FTRPartProductChecker on ftr.xml. */
class FTRRulesTest {

	@Test
	void ftrStructureNeedsOneProjectedConnectionPerInstance() throws Exception {
		Context context = load("ftr.xml");
		// On success this rule yields the bare flag "true" with no bar or message.
		assertEquals("true", ruleResult(context, "ftr-top", VPLMJCollaborationFTRRefStructureNavRelConnCheckRule.class, true));
		assertEquals("true", ruleResult(context, "prd-top", VPLMJCollaborationFTRRefStructureNavRelConnCheckRule.class, true));
		String result = ruleResult(context, "ftr-bad", VPLMJCollaborationFTRRefStructureNavRelConnCheckRule.class, true);
		// Only the opening of the message about the F-300 to F-400 instance is fixed here; the
		// rest of the text is not asserted.
		assertTrue(result.startsWith("false|Connection FTR Instance FTR F-300 A -> FTR F-400 A does not have exactly one"), result);
	}

	@Test
	void ftrPublishesOnlyToProductsNotVPMControlled() throws Exception {
		Context context = load("ftr.xml");
		String result = ruleResult(context, "ftr-top", VPLMJCollaborationModelerFTRPublicationRule.class, false);
		// The same rule gives one success message for an FTR and another for a product, so both
		// sides of the publication are checked.
		assertEquals("true|FTR F-100 A is published to a product that is not VPM controlled", result);
		result = ruleResult(context, "prd-top", VPLMJCollaborationModelerFTRPublicationRule.class, false);
		assertEquals("true|VPMReference PRD-100 A is published from a single FTR", result);
		result = ruleResult(context, "ftr-ctl", VPLMJCollaborationModelerFTRPublicationRule.class, false);
		// ftr-ctl fails because F-500 A is published to a product that is VPM controlled.
		assertEquals("false|FTR F-500 A is published to a VPM controlled product", result);
	}

	@Test
	void uncontrolledProductMustBeLinked() throws Exception {
		Context context = load("ftr.xml");
		// A linked, uncontrolled product yields a bare "true".
		assertEquals("true", ruleResult(context, "prd-top", VPLMJCollaborationIsNonControlVPMObjDangling.class, false));
		String result = ruleResult(context, "prd-dangling", VPLMJCollaborationIsNonControlVPMObjDangling.class, false);
		// prd-dangling fails because PRD-600 A is not VPM controlled, and only the start of the
		// message is checked.
		assertTrue(result.startsWith("false|VPMReference PRD-600 A is not VPM controlled"), result);
	}

	@Test
	void productSpecifiedByAnFTRFailsOnlyWithAPartToo() throws Exception {
		Context context = load("ftr.xml");
		String result = ruleResult(context, "ftr-spec", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class, false);
		// For ftr-spec only the true flag and bar are asserted; whatever message follows is
		// ignored.
		assertTrue(result.startsWith("true|"), result);
		result = ruleResult(context, "ftr-both", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class, false);
		// ftr-both fails with this exact text because PRD-800 A has both a Part and an FTR as
		// specification.
		assertEquals("false|VPMReference PRD-800 A is specified by both a Part and an FTR", result);
	}
}
