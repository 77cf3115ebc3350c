package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test information of the mapping checker: for each solution the mapping checker supports, the
 * test information of each parameter attribute, and the type and relation names the checks refer
 * to.
 */
public final class MappingCheckerTestInformation {

	/**
	 * FTR types. A type deriving from one of them is a FTR type.
	 */
	public static final List<String> FTR_TYPES = Collections.unmodifiableList(Arrays.asList("Inclusion Rule", "Master Feature",
			"Configuration Feature", "Manufacturing Plan", "Manufacturing Plan Master", "Builds", "Products", "Model",
			"Product Configuration", "Product Line", "LOGICAL STRUCTURES"));

	/**
	 * FTR relationships. A relationship deriving from one of them is a FTR relationship.
	 */
	public static final List<String> FTR_RELS = Collections.unmodifiableList(Arrays.asList("Logical Features", "GBOM"));

	/**
	 * Supported MX types: a type mapped on the MX side must derive from one of them.
	 */
	public static final String[] MX_ORIGIN_TYPES = { "Part", "Inclusion Rule", "Master Feature", "Configuration Feature",
			"Manufacturing Plan", "Manufacturing Plan Master", "Builds", "Products", "Model", "Product Configuration",
			"Product Line", "LOGICAL STRUCTURES" };

	/**
	 * Supported VPM types: a type mapped on the VPM side must derive from one of them.
	 */
	public static final String[] VPM_ORIGIN_TYPES = { "PLMReference", "PLMCoreReference", "PLMConnection" };

	/**
	 * Supported MX relationships: a relationship mapped on the MX side must derive from one of them.
	 */
	public static final String[] MX_ORIGIN_RELS = { "EBOM", "Logical Features", "GBOM" };

	/**
	 * Supported VPM relationships: a relationship mapped on the VPM side must derive from one of them.
	 */
	public static final String[] VPM_ORIGIN_RELS = { "PLMInstance" };

	/**
	 * Possible values of the release phase given with the default policy of a Part derivative.
	 */
	public static final List<String> RELEASE_PHASE_POSSIBLE_VALUES = Collections.unmodifiableList(Arrays.asList("Development",
			"Production"));

	/**
	 * Solution name -> parameter attribute name -> test information of the attribute.
	 */
	public static final Map<String, Map<String, MappingCheckerAttrTestInformation>> MAPPINGTESTINFO = new HashMap<String, Map<String, MappingCheckerAttrTestInformation>>();

	static {
		// Both NewTyping solutions hold the same mapping attributes.
		Map<String, MappingCheckerAttrTestInformation> newTyping = new HashMap<String, MappingCheckerAttrTestInformation>();

		// pattern, origin, mandatory, typeRel, type, typeRelAttr, typeAttr, interfaceAttr, extension,
		// mayContainForbiddenValues, containsMandatoryValues, canBeModify, patternIsRegExp
		newTyping.put("VPLMInteg-TypeMapping", new MappingCheckerAttrTestInformation("^<E>\\|<R>,<E>$", "MX",
				true, true, true, false, false, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-VPMToMxTypeMapping", new MappingCheckerAttrTestInformation("^<E>\\|<R>,<E>$", "VPM",
				true, true, true, false, false, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-RelationMapping", new MappingCheckerAttrTestInformation("^<R>\\|<R>,<R>$", "MX",
				false, true, false, false, false, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-VPMToMxRelationMapping", new MappingCheckerAttrTestInformation("^<R>\\|<R>,<R>$", "VPM",
				false, true, false, false, false, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-TypeAttrMapping", new MappingCheckerAttrTestInformation("^<E>,<A>\\|<E>,<A>$", "MX",
				false, false, false, true, true, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-VPMToMxTypeAttrMapping", new MappingCheckerAttrTestInformation("^<E>,<A>\\|<E>,<A>$", "VPM",
				false, false, false, true, true, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-RelationAttrMapping", new MappingCheckerAttrTestInformation("^<R>,<A>\\|<R>,<A>$", "MX",
				false, false, false, true, false, false, false, false, false, true, false));
		newTyping.put("VPLMInteg-VPMToMxRelationAttrMapping", new MappingCheckerAttrTestInformation("^<R>,<A>\\|<R>,<A>$", "VPM",
				false, false, false, true, false, false, false, false, false, true, false));
		// Either side of an interface attribute mapping is a type or an interface.
		newTyping.put("VPLMInteg-MxtoVPMItfAttrMapping", new MappingCheckerAttrTestInformation("^<UNDF>,<A>\\|<UNDF>,<A>$", "MX",
				false, false, false, false, false, true, false, false, false, true, false));
		newTyping.put("VPLMInteg-VPMtoMxItfAttrMapping", new MappingCheckerAttrTestInformation("^<UNDF>,<A>\\|<UNDF>,<A>$", "VPM",
				false, false, false, false, false, true, false, false, false, true, false));
		// Type|Policy, or Type|Policy,ReleasePhase for a Part derivative.
		newTyping.put("VPLMInteg-TypeDefaultPolicy", new MappingCheckerAttrTestInformation("^<E>\\|<PO>(,<UNDF>){0,1}$", null,
				false, false, false, false, false, false, false, false, false, true, false));
		// BaseType|Specialization,Specialization...: the specializations are types or disciplines.
		MappingCheckerAttrTestInformation typesNotSynchronized = new MappingCheckerAttrTestInformation("^<E>\\|<UNDF>(,<UNDF>)*$", null,
				false, false, false, false, false, false, false, false, false, true, false);
		typesNotSynchronized.setOotbValue(new MappingCheckerRefinedAttrValue[0]);
		newTyping.put("VPLMInteg-TypesNotSynchronized", typesNotSynchronized);
		newTyping.put("VPLMInteg-MxToVPMExtensionTypeMapping", new MappingCheckerAttrTestInformation("^<E>\\|<UNDF>$", null,
				false, false, false, false, false, false, true, false, false, true, false));

		MAPPINGTESTINFO.put("NewTypingTeam", newTyping);
		MAPPINGTESTINFO.put("NewTypingVPM", newTyping);
	}

	private MappingCheckerTestInformation() {
	}

	/**
	 * Whether the attribute of the object can't be written by the synchronization: its protection
	 * in the dictionary makes it read-only.
	 */
	public static boolean isReadOnlyAttribute(String objectName, AttributeInfo attribute) {
		return attribute != null && attribute.isReadOnly();
	}
}
