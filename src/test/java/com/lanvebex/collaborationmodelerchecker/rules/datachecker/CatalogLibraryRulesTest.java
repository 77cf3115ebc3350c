/*
 * Tests the two catalog and library connection rules and the CatalogLibraryChecker on catalog.xml,
 * each test loading its own Context. Results are compared whole: a pass of these rules is "true"
 * with no bar, and a failure carries its full message text. The last test runs the checker through
 * executeFromODT and reads the validation log as raw text from target.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.load;
import static com.lanvebex.collaborationmodelerchecker.CheckerTestSupport.ruleResult;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;

import matrix.db.Context;

/** The rules of the CatalogLibraryChecker on catalog.xml. */
class CatalogLibraryRulesTest {

	@Test
	void catalogIsReachedByItsLibraryThroughTheMappingRelationship() throws Exception {
		Context context = load("catalog.xml");
		// cat-1 passes with expansion on, while cat-2 is checked with expansion off.
		assertEquals("true", ruleResult(context, "cat-1", VPLMJCollabModelerCatalogToLibraryConnCheckRule.class, true));
		assertEquals("false|CAT-2 is linked to its mapped object by a wrong relationship",
				ruleResult(context, "cat-2", VPLMJCollabModelerCatalogToLibraryConnCheckRule.class, false));
		// The message names the connection, its two ends CH-3 and CAT-3, and the reason.
		assertEquals("false|Connection Catalog Content between CH-3 and CAT-3 has connections of its own",
				ruleResult(context, "cat-3", VPLMJCollabModelerCatalogToLibraryConnCheckRule.class, true));
	}

	@Test
	void libraryReachesItsCatalogThroughTheMappingRelationship() throws Exception {
		Context context = load("catalog.xml");
		// The mirror case of the catalog test: a library must reach its catalog through the
		// mapping relationship.
		assertEquals("true", ruleResult(context, "lib-1", VPLMJCollabModelerLibraryToCatalogConnCheckRule.class, true));
		assertEquals("false|LIB-2 is linked to its mapped object by a wrong relationship",
				ruleResult(context, "lib-2", VPLMJCollabModelerLibraryToCatalogConnCheckRule.class, false));
		assertEquals("false|Connection Library Content between CH-4 and LIB-3 has connections of its own",
				ruleResult(context, "lib-3", VPLMJCollabModelerLibraryToCatalogConnCheckRule.class, true));
	}

	@Test
	void combinedSelectionChecksACatalogStructure() throws Exception {
		Context context = load("catalog.xml");
		// The checker name is given with a trailing comma, and the run still selects
		// CatalogLibraryChecker.
		VPLMJCollaborationModelerChecker.executeFromODT(context, "-ID", "cat-1", "-ichecker", "CatalogLibraryChecker,",
				"-expandStructure", "true", "-validationStatusLog", "v.xml", "-rulesResultLog", "r.xml");
		// The log is searched as text for the attribute, not parsed.
		assertTrue(Files.readString(Path.of("target/v.xml")).contains("AllStatus=\"OK\""));
		// The same log names are reused, so the next read sees only the cat-3 run.
		VPLMJCollaborationModelerChecker.executeFromODT(context, "-ID", "cat-3", "-ichecker", "CatalogLibraryChecker,",
				"-expandStructure", "true", "-validationStatusLog", "v.xml", "-rulesResultLog", "r.xml");
		String validation = Files.readString(Path.of("target/v.xml"));
		// The rule's failure message appears verbatim as a validationerror, and the overall status
		// becomes KO.
		assertTrue(validation.contains("<validationerror>Connection Catalog Content between CH-3 and CAT-3 has connections of its own</validationerror>")
				&& validation.contains("AllStatus=\"KO\""), validation);
	}
}
