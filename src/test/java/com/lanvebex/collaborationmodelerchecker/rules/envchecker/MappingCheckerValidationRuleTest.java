/*
 * Exercises the mapping checker on the parameter object NewTypingTeam and the type dictionary in
 * mapping.xml. Whole-rule tests run VPLMJCollaborationMappingCheckerValidationRule through
 * ruleResult and look for its error texts. Finer tests build the structured mapping themselves:
 * structuredMapping reads every attribute of the parameter object and splits each value into
 * numbered refined lines. It passes them with the NewTypingTeam test information to
 * MappingInfo.getStructuredMapping. Broken inputs come from variant, and one test edits a static
 * override map of the rule through reflection, then clears it.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lanvebex.collaborationmodelerchecker.CheckerTestSupport;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping.MappingTNSInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerAttrTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerRefinedAttrValue;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingBasic;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingInteg;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

/** The mapping checker on the parameter object and dictionary of mapping.xml. */
class MappingCheckerValidationRuleTest {

	/**
	 * The test settings of the NewTypingTeam profile, keyed by parameter attribute name such as
	 * VPLMInteg-TypeAttrMapping; shared read-only by every test and handed to the
	 * structured-mapping builders.
	 */
	private static final Map<String, MappingCheckerAttrTestInformation> TEST_INFO = MappingCheckerTestInformation.MAPPINGTESTINFO
			.get("NewTypingTeam");

	/**
	 * A new folder for each test, so variant can always write the same file name.
	 */
	@TempDir
	Path temp;

	/** mapping.xml with one piece of text replaced. */
	private Context variant(String text, String replacement) throws Exception {
		String xml = Files.readString(Path.of("src/test/resources/mapping.xml"));
		// Asserts the text is present, because String.replace would otherwise return the file
		// unchanged and the test would check the unbroken mapping.
		assertTrue(xml.contains(text), text);
		Path file = temp.resolve("mapping-variant.xml");
		Files.writeString(file, xml.replace(text, replacement));
		return CheckerTestSupport.load(file.toString());
	}

	private static String validate(Context context) throws Exception {
		// Runs the whole rule with no object id; a coherent mapping gives "true|", and a broken
		// one gives "false|" followed by its messages.
		return CheckerTestSupport.ruleResult(context, null, VPLMJCollaborationMappingCheckerValidationRule.class, false);
	}

	/** The structured mapping of the parameter object's mapping attributes, as a widget builds it. */
	private static List<MappingTypeRelInfo> structuredMapping(Context context) throws Exception {
		Map<String, String> parameters = new VPLMBusObject(context, "VPLMInteg-SynchParameters", "vplm", "NewTypingTeam", null)
				.getAttributesValue(null);
		// Each attribute value, keyed by attribute name, is turned into refined lines so the
		// builder gets the shape it expects.
		Map<String, List<MappingCheckerRefinedAttrValue>> values = new HashMap<>();
		for (Map.Entry<String, String> parameter : parameters.entrySet())
			values.put(parameter.getKey(), refined(parameter.getValue()));
		return MappingInfo.getStructuredMapping(context, values, TEST_INFO, false);
	}

	private static List<MappingCheckerRefinedAttrValue> refined(String value) {
		List<MappingCheckerRefinedAttrValue> lines = new ArrayList<>();
		for (String line : value.split("\n"))
			lines.add(new MappingCheckerRefinedAttrValue(VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(line), lines.size() + 1));
		return lines;
	}

	private static MappingTypeRelInfo typeMapping(List<MappingTypeRelInfo> mapping, String mxName) {
		for (MappingTypeRelInfo typeMapping : mapping)
			if (typeMapping.getMXObject().getName().equals(mxName))
				return typeMapping;
		// Returns the first mapping whose MX object has that name; a missing name fails the test
		// with the name as message instead of returning null.
		throw new AssertionError(mxName);
	}

	@Test
	void validatePassesOnCoherentMapping() throws Exception {
		assertEquals("true|", validate(CheckerTestSupport.load("mapping.xml")));
	}

