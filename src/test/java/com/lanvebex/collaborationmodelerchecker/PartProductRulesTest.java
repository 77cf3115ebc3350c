/*
 * Checks each PartProductChecker rule on parts.xml, using one Context loaded once and running
 * every rule with structure expansion on through CheckerTestSupport.ruleResult. passes requires a
 * result beginning with "true|". failsWith requires "false|" and a fragment of the message, mostly
 * the name of the offending object, so whole messages are not pinned. Each test pairs a
 * well-formed object with one or more broken ones.
 */
package com.lanvebex.collaborationmodelerchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerPartRevPartSpecificationMappingRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerPartSpecMappingRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerProductPhantomRevisionRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationConfigCheckOnBothSideRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationEBOMTreeOrderMappingRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationEmptyFNCheckRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationInstanceConnectionsCheckRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationModelerPhantomChainProjectionRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationModelerVPMPhantomControlCheckRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationModelerVPMPhantomQuantityRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationModelerVPMPhantomVisibilityRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationModelerVPMVisibilityRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationProdAndChildInstControlMatchRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationUOMQuantityInstanceValueCheckRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationVPMReferenceVPMControlCheckRule;

import matrix.db.Context;

/** Each PartProductChecker rule on parts.xml: its pass on the good structure, its fail on a broken case. */
class PartProductRulesTest {

	/**
	 * Shared by every test and loaded once.
	 */
	private static Context context;

	@BeforeAll
	static void load() throws Exception {
		context = CheckerTestSupport.load("parts.xml");
	}

	/**
	 * Expansion is always on here, so the result for the started object can reflect problems
	 * anywhere in its structure.
	 */
	private static String run(String id, Class<?> rule) throws Exception {
		return CheckerTestSupport.ruleResult(context, id, rule, true);
	}

	/**
	 * The result string is the assertion message, so a failure prints what the rule returned.
	 */
	private static void passes(String id, Class<?> rule) throws Exception {
		String result = run(id, rule);
		assertTrue(result.startsWith("true|"), result);
	}

	/**
	 * Both conditions sit in one assertTrue, so the printed result shows why either one failed.
	 */
	private static void failsWith(String id, Class<?> rule, String message) throws Exception {
		String result = run(id, rule);
		assertTrue(result.startsWith("false|") && result.contains(message), result);
	}

	@Test
	void revisionOrdersOfPartAndProduct() throws Exception {
		Class<?> rule = VPLMJCollabModelerPartRevPartSpecificationMappingRule.class;
		passes("part-bike", rule);
		passes("prd-bike", rule);
		// part-late fails and names P-300. The next line runs the rule again, because each call
		// starts a new run.
		failsWith("part-late", rule, "P-300");
		assertTrue(run("part-late", rule).contains("revision order"), run("part-late", rule));
		// "synchroni" is a word stem, so it matches whatever form of the word the message uses.
		failsWith("part-ahead", rule, "synchroni");
		failsWith("part-minor", rule, "synchroni");
	}

	@Test
	void partSpecification() throws Exception {
		passes("part-bike", VPLMJCollabModelerPartSpecMappingRule.class);
		failsWith("part-twospec", VPLMJCollabModelerPartSpecMappingRule.class, "P-400");
	}

	@Test
	void phantomIntentionAcrossRevisions() throws Exception {
		passes("prd-bike", VPLMJCollabModelerProductPhantomRevisionRule.class);
		// Each broken phantom revision reports the other one: prd-ph-a names PRD-500 B, and
		// prd-ph-b names PRD-500 A.
		failsWith("prd-ph-a", VPLMJCollabModelerProductPhantomRevisionRule.class, "PRD-500 B");
		failsWith("prd-ph-b", VPLMJCollabModelerProductPhantomRevisionRule.class, "PRD-500 A");
		// prd-mn-21 passes, so not every object with several revisions fails this rule.
		passes("prd-mn-21", VPLMJCollabModelerProductPhantomRevisionRule.class);
	}

	@Test
	void productSpecifiedByPartAndFtr() throws Exception {
		passes("part-bike", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class);
		passes("prd-bike", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class);
		// The shared specification fails with PRD-600 whether the check starts from the part or
		// from the product.
		failsWith("part-shared", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class, "PRD-600");
		failsWith("prd-shared", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class, "PRD-600");
		// part-twospec fails this rule too, reporting P-400 as the specification rule does.
		failsWith("part-twospec", VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule.class, "P-400");
	}

