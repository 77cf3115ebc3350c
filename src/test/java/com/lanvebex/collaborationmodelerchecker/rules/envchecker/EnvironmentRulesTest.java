/*
 * Tests environment rules, which run with no object id, against environment.xml and against copies
 * of it with one snippet removed or altered. variant reads the fixture from its source path,
 * checks that the snippet is really there, writes the edited text into a JUnit temporary folder
 * and loads a Context from that copy. Each rule test first expects a bare "true" or a success
 * message on the original file, then the exact failure text on the variant. One test runs the
 * whole checker with an empty argument map and looks for the Environment summary line.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.collaborationmodelerchecker.CheckerTestSupport;
import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;

import matrix.db.Context;

/** The environment rules on environment.xml and on variations of it, with no object. */
class EnvironmentRulesTest {

	/**
	 * A path relative to the working directory; variant reads the file through it, while other
	 * calls pass load just the file name.
	 */
	private static final String ENVIRONMENT = "src/test/resources/environment.xml";

	/**
	 * JUnit gives each test a new folder, so every variant can use the same file name without
	 * clashing.
	 */
	@TempDir
	Path folder;

	/** A Context on environment.xml with the text from replaced by to. */
	private Context variant(String from, String to) throws Exception {
		String text = new String(Files.readAllBytes(Paths.get(ENVIRONMENT)), "UTF-8");
		// Fails fast when the snippet is absent, since replace would otherwise leave the text
		// unchanged and the variant would equal the original.
		assertTrue(text.contains(from), from);
		Path file = folder.resolve("environment.xml");
		// replace changes every occurrence of from, not only the first, and the file is written
		// back as UTF-8.
		Files.write(file, text.replace(from, to).getBytes("UTF-8"));
		return CheckerTestSupport.load(file.toString());
	}

	private static String result(Context context, Class<?> rule) throws Exception {
		// Passes null as the object id, since these rules run with no object.
		return CheckerTestSupport.ruleResult(context, null, rule, false);
	}

	@Test
	void environmentCheckerRunsOnAnEmptyInput() throws Exception {
		// An empty map stands for no arguments; on the unmodified fixture the returned lines
		// include "Environment: Success".
		List<String> lines = new VPLMJCollaborationModelerChecker().execute(CheckerTestSupport.load("environment.xml"), new HashMap<>());
		assertTrue(lines.contains("Environment: Success"), lines.toString());

		// Removing the command declaration turns the same run into "Environment: Fail", with a
		// not-found message somewhere in the lines.
		lines = new VPLMJCollaborationModelerChecker().execute(variant("<command name=\"vplm::SynchronizeWithMatrix\"/>", ""),
				new HashMap<>());
		assertTrue(lines.contains("Environment: Fail"), lines.toString());
		assertTrue(lines.toString().contains("Command vplm::SynchronizeWithMatrix not found."), lines.toString());
	}