	@Test
	void validateFailsOnIncoherentMapping() throws Exception {
		// Each variant breaks one thing: an unknown VPM type on the Part line, a removed line that
		// leaves EBOM mapped only from MX to VPM, and a V_Weight attribute changed from real to
		// string while Weight stays Real.
		String unknownType = validate(variant("Part|Part Specification,VPMReference", "Part|Part Specification,VPMUnknown"));
		assertTrue(unknownType.startsWith("false|") && unknownType.contains("\"VPMUnknown\" isn't an existing type."), unknownType);

		String oneWay = validate(variant("VPMInstance|VPLMInteg-VPLMProjection,EBOM", ""));
		assertTrue(oneWay.startsWith("false|") && oneWay.contains("The MX object \"EBOM\" and the VPM object \"VPMInstance\" are only "
				+ "mapped in MX to VPM direction. Symmetry isn't respected."), oneWay);

		String incompatible = validate(variant("name=\"V_Weight\" type=\"real\"", "name=\"V_Weight\" type=\"string\""));
		assertTrue(incompatible.startsWith("false|") && incompatible.contains("The attribute \"Weight\" is a \"Real\" whereas the "
				+ "attribute \"V_Weight\" is a \"String\". Attributes are not compatible."), incompatible);
	}

	@Test
	void validateFromODTAddsValuesToTheParameterObject() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		// With null as the extra values, the stored parameter object is validated as it is.
		assertEquals("true|", new VPLMJCollaborationMappingCheckerValidationRule().validateFromODT(context, "NewTypingTeam", null));