	@Test
	void ebomTreeOrder() throws Exception {
		passes("part-bike", VPLMJCollaborationEBOMTreeOrderMappingRule.class);
		// An empty tree order reports P-700, and a differing one reports P-710.
		failsWith("part-tree-empty", VPLMJCollaborationEBOMTreeOrderMappingRule.class, "P-700");
		failsWith("part-tree-diff", VPLMJCollaborationEBOMTreeOrderMappingRule.class, "P-710");
	}

	@Test
	void instanceProjections() throws Exception {
		passes("prd-bike", VPLMJCollaborationInstanceConnectionsCheckRule.class);
		failsWith("prd-proj", VPLMJCollaborationInstanceConnectionsCheckRule.class, "PRD-800");
	}

	@Test
	void phantomChainQuantity() throws Exception {
		passes("part-bike", VPLMJCollaborationModelerPhantomChainProjectionRule.class);
		// part-pq-ok passes while part-pq fails with P-900; the phantom quantity test below uses
		// the same pair.
		passes("part-pq-ok", VPLMJCollaborationModelerPhantomChainProjectionRule.class);
		failsWith("part-pq", VPLMJCollaborationModelerPhantomChainProjectionRule.class, "P-900");
	}

	@Test
	void phantomControl() throws Exception {
		passes("prd-phc-ok", VPLMJCollaborationModelerVPMPhantomControlCheckRule.class);
		failsWith("prd-phc", VPLMJCollaborationModelerVPMPhantomControlCheckRule.class, "PRD-1000");
	}

	@Test
	void phantomQuantityIsAMultiple() throws Exception {
		passes("part-pq-ok", VPLMJCollaborationModelerVPMPhantomQuantityRule.class);
		// The fragment quotes the offending quantity, 3.
		failsWith("part-pq", VPLMJCollaborationModelerVPMPhantomQuantityRule.class, "quantity 3");
	}

	@Test
	void phantomWithoutPartSpecification() throws Exception {
		passes("prd-phc-ok", VPLMJCollaborationModelerVPMPhantomVisibilityRule.class);
		failsWith("prd-pv", VPLMJCollaborationModelerVPMPhantomVisibilityRule.class, "PRD-1020");
	}

	@Test
	void vpmVisibility() throws Exception {
		passes("part-bike", VPLMJCollaborationModelerVPMVisibilityRule.class);
		// The fragment starts with the bar, which proves the message itself begins with "Part
		// P-1100 A is VPM controlled".
		failsWith("part-vis", VPLMJCollaborationModelerVPMVisibilityRule.class, "|Part P-1100 A is VPM controlled");
	}

	@Test
	void productAndInstanceControl() throws Exception {
		passes("prd-bike", VPLMJCollaborationProdAndChildInstControlMatchRule.class);
		failsWith("prd-ctl", VPLMJCollaborationProdAndChildInstControlMatchRule.class, "PRD-1200");
	}

	@Test
	void quantityAgainstInstances() throws Exception {
		passes("part-bike", VPLMJCollaborationUOMQuantityInstanceValueCheckRule.class);
		failsWith("part-uom", VPLMJCollaborationUOMQuantityInstanceValueCheckRule.class, "P-1300");
	}

	@Test
	void referenceWithoutPartIsVpmControlled() throws Exception {
		passes("prd-free-ok", VPLMJCollaborationVPMReferenceVPMControlCheckRule.class);
		failsWith("prd-free", VPLMJCollaborationVPMReferenceVPMControlCheckRule.class, "PRD-1400");
		// On a part the rule gives exactly "true|", with no message.
		assertEquals("true|", run("part-bike", VPLMJCollaborationVPMReferenceVPMControlCheckRule.class));
	}

	@Test
	void aLaterPassingConnectionKeepsTheFailure() throws Exception {
		// Each of these rules must still report the failing connection of part-keep or prd-keep,
		// even though a connection that passes follows it.
		failsWith("part-keep", VPLMJCollaborationEBOMTreeOrderMappingRule.class, "tree order on EBOM between P-720 and P-1500");
		failsWith("part-keep", VPLMJCollaborationUOMQuantityInstanceValueCheckRule.class, "quantity does not match");
		failsWith("part-keep", VPLMJCollaborationEmptyFNCheckRule.class, "empty Find Number");
		failsWith("part-keep", VPLMJCollaborationConfigCheckOnBothSideRule.class, "Configured Part P-1500 A");
		failsWith("prd-keep", VPLMJCollaborationInstanceConnectionsCheckRule.class, "PRD-720 and PRD-1500 has more than one");
		// The quantity rule still passes on part-pq-ok, so a structure with several connections is
		// not failed as such.
		passes("part-pq-ok", VPLMJCollaborationUOMQuantityInstanceValueCheckRule.class);
	}
}
