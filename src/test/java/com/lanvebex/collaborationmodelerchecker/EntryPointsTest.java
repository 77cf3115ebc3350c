/*
 * Exercises the four entry points of VPLMJCollaborationModelerChecker (getCheckerList, execute,
 * executeFromODT and executeRuleFromODT) on parts.xml, loaded once for the class. After a run, the
 * tests either read the static IVPLMJCollaborationModelerChecker.allrulesResult map, keyed by
 * business object, or parse the XML logs the ODT entry points write under target. The assertions
 * on that map rely on it holding only the results of the latest run. Expected rule counts come
 * from VPLMJCollaborationRuleRegister.checkerrules, so they follow the registered rule sets.
 */
package com.lanvebex.collaborationmodelerchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollabModelerPartSpecMappingRule;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationEBOMTreeOrderMappingRule;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationRuleRegister;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/** The four entry points of VPLMJCollaborationModelerChecker on parts.xml. */
class EntryPointsTest {

	private static Context context;

	@BeforeAll
	static void load() throws Exception {
		context = CheckerTestSupport.load("parts.xml");
	}

	/**
	 * The input map holds strings, so expansion is passed as the text "true" or "false".
	 */
	private static ArrayList<String> execute(String id, String checker, String expand) throws Exception {
		HashMap<String, String> input = new HashMap<>();
		input.put("ID", id);
		input.put("ichecker", checker);
		input.put("expandStructure", expand);
		return new VPLMJCollaborationModelerChecker().execute(context, input);
	}

	/**
	 * The ODT entry points are given bare file names, and the tests find those files under target.
	 */
	private static Document odtFile(String name) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("target", name));
	}

	@Test
	void checkerListDependsOnTheObject() throws Exception {
		// With a null object every checker is listed. The values are display names, and the
		// startsWith check shows a name was resolved rather than left as a resource key.
		Map<String, String> all = VPLMJCollaborationModelerChecker.getCheckerList(context, null);
		assertEquals(Set.of("PartProductChecker", "FTRPartProductChecker", "ChangeObjectChecker"), all.keySet());
		assertFalse(all.get("PartProductChecker").startsWith("emxVPLMJCollab"), all.toString());
		// For a part, only PartProductChecker is offered.
		Map<String, String> forPart = VPLMJCollaborationModelerChecker.getCheckerList(context, new VPLMBusObject(context, "part-bike"));
		assertEquals(Set.of("PartProductChecker"), forPart.keySet());
	}

	@Test
	void executeChecksOneObject() throws Exception {
		List<String> lines = execute("part-bike", "PartProductChecker", "false");
		// The only line is the display name from getCheckerList followed by " Checker: Success".
		assertEquals(List.of(VPLMJCollaborationModelerChecker.getCheckerList(context, null).get("PartProductChecker") + " Checker: Success"), lines);
		// Without expansion, only the started object receives results.
		assertEquals(Set.of(new VPLMBusObject(context, "part-bike")), IVPLMJCollaborationModelerChecker.allrulesResult.keySet());
	}

	@Test
	void executeOnAStructureReportsTheBrokenRule() throws Exception {
		// With expansion, part-uom and one more object are checked. The first line reports Fail,
		// and some line names P-1300.
		List<String> lines = execute("part-uom", "PartProductChecker", "true");
		assertTrue(lines.get(0).endsWith("Checker: Fail"), lines.toString());
		assertTrue(lines.stream().anyMatch(l -> l.contains("P-1300")), lines.toString());
		assertEquals(2, IVPLMJCollaborationModelerChecker.allrulesResult.size());
	}

	@Test
	void executeFromOdtWritesBothFiles() throws Exception {
		// Arguments come as option and value pairs in a fixed order: ID, checker, expansion, then
		// the two log names.
		VPLMJCollaborationModelerChecker.executeFromODT(context, "-ID", "part-tree-empty", "-ichecker", "PartProductChecker",
				"-expandStructure", "true", "-validationStatusLog", "odt-validation.xml", "-rulesResultLog", "odt-rules.xml");
		Document validation = odtFile("odt-validation.xml");
		// The first StructureValidationStatus has AllStatus KO, there is one validationstatus
		// element per object, and the first validationerror names P-700.
		assertEquals("KO", validation.getElementsByTagName("StructureValidationStatus").item(0).getAttributes().getNamedItem("AllStatus").getNodeValue());
		assertEquals(2, validation.getElementsByTagName("validationstatus").getLength());
		assertTrue(validation.getElementsByTagName("validationerror").item(0).getTextContent().contains("P-700"));
		Document rules = odtFile("odt-rules.xml");
		assertEquals(2, rules.getElementsByTagName("Object").getLength());
		// Every PartProductChecker rule is logged once per object: two objects times the number of
		// registered rules.
		assertEquals(2 * VPLMJCollaborationRuleRegister.checkerrules.get("PartProductChecker").size(),
				rules.getElementsByTagName("rule").getLength());
	}

	@Test
	void executeRuleFromOdtRunsTheListedRules() throws Exception {
		// ruleList separates fully qualified class names with a colon.
		VPLMJCollaborationModelerChecker.executeRuleFromODT(context, "-ID", "part-bike", "-expandStructure", "true", "-ruleList",
				VPLMJCollabModelerPartSpecMappingRule.class.getName() + ":" + VPLMJCollaborationEBOMTreeOrderMappingRule.class.getName(),
				"-validationStatusLog", "rule-validation.xml", "-rulesResultLog", "rule-rules.xml");
		// The two listed rules run over the expanded structure and give four rule entries.
		assertEquals(4, odtFile("rule-rules.xml").getElementsByTagName("rule").getLength());
		// Both rules pass on part-bike, so the overall status is OK.
		assertEquals("OK", odtFile("rule-validation.xml").getElementsByTagName("StructureValidationStatus").item(0)
				.getAttributes().getNamedItem("AllStatus").getNodeValue());
	}

	@Test
	void aRunEndsItsTransactionWhetherItSucceedsOrFails() throws Exception {
		// After a normal run, no transaction is left open.
		execute("part-bike", "PartProductChecker", "false");
		assertFalse(context.isTransactionActive());
		// An unknown rule class raises VPLMIntegException. The empty strings only fill the ten
		// argument positions. The next assertion shows that the failure also closes the
		// transaction.
		assertThrows(VPLMIntegException.class, () -> VPLMJCollaborationModelerChecker.executeRuleFromODT(context, "-ID", "part-bike",
				"-ruleList", "no.SuchRule", "", "", "", "", "", ""));
		assertFalse(context.isTransactionActive());
	}

	@Test
	void combinedSelectionRunsTheUnionOfTheCheckersRules() throws Exception {
		// Checker names are separated by a comma. The rule keys for part-bike must equal the union
		// of both checkers' rules, so a rule shared by both appears once.
		execute("part-bike", "PartProductChecker,FTRPartProductChecker", "false");
		Set<String> union = new HashSet<>(VPLMJCollaborationRuleRegister.checkerrules.get("PartProductChecker"));
		union.addAll(VPLMJCollaborationRuleRegister.checkerrules.get("FTRPartProductChecker"));
		assertEquals(union, IVPLMJCollaborationModelerChecker.allrulesResult.get(new VPLMBusObject(context, "part-bike")).keySet());
	}
}