		// The map supplies a relation mapping line, with a leading newline, that adds to what the
		// parameter object holds; the unknown relationship it names makes validation fail.
		String result = new VPLMJCollaborationMappingCheckerValidationRule().validateFromODT(context, "NewTypingTeam",
				Map.of("VPLMInteg-RelationMapping", "\nEBOM|VPLMInteg-VPLMProjection,VPMUnknownInstance"));
		assertTrue(result.startsWith("false|") && result.contains("\"VPMUnknownInstance\" isn't an existing relationship."), result);
	}

	@Test
	void updateParamObjectMappingFromODTOverridesTheParameterObject() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		// map_odtMapping is a private static field, reached through reflection only so that the
		// finally block can empty it.
		Field overrides = VPLMJCollaborationMappingCheckerValidationRule.class.getDeclaredField("map_odtMapping");
		overrides.setAccessible(true);
		try {
			// Appends a type attribute mapping line naming V_Unknown; the next validate on the
			// same context picks it up from the static overrides even though mapping.xml is
			// unchanged.
			VPLMJCollaborationMappingCheckerValidationRule.updateParamObjectMappingFromODT(context, "VPLMInteg-VPMToMxTypeAttrMapping",
					"VPMReference,V_Unknown|Part,Weight", "APPEND");
			String result = validate(context);
			assertTrue(result.startsWith("false|") && result.contains("\"V_Unknown\" isn't an existing attribute of the \"VPMReference\" type"),
					result);
		} finally {
			// the overrides are kept for every later validation: drop them for the other tests
			((Map<?, ?>) overrides.get(null)).clear();
		}
	}

	@Test
	void validateLogicalMappingChecksTheStructuredMapping() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		// validateLogicalMapping returns a plain boolean: true on the fixture and false once
		// V_Weight is a string, the same clash the whole rule reports.
		assertTrue(new VPLMJCollaborationMappingCheckerValidationRule().validateLogicalMapping(context, structuredMapping(context),
				new HashMap<>(), false));

		Context incompatible = variant("name=\"V_Weight\" type=\"real\"", "name=\"V_Weight\" type=\"string\"");
		assertFalse(new VPLMJCollaborationMappingCheckerValidationRule().validateLogicalMapping(incompatible,
				structuredMapping(incompatible), new HashMap<>(), false));
	}

	@Test
	void validateTNSMappingChecksTheSpecializationTypes() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		MappingCheckerAttrTestInformation tns = TEST_INFO.get("VPLMInteg-TypesNotSynchronized");
		// The TNS mapping is built from a single refined line: VPMReference with Bike Reference
		// passes, while VPMReference with Part fails.
		assertTrue(VPLMJCollaborationMappingCheckerValidationRule.validateTNSMapping(context,
				MappingInfo.getStructuredTNSMapping(context, refined("VPMReference|Bike Reference"), tns), "NewTypingTeam"));
		assertFalse(VPLMJCollaborationMappingCheckerValidationRule.validateTNSMapping(context,
				MappingInfo.getStructuredTNSMapping(context, refined("VPMReference|Part"), tns), "NewTypingTeam"));
	}

	@Test
	void validateMappedAttributesCompatibilityComparesTheAttributeTypes() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		MappingAttributeInfo weight = null;
		// If several attribute mappings named Weight existed, the last one would be kept.
		for (MappingAttributeInfo attributeMapping : typeMapping(structuredMapping(context), "Part").getAttributeMappingList())
			if (attributeMapping.getMXAttribute().getName().equals("Weight"))
				weight = attributeMapping;
		assertTrue(VPLMJCollaborationMappingCheckerValidationRule.validateMappedAttributesCompatibility(context, weight,
				new HashMap<String, List<AttributeInfo>>(), null));

		// Reuses the Weight mapping's objects but replaces its VPM attribute with V_description,
		// which the check finds incompatible with Weight.
		MappingAttributeInfo toDescription = new MappingAttributeInfo(weight.getVPMObject(), new AttributeInfo("V_description"),
				weight.getMXObject(), weight.getMXAttribute(), SynchronizationDirection.BOTH, KindOfMapping.TYPE);
		assertFalse(VPLMJCollaborationMappingCheckerValidationRule.validateMappedAttributesCompatibility(context, toDescription,
				new HashMap<String, List<AttributeInfo>>(), null));
	}

	@Test
	void validateLogicalTypeMappingForTypeMappingWidgetChecksOneTypeMapping() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		List<MappingTypeRelInfo> mapping = structuredMapping(context);
		VPLMJCollaborationMappingCheckerValidationRule rule = new VPLMJCollaborationMappingCheckerValidationRule();
		assertTrue(rule.validateLogicalTypeMappingForTypeMappingWidget(context, typeMapping(mapping, "Part"), mapping));

		// A mapping from the nonexistent VPM type VPMUnknown to the real Part object; the
		// single-mapping check rejects it, while the Part mapping passes.
		MappingTypeRelInfo unknown = new MappingTypeRelInfo(new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMUnknown", null),
				typeMapping(mapping, "Part").getMXObject(), "Part Specification", SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE, null);
		assertFalse(rule.validateLogicalTypeMappingForTypeMappingWidget(context, unknown, mapping));
	}

	@Test
	void validateLogicalListOfTypeMappingForTypeMappingWidgetChecksEachTypeMapping() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		List<MappingTypeRelInfo> mapping = structuredMapping(context);
		VPLMJCollaborationMappingCheckerValidationRule rule = new VPLMJCollaborationMappingCheckerValidationRule();
		assertTrue(rule.validateLogicalListOfTypeMappingForTypeMappingWidget(context, mapping));

		// One bad entry added to otherwise valid mappings makes the whole list check fail.
		mapping.add(new MappingTypeRelInfo(new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMUnknown", null),
				new TypeOrRelInfo(KindOfObject.TYPE, false, "Part", null), "Part Specification", SynchronizationDirection.MX_To_VPM,
				KindOfMapping.TYPE, null));
		assertFalse(rule.validateLogicalListOfTypeMappingForTypeMappingWidget(context, mapping));
	}

	@Test
	void validateLogicalAttributeMappingForTypeMappingWidgetChecksTheAttributesOfATypeMapping() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		assertTrue(new VPLMJCollaborationMappingCheckerValidationRule().validateLogicalAttributeMappingForTypeMappingWidget(context,
				"VPMReference", "Part", SynchronizationDirection.BOTH, structuredMapping(context), new HashMap<>(), false));

		Context incompatible = variant("name=\"V_Weight\" type=\"real\"", "name=\"V_Weight\" type=\"string\"");
		assertFalse(new VPLMJCollaborationMappingCheckerValidationRule().validateLogicalAttributeMappingForTypeMappingWidget(incompatible,
				"VPMReference", "Part", SynchronizationDirection.BOTH, structuredMapping(incompatible), new HashMap<>(), false));
	}

	@Test
	void basicChecksOnUnsetRegexValuesAndJpoPrototypes() throws Exception {
		// A null value checked against the catch-all pattern .* gives a test result of 0.
		assertEquals(0, VPLMJCollabValidateMappingBasic.checkRegexMatch(null, ".*").getTestResult());

		String engine = "com.matrixone.vplmintegration.engine.MdCollabSynchronizeEngine";
		// Declares a program named after the engine class just before the parameter object, so the
		// check gets as far as the initialize prototype and reports its return type.
		Context context = variant("<object id=\"param\"", "<program name=\"" + engine + "\"/><object id=\"param\"");
		// The JPO reference has the form [JPO:class,method], and toStringWithErrorsOnly(0) turns
		// the collected errors into text.
		String jpo = VPLMJCollabValidateMappingBasic.checkJPOValidity(context, "[JPO:" + engine + ",initialize]").toStringWithErrorsOnly(0);
		assertTrue(jpo.contains("Error : 'initialize' hasn't the expected return type according to expected prototype."), jpo);
	}

	@Test
	void testInformationOnCoherencePatternsAndRefinedValues() {
		// The coherence pattern ^<E>,<R>,<E>$ yields the names inside the angle brackets in order:
		// E, R, E.
		assertEquals(List.of("E", "R", "E"), List.of(new MappingCheckerAttrTestInformation("^<E>,<R>,<E>$", null, false, false, false,
				false, false, false, false, false, false, true, false).getCoherencePattern()));

		String[] values = { "Part", "Weight" };
		assertEquals(new MappingCheckerRefinedAttrValue(values, 1).hashCode(), new MappingCheckerRefinedAttrValue(values.clone(), 2).hashCode());
	}

	@Test
	void integChecksOnAttributeListsAndInterfaceAttributes() throws Exception {
		List<MappingTypeRelInfo> mapping = structuredMapping(CheckerTestSupport.load("mapping.xml"));
		MappingTypeRelInfo part = typeMapping(mapping, "Part");
		// Puts a second Part to VPMReference mapping, built with the shorter constructor and two
		// nulls, at the front of the list so the check meets it before the original.
		mapping.add(0, new MappingTypeRelInfo(part.getVPMObject(), part.getMXObject(), SynchronizationDirection.BOTH, KindOfMapping.TYPE, null, null));
		// The first refined line of a type attribute mapping is checked against that list and is
		// expected to give test result 0.
		assertEquals(0, VPLMJCollabValidateMappingInteg.checkAttributeMappingHasMappedTypeRelation(refined("Part,Weight|VPMReference,V_Weight")
				.get(0), mapping, TEST_INFO.get("VPLMInteg-TypeAttrMapping")).getTestResult());

		// Declares a deployment interface Part_Ext on type Part, holding an integer Colour
		// attribute limited to 1 and 2, just before XP_Part_Ext.
		Context context = variant("<interface name=\"XP_Part_Ext\"", "<interface name=\"Part_Ext\" kind=\"deployment\"><select name=\"type\" "
				+ "value=\"Part\"/><attribute name=\"Colour\" type=\"integer\" range=\"1,2\"/></interface><interface name=\"XP_Part_Ext\"");
		MappingAttributeInfo colour = new MappingAttributeInfo(part.getVPMObject(), new AttributeInfo("V_description"), part.getMXObject(),
				new AttributeInfo("Colour", "Part_Ext"), SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE);
		// Mapping that integer interface attribute, MX to VPM, onto V_description is expected to
		// pass the compatibility check.
		assertTrue(VPLMJCollaborationMappingCheckerValidationRule.validateMappedAttributesCompatibility(context, colour, new HashMap<>(), null));
	}

	@Test
	void structuredMappingReadsAnInterfaceAttributeAfterAnUnknownAttributeOfTheSameName() throws Exception {
		// Renaming V_FindNumber to V_Material on VPMInstance gives an attribute of the same name
		// as the XP_Part_Ext one; the Part mapping must still hold an attribute mapping from that
		// interface.
		Context context = variant("VPMInstance,V_FindNumber|", "VPMInstance,V_Material|");
		boolean interfaceMapping = false;
		// |= keeps the flag true once any attribute mapping matches.
		for (MappingAttributeInfo attributeMapping : typeMapping(structuredMapping(context), "Part").getAttributeMappingList())
			interfaceMapping |= "XP_Part_Ext".equals(attributeMapping.getVPMAttribute().getInterfaceName());
		assertTrue(interfaceMapping);
	}

	@Test
	void typeMappingComparisonsAcceptANullVPMObjectOrMappingRelation() {
		TypeOrRelInfo part = new TypeOrRelInfo(KindOfObject.TYPE, false, "Part", null);
		TypeOrRelInfo reference = new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMReference", null);
		// Mappings with a null VPM object still compare equal, and an MX_To_VPM mapping is
		// contained in a BOTH mapping of the same MX type.
		MappingTypeRelInfo noVPMObject = new MappingTypeRelInfo(null, part, "Part Specification", SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE, null);
		assertEquals(noVPMObject, new MappingTypeRelInfo(null, part, "Part Specification", SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE, null));
		assertTrue(noVPMObject.isContainedIn(new MappingTypeRelInfo(null, part, SynchronizationDirection.BOTH, KindOfMapping.TYPE, null)));
		// A VPM_To_MX and an MX_To_VPM mapping between the same two types count as symmetric.
		assertTrue(new MappingTypeRelInfo(reference, part, SynchronizationDirection.VPM_To_MX, KindOfMapping.TYPE, null)
				.isSymmetricTo(new MappingTypeRelInfo(reference, part, SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE, null)));
	}

	@Test
	void mappingRecordsAreWrittenAndRemovedExactly() throws Exception {
		Context context = CheckerTestSupport.load("mapping.xml");
		TypeOrRelInfo part = new TypeOrRelInfo(KindOfObject.TYPE, false, "Part", null);
		TypeOrRelInfo reference = new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMReference", null);
		Map<String, String> records = new HashMap<>();
		// Attributes built with the four-argument AttributeInfo are written between dollar signs
		// with a capital first letter, so description and owner become $$Description$$ and
		// $$Owner$$, MX side first.
		new MappingAttributeInfo(reference, new AttributeInfo("owner", null, true, "String"), part, new AttributeInfo("description", null, true,
				"String"), SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE).addToMappingObjectMap(context, records);
		assertEquals("Part,$$Description$$|VPMReference,$$Owner$$", records.get("VPLMInteg-TypeAttrMapping"));

		// Each line of a record holds one mapping; these lines differ from the added mapping only
		// in MX type or VPM attribute.
		String others = "MyPart,Weight|VPMReference,V_Weight\nPart,Weight|VPMReference,V_Weight2";
		records.put("VPLMInteg-TypeAttrMapping", others);
		MappingAttributeInfo weight = new MappingAttributeInfo(reference, new AttributeInfo("V_Weight"), part, new AttributeInfo("Weight"),
				SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE);
		weight.addToMappingObjectMap(context, records);
		// The new mapping goes after a newline, and removing it restores the earlier value
		// exactly, leaving the near matches in place.
		assertEquals(others + "\nPart,Weight|VPMReference,V_Weight", records.get("VPLMInteg-TypeAttrMapping"));
		weight.removeFromMappingObjectMap(context, records);
		assertEquals(others, records.get("VPLMInteg-TypeAttrMapping"));

		records.put("VPLMInteg-MxtoVPMItfAttrMapping", "Part,Material|XP_Part_Ext,V_Material");
		records.put("VPLMInteg-MxToVPMExtensionTypeMapping", "MyPart|XP_Part_Ext\nPart|XP_Part_Ext");
		// Removing an interface attribute mapping also drops the Part line of the extension type
		// mapping but keeps the MyPart line.
		new MappingAttributeInfo(reference, new AttributeInfo("V_Material", "XP_Part_Ext"), part, new AttributeInfo("Material"),
				SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE).removeFromMappingObjectMap(context, records);
		assertEquals("MyPart|XP_Part_Ext", records.get("VPLMInteg-MxToVPMExtensionTypeMapping"));

		records.put("VPLMInteg-TypeMapping", "MyPart|Part Specification,VPMReference\nPart|Part Specification,VPMReference");
		// Removal matches the whole line, so the MyPart line with the same relation and VPM type
		// stays.
		new MappingTypeRelInfo(reference, part, "Part Specification", SynchronizationDirection.MX_To_VPM, KindOfMapping.TYPE, null)
				.removeFromMappingObjectMap(context, records);
		assertEquals("MyPart|Part Specification,VPMReference", records.get("VPLMInteg-TypeMapping"));
	}

	@Test
	void typesNotSynchronizedMappingMergesIntoTheLineOfItsOwnTypeOnly() throws Exception {
		MappingTNSInfo part = new MappingTNSInfo(new TypeOrRelInfo(KindOfObject.TYPE, false, "Part", null));
		part.addSpecializationType(new TypeOrRelInfo(KindOfObject.TYPE, false, "Part Kit", null));
		Map<String, String> records = new HashMap<>(Map.of("VPLMInteg-TypesNotSynchronized", "Part Family|Part Family Kit"));
		// A null context is enough here: Part|Part Kit becomes its own line, and the Part Family
		// line, though it starts with "Part", is left as it was.
		part.addToMappingObjectMap(null, records);
		// Compared as a set, so line order is not part of the expectation.
		assertEquals(Set.of("Part Family|Part Family Kit", "Part|Part Kit"), Set.of(records.get("VPLMInteg-TypesNotSynchronized").split("\n")));
	}

	@Test
	void interfaceAttributeMappingOnASupertypeIsInheritedWhicheverCompatibleTypeMatches() throws Exception {
		// Adds a second type selection, Part, right after the VPMReference one in the fixture.
		Context context = variant("<select name=\"type\" value=\"VPMReference\"/>",
				"<select name=\"type\" value=\"VPMReference\"/><select name=\"type\" value=\"Part\"/>");
		MappingTypeRelInfo bikeReference = new MappingTypeRelInfo(new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMReference", null),
				new TypeOrRelInfo(KindOfObject.TYPE, false, "Bike Reference", null), "Part Specification", SynchronizationDirection.MX_To_VPM,
				KindOfMapping.TYPE, null);
		List<MappingAttributeInfo> attributeMappings = new ArrayList<>();
		// The interface attribute line names VPMReference rather than Bike Reference, so the
		// attribute mapping found for the Bike Reference type mapping is marked inherited.
		MappingInfo.getStructuredAttributeMappingForTypeRelMapping(context, Map.of("VPLMInteg-MxtoVPMItfAttrMapping",
				refined("VPMReference,V_Weight|XP_Part_Ext,V_Material")), bikeReference, attributeMappings, TEST_INFO);
		assertTrue(attributeMappings.get(0).isInherited());
	}

	@Test
	void equalAttributeMappingsAreOneInAHashSet() {
		Set<MappingAttributeInfo> mappings = new HashSet<>();
		for (int i = 0; i < 2; i++)
			mappings.add(new MappingAttributeInfo(new TypeOrRelInfo(KindOfObject.TYPE, false, "VPMReference", null), new AttributeInfo("V_Weight"),
					new TypeOrRelInfo(KindOfObject.TYPE, false, "Part", null), new AttributeInfo("Weight"), SynchronizationDirection.BOTH, KindOfMapping.TYPE));
		// Two separately built but equal mappings count as one entry, which needs equals and
		// hashCode to agree.
		assertEquals(1, mappings.size());
	}
}