	@Test
	void typesRelsRule() throws Exception {
		assertEquals("true", result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationTypesRelsValidationRule.class));
		// Deleting one attribute declaration makes the rule name that attribute and its owning
		// type; the expected text ends with a space.
		String result = result(variant("<attribute name=\"VPLMInteg-AuthorizeCollaboration\" type=\"string\" multiline=\"TRUE\"/>", ""),
				VPLMJCollaborationTypesRelsValidationRule.class);
		assertEquals("false|Attribute VPLMInteg-AuthorizeCollaboration of type VPLMInteg-SynchParameters is missing or not as expected. ",
				result);
	}

	@Test
	void webMenusRule() throws Exception {
		assertEquals("true", result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationWebMenusValidationRule.class));
		// Changing the JSP name in the href makes the command's href no longer match.
		String result = result(variant("emxVPLMContextPreference.jsp", "emxContextPreference.jsp"),
				VPLMJCollaborationWebMenusValidationRule.class);
		assertEquals("false|href of command AEFVPLMContextPreference not as expected. ", result);
	}

	@Test
	void triggersRule() throws Exception {
		assertEquals("true", result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationTriggersValidationRule.class));
		String result = result(variant("<program name=\"VPLMIntegBackupMappingProjection\"/>", ""),
				VPLMJCollaborationTriggersValidationRule.class);
		// With the program removed, the error names the trigger parameter object that refers to it
		// rather than the program.
		assertEquals("false|The program named by trigger parameter object \"RelationshipEBOMDeleteOverride\" does not exist.", result);
		// Emptying the parameter of emxTriggerManager keeps the program but makes the EBOM trigger
		// count as missing, which gives a different message.
		result = result(variant("DeleteOverride:emxTriggerManager(RelationshipEBOMDeleteOverride)", "DeleteOverride:emxTriggerManager()"),
				VPLMJCollaborationTriggersValidationRule.class);
		assertEquals("false|A trigger expected on relationship \"EBOM\" is missing.", result);
	}

	@Test
	void typesAndRelsRuleOfAnOtherVersion() throws Exception {
		assertEquals("true", result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationTypesAndRelsValidationRule.class));
		String result = result(variant("<attribute name=\"VPLMInteg-OriginalInstancePhysicalId\" type=\"string\"/>", ""),
				VPLMJCollaborationTypesAndRelsValidationRule.class);
		assertEquals("false|Attribute VPLMInteg-OriginalInstancePhysicalId of interface VPLMIntegItf-OriginalInstanceProjection"
				+ " is missing or not as expected.", result);
	}

	@Test
	void menusRuleOfAnOtherVersion() throws Exception {
		// it expects the update settings of an older version on the structure-browser table
		Context older = variant("value=\"updateBOMColumn\"/>\n\t\t<select name=\"column[VPMVisible].setting[Update Program].value\" value=\"enoUnifiedBOM\"",
				"value=\"updateIsVPMVisible\"/>\n\t\t<select name=\"column[VPMVisible].setting[Update Program].value\" value=\"VPLMIntegUpdateIsVPMVisible\"");
		// The rule passes on the older update settings built by variant and fails on the
		// unmodified fixture, so the check depends on those two values.
		assertEquals("true", result(older, VPLMJCollaborationMenusValidationRule.class));
		String result = result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationMenusValidationRule.class);
		assertTrue(result.startsWith("false|"), result);
		// The failure text may list several problems, so only the part about the
		// ENCEBOMIndentedSummarySB column setting is required.
		assertTrue(result.contains("column[VPMVisible].setting[Update Program].value of table ENCEBOMIndentedSummarySB not as expected."),
				result);
	}

	@Test
	void partPropertiesRuleOfAnOtherVersion() throws Exception {
		// The expected texts keep the rule's own wording, including the two trailing dots.
		assertEquals("true|Part property rule succeeded..",
				result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationEnvCheckerPartPropertiesRule.class));
		assertEquals("false|Part property rule failed..", result(variant("<attribute name=\"VPLM Image\" type=\"string\"/>", ""),
				VPLMJCollaborationEnvCheckerPartPropertiesRule.class));
	}

	@Test
	void relationVisibilityRuleOfAnOtherVersion() throws Exception {
		// The spelling "Suceeded" and the trailing dots must match the rule's output exactly.
		assertEquals("true|Relation visibility rule Suceeded..",
				result(CheckerTestSupport.load("environment.xml"), VPLMJCollaborationEnvCheckerRelationVisibilityRule.class));
		// Here the variant adds an isVPMVisible attribute to PLMInstance instead of removing text,
		// and that addition makes the rule fail.
		assertEquals("false|Relation visibility rule failed..",
				result(variant("<relationship name=\"PLMInstance\"/>",
						"<relationship name=\"PLMInstance\"><attribute name=\"isVPMVisible\" type=\"boolean\"/></relationship>"),
						VPLMJCollaborationEnvCheckerRelationVisibilityRule.class));
	}
}
