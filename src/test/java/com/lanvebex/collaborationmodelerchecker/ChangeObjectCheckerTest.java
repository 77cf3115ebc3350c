/*
 * Tests the ChangeObjectChecker and each of its rules against change.xml, which is loaded again
 * before every test. A whole-checker run goes through execute and returns report lines whose first
 * line gives the outcome. A single rule goes through CheckerTestSupport.ruleResult and returns
 * "true|" or "false|" followed by a message. Both paths run with structure expansion off. Expected
 * messages come from the same string resource the rules use, with business objects of the loaded
 * context as arguments, so the tests compare the final text rather than the message keys.
 */
package com.lanvebex.collaborationmodelerchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerCACollaborationDependancyRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerCAStatePendingOperationsRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerCOStateRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationChangeControlAlignmentStructureRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationChangeControlObjectRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationChangeObjectRevisionRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationChangeStateAndItfRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import matrix.db.Context;

/** The ChangeObjectChecker and its rules on src/test/resources/change.xml (its comments tell what each object is for). */
class ChangeObjectCheckerTest {

	/**
	 * Replaced before each test, so no test sees results or state left by another.
	 */
	private Context context;

	@BeforeEach
	void load() throws Exception {
		// The name has no folder, so load resolves it under src/test/resources.
		context = CheckerTestSupport.load("change.xml");
	}

	@Test
	void checkerPassesAConsistentChangeActionAndFailsAnInconsistentOne() throws Exception {
		// A passing run yields exactly one line. A failing run puts the Fail line first and its
		// error messages after it, which is why element 0 and contains are checked separately.
		assertEquals(List.of("Change Object Checker: Success"), execute("ca-1"));
		List<String> failed = execute("ca-7");
		assertEquals("Change Object Checker: Fail", failed.get(0));
		// The message argument is the plain name "P-3", not a business object. The list itself is
		// the assertion message, so a failure prints every line.
		assertTrue(failed.contains(message("emxVPLMJCollab.Error.ChangeObjectDoesNotHaveChangeControlledInterface", "P-3")), failed.toString());
	}

	@Test
	void dependencyRuleFailsWhenADependencyOfAnAuthorizedChangeActionIsNotAuthorized() throws Exception {
		// A pass carries an empty message: nothing follows the bar.
		assertEquals("true|", result("ca-1", VPLMJCollabModelerCACollaborationDependancyRule.class));
		// Checking ca-3 yields a message naming ca-3 and then ca-4, in the order the message key
		// takes its arguments.
		assertEquals(failure("emxVPLMJCollab.Error.CollaboratedCAPendingDependancy", object("ca-3"), object("ca-4")),
				result("ca-3", VPLMJCollabModelerCACollaborationDependancyRule.class));
	}

	@Test
	void statePendingRuleFailsOnADependencyInAnotherStateOrNotAuthorized() throws Exception {
		assertEquals("true|", result("ca-5", VPLMJCollabModelerCAStatePendingOperationsRule.class));
		// Checking ca-6 yields a message that also names ca-2, followed by the two states
		// "Complete" and "In Work".
		assertEquals(failure("emxVPLMJCollab.Error.PrerequisteCAStateDifference", object("ca-2"), object("ca-6"), "Complete", "In Work"),
				result("ca-6", VPLMJCollabModelerCAStatePendingOperationsRule.class));
		// The pending-operations argument is one string in which each entry is quoted as 'object
		// state'. Here there is a single entry.
		assertEquals(failure("emxVPLMJCollab.Error.CAStatePendingOperations", "'" + object("ca-4") + " Complete'"),
				result("ca-3", VPLMJCollabModelerCAStatePendingOperationsRule.class));
	}

	@Test
	void changeOrderStateRuleFailsOnAPrerequisiteInAnotherState() throws Exception {
		assertEquals("true|", result("co-1", VPLMJCollabModelerCOStateRule.class));
		// The prerequisite list uses the same quoted 'object state' form as the pending-operations
		// message.
		assertEquals(failure("emxVPLMJCollab.Error.PrerequisteCOStateDifference", object("co-3"), "Complete", "'" + object("co-4") + " In Work'"),
				result("co-3", VPLMJCollabModelerCOStateRule.class));
	}

