/*
 * Records one type mapping, a custom type plus the specialization types tied to it, and applies or
 * withdraws that set in the map entry keyed "VPLMInteg-TypesNotSynchronized". The add and remove
 * methods each parse that entry into lines, one per type name with a comma list of
 * specializations. They then merge in or strip out this mapping's specializations and write the
 * whole entry back. Both do nothing when the key is absent. Because they iterate the
 * specialization list, which stays null until then, addSpecializationType has to run first.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public final class MappingTNSInfo extends MappingInfo {

	private TypeOrRelInfo type;
	/**
	 * Null until the first addSpecializationType call, then kept in insertion order with no two
	 * entries sharing a name and kind.
	 */
	private List<TNSSpecializationType> specializationTypes;
	
	/**
	 * Wraps a TypeOrRelInfo with a default flag that starts false and changes only through
	 * setDefault.
	 */
	public final class TNSSpecializationType {
		private TypeOrRelInfo typeInfo;
		private boolean isDefault;

		private TNSSpecializationType(TypeOrRelInfo aTypeInfo) {
			typeInfo = aTypeInfo;
			isDefault = false;
		}
		
		public boolean isDefault() {
			return isDefault;
		}

		public void setDefault(boolean isDefault) {
			this.isDefault = isDefault;
		}

		public TypeOrRelInfo getTypeInfo() {
			return typeInfo;
		}

		/**
		 * Delegates to the wrapped TypeOrRelInfo, so a TypeOrRelInfo or another wrapper of one
		 * matches by name and kind.
		 */
		@Override
		public boolean equals(Object anObject) {
			return typeInfo.equals(anObject instanceof TNSSpecializationType ? ((TNSSpecializationType) anObject).typeInfo : anObject);
		}

	}
	public MappingTNSInfo(TypeOrRelInfo aCustomType) {
		super(KindOfMapping.TYPE);
		type = aCustomType;
		specializationTypes = null;
	}

	public TypeOrRelInfo getType() {
		return type;
	}

	public List<TNSSpecializationType> getSpecializationTypes() {
		return specializationTypes;
	}

	/**
	 * Duplicates are found through the wrapper's equals, meaning the same name and kind. When an
	 * equal entry already exists the list is left unchanged, and the returned wrapper is a new one
	 * not held in the list, so setDefault on it does not reach the stored entry.
	 */
	public TNSSpecializationType addSpecializationType(TypeOrRelInfo aType) {
		if (specializationTypes == null)
			specializationTypes = new LinkedList<TNSSpecializationType>();
		TNSSpecializationType newSpec = new TNSSpecializationType(aType);
		if (!specializationTypes.contains(newSpec)) {
			specializationTypes.add(newSpec);
		}
		return newSpec;
	}
	
	/**
	 * Matches by name only and ignores the kind, so a type and a relationship with the same name
	 * both match.
	 */
	public boolean containsSpecializationType(String aTypeName) {
		for (TNSSpecializationType specType : specializationTypes)
			if (specType.getTypeInfo().getName().equals(aTypeName))
				return true;
		return false;
	}

	@Override
	public void addToMappingObjectMap(Context aContext, Map<String, String> anObjectMap) throws VPLMIntegException {

		// parse the list of types not synchronized
		Map<String, List<String>> typesList = new HashMap<String, List<String>>();
		// Becomes true when a line for this mapping's own type has a part after '|'; this type's
		// specializations are then merged into that line instead of a new line being added.
		boolean isExisting = false;
		if (anObjectMap.containsKey("VPLMInteg-TypesNotSynchronized")) {
			String[] typesListStr = anObjectMap.get("VPLMInteg-TypesNotSynchronized")
					.split(NEWLINE_RGX);
			
			for (String typeListStr : typesListStr) {
				// The limit of 2 keeps any later pipes inside the specialization part, and a line
				// without a pipe yields one element and keeps an empty list.
				String[] typeStr = typeListStr.split(PIPE_SEPARATOR_RGX, 2);
				List<String> specializationList;
				if (!typesList.containsKey(typeStr[0])) {
					specializationList = new LinkedList<String>();
					typesList.put(typeStr[0], specializationList);
				}
				if (typeStr.length == 2) {
					specializationList = typesList.get(typeStr[0]);
					String[] specTypesStr = typeStr[1].split(COMMA_SEPARATOR_STR);
					for (String specType : specTypesStr) {
						// Empty pieces, such as the one in "A|,x", are dropped, and a name
						// repeated within one type's list is kept once.
						if (!specType.isEmpty() && !specializationList.contains(specType))
							specializationList.add(specType);
					}
					if (typeStr[0].equals(this.type.getName())) {
						isExisting = true;
						for (TNSSpecializationType aSpecType : this.specializationTypes) {
							if (!specializationList.contains(aSpecType.typeInfo.getName()))
								specializationList.add(aSpecType.typeInfo.getName());
						}
					}
				}
			}
			
			// A new line is added only when no line with a '|' is this type's line.
			if (!isExisting) {
				List<String> specializationList = new LinkedList<String>();
				// put replaces any list already parsed for this type, for example from a line "A"
				// that had no pipe.
				typesList.put(type.getName(),specializationList);
				for (TNSSpecializationType aSpecType : this.specializationTypes) {
					specializationList.add(aSpecType.getTypeInfo().getName());
				}
			}
	
			StringBuilder buff = new StringBuilder();
			// HashMap order is unspecified, so lines may be written in a different order than they
			// were read. Every type, even one with an empty list, is written as "name|" plus its
			// comma list and a newline. Example: "A|x\nB|z" with type A and specialization w gives
			// the lines "A|x,w" and "B|z".
			for (Map.Entry<String, List<String>> typeEntry : typesList.entrySet()) {
				buff.append(typeEntry.getKey()).append('|');
				int i = 0;
				int size = typeEntry.getValue().size();
				for (String specialization : typeEntry.getValue()) {
					buff.append(specialization);
					if (i < size - 1) {
						buff.append(',');
					}
					i++;
				}
				buff.append('\n');
			}
			// replace writes only because the key was found above; without the key nothing is
			// added.
			anObjectMap.replace("VPLMInteg-TypesNotSynchronized", buff.toString());
		}

	}

	@Override
	public void removeFromMappingObjectMap(Context aContext, Map<String, String> anObjectMap)
			throws VPLMIntegException {
		// parse the list of types not synchronized
		Map<String, List<String>> typesList = new HashMap<String, List<String>>();
	
		if (anObjectMap.containsKey("VPLMInteg-TypesNotSynchronized")) {
			String[] typesListStr = anObjectMap.get("VPLMInteg-TypesNotSynchronized")
					.split(NEWLINE_RGX);
			
			
			List<String> specializationList;
			
			for (String typeListStr : typesListStr) {
				String[] typeStr = typeListStr.split(PIPE_SEPARATOR_RGX, 2);
				if (!typesList.containsKey(typeStr[0])) {
					specializationList = new LinkedList<String>();
					typesList.put(typeStr[0], specializationList);
				}

				if (typeStr.length == 2) {
					specializationList = typesList.get(typeStr[0]);
					String[] specTypesStr = typeStr[1].split(COMMA_SEPARATOR_STR);
					for (String specType : specTypesStr) {
						// Drops any specialization whose name this mapping holds, on whichever
						// type line it appears, and also drops repeats.
						if (!specializationList.contains(specType) && !containsSpecializationType(specType))
							specializationList.add(specType);
					}
				}
			}
	
			StringBuilder buff = new StringBuilder();
			for (Map.Entry<String, List<String>> typeEntry : typesList.entrySet()) {
				// Types left with no specializations, including lines that had no '|', are
				// omitted. Example: "A|x,w\nB|w" with specialization w yields only "A|x".
				if (typeEntry.getValue().isEmpty())
					continue;
				buff.append(typeEntry.getKey()).append('|');
				int i = 0;
				int size = typeEntry.getValue().size();
				for (String specialization : typeEntry.getValue()) {
					buff.append(specialization);
					if (i < size - 1) {
						buff.append(',');
					}
					i++;
				}
				buff.append('\n');
			}
			anObjectMap.replace("VPLMInteg-TypesNotSynchronized", buff.toString());
		}

	}

	

}
