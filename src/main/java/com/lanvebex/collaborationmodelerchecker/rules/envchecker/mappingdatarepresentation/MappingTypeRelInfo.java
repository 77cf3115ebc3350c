/*
 * Holds one mapping between an MX type or relationship and a VPM one, with its direction, kind,
 * tab and mapping relation, and edits a shared preference map that keeps mappings as
 * newline-separated lines. addToMappingObjectMap appends a 'source|relation,target' line for each
 * direction the mapping covers. removeFromMappingObjectMap deletes that same line with a regular
 * expression. The line text and isSymmetricTo both read mappingRelation, which is set by the
 * second constructor or by setMappingRelation. equals and isSymmetricTo let callers spot
 * duplicates or reverse-direction pairs, as hasSymmetricMappingContainedIn does.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.VPLMxIntegDictionaryUtilities;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import matrix.db.Context;

public final class MappingTypeRelInfo extends MappingInfo {

	public static final String PHYSICALPART_TAB = "PhysicalPart";
	/**
	 * Relation names that setMappingRelation picks from the tab and the kind of mapping;
	 * PhysicalPart types and PhysicalPart relationships use different ones.
	 */
	private static final String mappingRelationNameForPhysicalPart_Types = "Part Specification";
	private static final String mappingRelationNameForPhysicalPart_Rels = "VPLMInteg-VPLMProjection";

	public static final String CATALOG_TAB = "Catalog";
	private static final String mappingRelationNameForCatalog = "VPLMInteg-VPLMProjection";

	public static final String FTR_TAB = "FTR";
	private static final String mappingRelationNameForFTR_Others = "VPLM Projection";
	private static final String mappingRelationNameForFTR_HardwareProductLike = "Product Specification";

	/**
	 * Optional attribute mappings, set only by the third constructor or the setter, and null
	 * otherwise.
	 */
	private List<MappingAttributeInfo> attributeMappingList;
	/**
	 * Relation written between the two names in every mapping line.
	 */
	private String mappingRelation;
	private String tab;

	public String getTab() {
		return tab;
	}

	public void setTab(String tab) {
		this.tab = tab;
	}

	public String getMappingRelation() {
		return mappingRelation;
	}

	public MappingTypeRelInfo(TypeOrRelInfo VPMObject, TypeOrRelInfo MXObject, SynchronizationDirection synchDirection,
			KindOfMapping kindOfMapping, String tab) {
		super(VPMObject, MXObject, synchDirection, kindOfMapping);
		this.tab = tab;
	}

	/**
	 * Only this constructor sets mappingRelation; with the other two it stays null until
	 * setMappingRelation runs.
	 */
	public MappingTypeRelInfo(TypeOrRelInfo VPMObject, TypeOrRelInfo MXObject, String mappingRelation,
			SynchronizationDirection synchDirection, KindOfMapping kindOfMapping, String tab) {
		super(VPMObject, MXObject, synchDirection, kindOfMapping);
		this.mappingRelation = mappingRelation;
		this.tab = tab;
	}

	public MappingTypeRelInfo(TypeOrRelInfo VPMObject, TypeOrRelInfo MXObject, SynchronizationDirection synchDirection,
			KindOfMapping kindOfMapping, List<MappingAttributeInfo> attributeMappingList, String tab) {
		super(VPMObject, MXObject, synchDirection, kindOfMapping);
		this.attributeMappingList = attributeMappingList;
		this.tab = tab;
	}

	public List<MappingAttributeInfo> getAttributeMappingList() {
		return attributeMappingList;
	}

	public void setAttributeMappingList(List<MappingAttributeInfo> attributeMappingList) {
		this.attributeMappingList = attributeMappingList;
	}

	@Override
	public void addToMappingObjectMap(Context context, Map<String, String> envSynchronizerPreferenceList)
			throws VPLMIntegException {
		// MX_To_VPM and BOTH write to the MX-to-VPM preferences; BOTH also enters the second
		// block, so one call can add two lines.
		if (synchDirection.equals(SynchronizationDirection.MX_To_VPM)
				|| synchDirection.equals(SynchronizationDirection.BOTH)) {
			StringBuilder mappingLine = new StringBuilder();
			// With MX name A, relation R and VPM name B, the line reads 'A|R,B'.
			mappingLine.append(MXObject.getName()).append("|").append(mappingRelation).append(",")
					.append(VPMObject.getName());

			String currentMappingString = null;

			String preferenceName = null;

			// TYPE mappings go to the type preference; every other kind goes to the relation
			// preference.
			if (kindOfMapping.equals(KindOfMapping.TYPE)) {
				preferenceName = "VPLMInteg-TypeMapping";
			} else {
				preferenceName = "VPLMInteg-RelationMapping";
			}

			// A missing or empty value is replaced by the bare line; otherwise the line is added
			// after a newline, so the value never starts with an empty line. Duplicates are not
			// checked, so adding the same mapping twice stores the line twice.
			if (envSynchronizerPreferenceList.containsKey(preferenceName)
					&& (!envSynchronizerPreferenceList.get(preferenceName).isEmpty())) {
				currentMappingString = envSynchronizerPreferenceList.get(preferenceName);

				envSynchronizerPreferenceList.put(preferenceName,
						currentMappingString + mappingLine.insert(0, '\n').toString());
			} else {
				envSynchronizerPreferenceList.put(preferenceName, mappingLine.toString());
			}
		}

		// Same steps with the two names swapped, written to the VPM-to-MX preferences.
		if (synchDirection.equals(SynchronizationDirection.VPM_To_MX)
				|| synchDirection.equals(SynchronizationDirection.BOTH)) {
			StringBuilder mappingLine = new StringBuilder();
			mappingLine.append(VPMObject.getName()).append("|").append(mappingRelation).append(",")
					.append(MXObject.getName());

			String currentMappingString = null;
			String preferenceName = null;
			if (kindOfMapping.equals(KindOfMapping.TYPE)) {
				preferenceName = "VPLMInteg-VPMToMxTypeMapping";
			} else {
				preferenceName = "VPLMInteg-VPMToMxRelationMapping";
			}

			if (envSynchronizerPreferenceList.containsKey(preferenceName)
					&& (!envSynchronizerPreferenceList.get(preferenceName).isEmpty())) {
				currentMappingString = envSynchronizerPreferenceList.get(preferenceName);

				envSynchronizerPreferenceList.put(preferenceName,
						currentMappingString + mappingLine.insert(0, '\n').toString());
			} else {
				envSynchronizerPreferenceList.put(preferenceName, mappingLine.toString());
			}
		}
	}

	@Override
	public void removeFromMappingObjectMap(Context context, Map<String, String> envSynchronizerPreferenceList) {
		// Uses the same directions and preference names as addToMappingObjectMap, so the line
		// matched here is the one that method wrote.
		if (synchDirection.equals(SynchronizationDirection.MX_To_VPM)
				|| synchDirection.equals(SynchronizationDirection.BOTH)) {
			StringBuilder mappingLine = new StringBuilder();
			String currentMappingString = null;
			// The line is turned into a regular expression that matches it as a whole line, with
			// spaces and tabs around it. Names and relation are quoted, so they match literally.
			mappingLine.append("(?m)^[ \\t]{0,}").append(Pattern.quote(MXObject.getName() + "|" + mappingRelation
					+ "," + VPMObject.getName())).append("[ \\t]{0,}$");

			String preferenceName = null;

			if (kindOfMapping.equals(KindOfMapping.TYPE)) {
				preferenceName = "VPLMInteg-TypeMapping";
			} else {
				preferenceName = "VPLMInteg-RelationMapping";
			}

			// A missing or empty preference is left untouched.
			if (envSynchronizerPreferenceList.containsKey(preferenceName)
					&& (!envSynchronizerPreferenceList.get(preferenceName).isEmpty())) {
				currentMappingString = envSynchronizerPreferenceList.get(preferenceName);

				// Deleting a line leaves its newline behind; matches of MULTIPLE_NEWLINE_RGX
				// become one newline and trim drops whitespace at the ends. E.g. removing 'A|R,B'
				// from 'X\nA|R,B' gives 'X\n', which trim turns into 'X'.
				envSynchronizerPreferenceList.put(preferenceName,
						currentMappingString.replaceAll(mappingLine.toString(), "").replaceAll(MULTIPLE_NEWLINE_RGX, "\n")
								.trim());
			}
		}

		// Second direction, with the names swapped to match the VPM-to-MX lines.
		if (synchDirection.equals(SynchronizationDirection.VPM_To_MX)
				|| synchDirection.equals(SynchronizationDirection.BOTH)) {
			StringBuilder mappingLine = new StringBuilder();
			String currentMappingString = null;

			mappingLine.append("(?m)^[ \\t]{0,}").append(Pattern.quote(VPMObject.getName() + "|" + mappingRelation
					+ "," + MXObject.getName())).append("[ \\t]{0,}$");

			String preferenceName = null;

			if (kindOfMapping.equals(KindOfMapping.TYPE)) {
				preferenceName = "VPLMInteg-VPMToMxTypeMapping";
			} else {
				preferenceName = "VPLMInteg-VPMToMxRelationMapping";
			}

			if (envSynchronizerPreferenceList.containsKey(preferenceName)
					&& (!envSynchronizerPreferenceList.get(preferenceName).isEmpty())) {
				currentMappingString = envSynchronizerPreferenceList.get(preferenceName);

				envSynchronizerPreferenceList.put(preferenceName,
						currentMappingString.replaceAll(mappingLine.toString(), "").replaceAll(MULTIPLE_NEWLINE_RGX, "\n")
								.trim());
			}
		}
	}

	@Override
	public boolean equals(Object objectToCompare) {
		if (this == objectToCompare) {
			return true;
		}

		if (objectToCompare == null) {
			return false;
		}

		// Equality compares both objects, the kind and the direction only, so mappings that differ
		// just in relation or tab are equal.
		if (objectToCompare instanceof MappingTypeRelInfo) {
			if (((MappingTypeRelInfo) objectToCompare).VPMObject.equals(VPMObject)
					&& ((MappingTypeRelInfo) objectToCompare).MXObject.equals(MXObject)
					&& ((MappingTypeRelInfo) objectToCompare).kindOfMapping.equals(kindOfMapping)
					&& ((MappingTypeRelInfo) objectToCompare).synchDirection.equals(synchDirection)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isSymmetricTo(MappingInfo objectToCheckAgainst) {
		if (!(objectToCheckAgainst instanceof MappingTypeRelInfo)) {
			return false;
		} else {
			MappingTypeRelInfo objectToCheckAgainstToUse = (MappingTypeRelInfo) objectToCheckAgainst;

			// Symmetric means the same objects, kind and relation with opposite one-way
			// directions. E.g. MX_To_VPM against VPM_To_MX is true, while BOTH against either
			// direction is false.
			if (objectToCheckAgainstToUse.VPMObject.equals(VPMObject)
					&& objectToCheckAgainstToUse.MXObject.equals(MXObject)
					&& objectToCheckAgainstToUse.kindOfMapping.equals(kindOfMapping)
					&& objectToCheckAgainstToUse.mappingRelation.equals(mappingRelation)
					&& ((objectToCheckAgainstToUse.synchDirection.equals(SynchronizationDirection.MX_To_VPM)
							&& synchDirection.equals(SynchronizationDirection.VPM_To_MX))
							|| (objectToCheckAgainstToUse.synchDirection.equals(SynchronizationDirection.VPM_To_MX)
									&& synchDirection.equals(SynchronizationDirection.MX_To_VPM)))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * This method check if the current mapping is symmetric to any mapping contained
	 * in the list given in parameter
	 * 
	 * @param objectToCheckAgainstList
	 * @return the MappingTypeRelInfo object symmetric contained in the list if any
	 *         or null if none is symmetric to the current object
	 */
	public MappingTypeRelInfo hasSymmetricMappingContainedIn(List<MappingTypeRelInfo> objectToCheckAgainstList) {
		// A null list counts as no match; otherwise the first symmetric entry in list order is
		// returned.
		if (objectToCheckAgainstList == null) {
			return null;
		}

		for (MappingTypeRelInfo mappingToCheckAgainst : objectToCheckAgainstList) {
			if (isSymmetricTo(mappingToCheckAgainst)) {
				return mappingToCheckAgainst;
			}
		}

		return null;
	}

	public void setMappingRelation(Context context) {
		// RELATION mappings get a relation only on the PhysicalPart and FTR tabs; any other tab
		// leaves mappingRelation unchanged.
		if (kindOfMapping.equals(KindOfMapping.RELATION)) {
			if (tab.equals(PHYSICALPART_TAB)) {
				mappingRelation = mappingRelationNameForPhysicalPart_Rels;
			} else if (tab.equals(FTR_TAB)) {
				mappingRelation = mappingRelationNameForFTR_Others;
			}
		} else {
			// Every other kind is handled as a type: PhysicalPart, Catalog and FTR each set a
			// relation, and other tabs leave it unchanged.
			if (tab.equals(PHYSICALPART_TAB)) {
				mappingRelation = mappingRelationNameForPhysicalPart_Types;
			} else if (tab.equals(CATALOG_TAB)) {
				mappingRelation = mappingRelationNameForCatalog;
			} else if (tab.equals(FTR_TAB)) {
				boolean isKindOfHardwareProduct = false;
				try {
					// On the FTR tab, an MX type that is a kind of Hardware Product gets the
					// product relation; a failed lookup falls back to the other relation.
					isKindOfHardwareProduct = VPLMxIntegDictionaryUtilities.isKindOf(context, MXObject.getName(),
							"Hardware Product");
				} catch (VPLMIntegException e) {
					// treated as not a kind of Hardware Product
				}
				if (isKindOfHardwareProduct) {
					mappingRelation = mappingRelationNameForFTR_HardwareProductLike;
				} else {
					mappingRelation = mappingRelationNameForFTR_Others;
				}
			}
		}
	}

	@Override
	public String toString() {
		// BOTH prints '<--->', MX_To_VPM prints '---->' and VPM_To_MX prints '<----', e.g. 'MX: A
		// ----> VPM: B'.
		return "MX: " + MXObject.getName()
				+ ((synchDirection.equals(SynchronizationDirection.BOTH)) ? " <---> "
						: (synchDirection.equals(SynchronizationDirection.MX_To_VPM)) ? " ----> " : " <---- ")
				+ "VPM: " + VPMObject.getName();
	}
}
