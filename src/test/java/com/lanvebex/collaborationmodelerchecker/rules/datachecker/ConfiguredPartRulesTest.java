/*
 * Checks three data rules against objects loaded from cfgpart.xml. Each test loads a fresh Context
 * from the fixture, asks CheckerTestSupport.ruleResult for one rule's output on a given object id,
 * and compares that text exactly. The text is a success flag and a message joined by a bar. The
 * passing cases use the top configured part and its product, and each failing case uses a separate
 * id.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.load;
import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.ruleResult;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import matrix.db.Context;

/** The rules of the CfgPartProductChecker and the ResolvedEBOMChecker on cfgpart.xml. */
class ConfiguredPartRulesTest {

	@Test
	void partAndProductAreConfiguredAlike() throws Exception {
		Context context = load("cfgpart.xml");
		// The OK message ends with a space and a newline, so the comparison depends on that exact
		// trailing whitespace; the failure message below carries no rule-name prefix.
		assertEquals("true|VPLMJCollaborationConfigCheckOnBothSideRule: OK \n",
				ruleResult(context, "cfg-top", VPLMJCollaborationConfigCheckOnBothSideRule.class, false));
		assertEquals("true|VPLMJCollaborationConfigCheckOnBothSideRule: OK \n",
				ruleResult(context, "prd-top", VPLMJCollaborationConfigCheckOnBothSideRule.class, false));
		// cfg-2 fails because CP-300 A, a configured part, is linked to an object that is not
		// configured.
		assertEquals("false|Configured Part CP-300 A is connected to an unconfigured object",
				ruleResult(context, "cfg-2", VPLMJCollaborationConfigCheckOnBothSideRule.class, false));
	}

	@Test
	void configuredPartHasASingleRevision() throws Exception {
		Context context = load("cfgpart.xml");
		assertEquals("true|VPLMJCollaborationConfigPartNoMultiRevisions:Part CP-100 A has a single revision",
				ruleResult(context, "cfg-top", VPLMJCollaborationConfigPartNoMultiRevisions.class, false));
		assertEquals("true|VPLMJCollaborationConfigPartNoMultiRevisions:VPMReference PRD-100 A has a single revision",
				ruleResult(context, "prd-top", VPLMJCollaborationConfigPartNoMultiRevisions.class, false));
		// cfg-rev-a fails because CP-500 A is configured and has more than one revision in the
		// fixture.
		assertEquals("false|VPLMJCollaborationConfigPartNoMultiRevisions:Part CP-500 A is configured and has several revisions",
				ruleResult(context, "cfg-rev-a", VPLMJCollaborationConfigPartNoMultiRevisions.class, false));
	}

	@Test
	void ebomNeedsAFindNumber() throws Exception {
		Context context = load("cfgpart.xml");
		// Unlike the two tests above, this one passes true as the final ruleResult argument; its
		// OK text ends with a space but no newline.
		assertEquals("true|VPLMJCollaborationEmptyFNCheckRule: OK ",
				ruleResult(context, "cfg-top", VPLMJCollaborationEmptyFNCheckRule.class, true));
		assertEquals("true|VPLMJCollaborationEmptyFNCheckRule: OK ",
				ruleResult(context, "alt", VPLMJCollaborationEmptyFNCheckRule.class, true));
		// The same cfg-2 id fails here on a different rule, through its EBOM link to CP-400 that
		// has no Find Number.
		assertEquals("false|EBOM between CP-400 and CP-300 has an empty Find Number",
				ruleResult(context, "cfg-2", VPLMJCollaborationEmptyFNCheckRule.class, true));
	}
}