	@Test
	void alignmentRuleFailsWhenAChildIsMissingUnderTheMappedObject() throws Exception {
		assertEquals("true|", result("ca-1", VPLMJCollaborationChangeControlAlignmentStructureRule.class));
		// The mismatch message takes no arguments, so one expected string serves both the change
		// action and the part.
		String mismatch = failure("emxVPLMJCollab.Error.ChangeObjectStructureMismatch");
		assertEquals(mismatch, result("ca-7", VPLMJCollaborationChangeControlAlignmentStructureRule.class));
		// part-3 fails exactly like ca-7, so the rule also judges a structure started from a
		// change-controlled part.
		assertEquals(mismatch, result("part-3", VPLMJCollaborationChangeControlAlignmentStructureRule.class));
	}

	@Test
	void controlObjectRuleFailsOnAChangeControlledObjectWithoutTheInterface() throws Exception {
		// Only the prefix is checked, because a pass of this rule may carry text after the bar.
		assertTrue(result("ca-1", VPLMJCollaborationChangeControlObjectRule.class).startsWith("true|"));
		assertEquals(failure("emxVPLMJCollab.Error.ChangeObjectDoesNotHaveChangeControlledInterface", "P-3"),
				result("part-3", VPLMJCollaborationChangeControlObjectRule.class));
	}

	@Test
	void revisionRuleFailsOnAMajorRevisionThatIsNotChangeControlled() throws Exception {
		assertEquals("true|", result("ca-1", VPLMJCollaborationChangeObjectRevisionRule.class));
		// ca-8 passes as well, with an empty message.
		assertEquals("true|", result("ca-8", VPLMJCollaborationChangeObjectRevisionRule.class));
		// The message names the major revision part-3 and then part-3a.
		assertEquals(failure("emxVPLMJCollab.Error.ChangeObjectRevisionNonChangeControlled", object("part-3"), object("part-3a")),
				result("ca-7", VPLMJCollaborationChangeObjectRevisionRule.class));
		// For ca-x only the failure is asserted, not its wording.
		assertTrue(result("ca-x", VPLMJCollaborationChangeObjectRevisionRule.class).startsWith("false|"));
	}

	@Test
	void stateAndInterfaceRuleFailsOnAnInWorkChangeActionWithRealizedChangesWithoutTheInterface() throws Exception {
		assertTrue(result("ca-1", VPLMJCollaborationChangeStateAndItfRule.class).startsWith("true|"));
		String missing = failure("emxVPLMJCollab.Error.CAInWORKStateItfCheck", object("ca-7"), "In Work");
		assertEquals(missing, result("ca-7", VPLMJCollaborationChangeStateAndItfRule.class));
		// a change-controlled object is judged by its Change Action
		assertEquals(missing, result("part-3", VPLMJCollaborationChangeStateAndItfRule.class));
	}

	/**
	 * The keys are option names without the leading dash, unlike the ODT entry points, which take
	 * "-ID" and the like as separate arguments.
	 */
	private List<String> execute(String id) throws Exception {
		HashMap<String, String> input = new HashMap<>();
		input.put("ID", id);
		input.put("ichecker", "ChangeObjectChecker");
		input.put("expandStructure", "false");
		return new VPLMJCollaborationModelerChecker().execute(context, input);
	}

	/**
	 * Expansion is off, so the result concerns only the given object.
	 */
	private String result(String id, Class<?> rule) throws Exception {
		return CheckerTestSupport.ruleResult(context, id, rule, false);
	}

	/**
	 * A new VPLMBusObject on the id, used as a message argument in the same way the rules pass
	 * objects.
	 */
	private VPLMBusObject object(String id) throws Exception {
		return new VPLMBusObject(context, id);
	}

	/**
	 * Looks up the key in emxVPLMSynchroStringResource with the arguments filled in, so the tests
	 * follow any change in wording.
	 */
	private String message(String key, Object... arguments) {
		return VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", key, arguments);
	}

	/**
	 * Builds the string a failed rule returns: "false|" and then the message.
	 */
	private String failure(String key, Object... arguments) {
		return "false|" + message(key, arguments);
	}
}
