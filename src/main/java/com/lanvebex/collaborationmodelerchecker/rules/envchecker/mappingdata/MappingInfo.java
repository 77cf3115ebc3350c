/*
 * Turns refined mapping attribute values into structured mapping objects (type or relation lines,
 * their attribute lines and type-to-specialization lines) by resolving each name against the
 * public dictionary. getStructuredMapping walks the type/relation mapping attributes and builds a
 * MappingTypeRelInfo for each resolvable three-field line. For each one it calls
 * getStructuredAttributeMapping to collect the four-field attribute lines that belong to it. A
 * line already present for the opposite direction is merged into the earlier entry, which is
 * marked BOTH. Per-call maps cache dictionary entities, interfaces and attribute info and are
 * passed down so nested calls reuse them, while subclasses define how their mapped names enter and
 * leave a name map.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping.MappingTNSInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerAttrTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerRefinedAttrValue;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Abstract class containing the data extracted from the mapping structure.
 */
public abstract class MappingInfo {

	/**
	 * Regex fragment for zero or more spaces or tabs; MULTIPLE_NEWLINE_RGX below matches a run of
	 * two or more newline characters.
	 */
	public static final String HORIZONTAL_WHITESPACES_RGX = "[ \\t]{0,}";

	public static final String MULTIPLE_NEWLINE_RGX = "[\\n]{2,}";

	public static final String COMMA_SEPARATOR_STR = ",";

	public static final String NEWLINE_STR = "\n";

	public static final String NEWLINE_RGX = "\\n";

	public static final String PIPE_SEPARATOR_STR = "|";
	/**
	 * Escaped form of PIPE_SEPARATOR_STR; an unescaped "|" given to a regex split is an empty
	 * alternation that matches the empty string, so the split would break between every character
	 * instead of at pipes.
	 */
	public static final String PIPE_SEPARATOR_RGX = "\\|";

	public static final String EMPTY_STR = "";

	/**
	 * Basic attribute names are written between two "$$" markers, and the attribute-mapping code
	 * builds "$$EFFECTIVITY$$" from this constant to recognise that attribute; the RGX form
	 * escapes each "$", which a regex would read as an end anchor.
	 */
	public static final String SURROUNDING_BASIC_ATTR_STR = "$$";
	public static final String SURROUNDING_BASIC_ATTR_RGX = "\\$\\$";

	/**
	 * Whether this mapping concerns types or relations; the static builders use it to choose TYPE
	 * or RELATION dictionary lookups and which attribute-mapping keys to search.
	 */
	protected KindOfMapping kindOfMapping;
	/**
	 * Set to true by the static builders when a line equals an active out-of-the-box value of its
	 * attribute; only setDefaultValue can set it back to false here.
	 */
	protected boolean isDefaultValue = false;

	/**
	 * Constructor assigning the mapping type during the initialization.
	 *
	 * @param kindOfMapping
	 *            The kind of mapping (TYPE/RELATION).
	 */
	protected MappingInfo(KindOfMapping kindOfMapping) {
		this.kindOfMapping = kindOfMapping;
	}
	
    public void setKindOfMapping(KindOfMapping kindOfMapping) {
        this.kindOfMapping = kindOfMapping;
    }
    
    public void setDefaultValue(boolean isDefaultValue) {
        this.isDefaultValue = isDefaultValue;
    }

	/**
	 * Names of the mapping attributes holding three-field type or relation lines in both
	 * directions; typeMappingAttributes below is the type-only subset.
	 */
	public static List<String> typeOrRelMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-TypeMapping", "VPLMInteg-RelationMapping", "VPLMInteg-VPMToMxTypeMapping",
					"VPLMInteg-VPMToMxRelationMapping"));

	public static List<String> typeMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-TypeMapping", "VPLMInteg-VPMToMxTypeMapping"));

	/**
	 * Attribute-mapping keys of the MX-to-VPM direction; getStructuredAttributeMapping reads lines
	 * under these keys as vpmObject, vpmAttr, mxObject, mxAttr, and lines under the VPM-to-MX
	 * lists in the opposite order.
	 */
	public static List<String> MXToVPMtypeOrRelAttrMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-TypeAttrMapping", "VPLMInteg-RelationAttrMapping"));

	public static List<String> VPMToMXtypeOrRelAttrMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-VPMToMxTypeAttrMapping", "VPLMInteg-VPMToMxRelationAttrMapping"));

	/**
	 * Interface attribute-mapping keys; their lines go through the interface branch of
	 * getStructuredAttributeMapping, and only for TYPE mappings.
	 */
	public static List<String> MXToVPMinterfaceAttrMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-MxtoVPMItfAttrMapping"));

	public static List<String> VPMToMXinterfaceAttrMappingAttributes = new ArrayList<>(
			Arrays.asList("VPLMInteg-VPMtoMxItfAttrMapping"));

	public boolean isDefaultValue() {
		return isDefaultValue;
	}

	/**
	 * Same effect as setDefaultValue(true).
	 */
	public void setAsDefaultValue() {
		this.isDefaultValue = true;
	}

	/**
	 * Get the kind of mapping of the object (TYPE/RELATION).
	 *
	 * @return a {@link KindOfMapping} of the mapping object.
	 */
	public KindOfMapping getKindOfMapping() {
		return this.kindOfMapping;
	}

	/**
	 * Insert the mapped object names into the given name map.
	 *
	 * @param context   The user context.
	 * @param typeNames The name map.
	 * @throws VPLMIntegException When the insertion fails.
	 */
	public abstract void addToMappingObjectMap(Context context, Map<String, String> typeNames) throws VPLMIntegException;

	/**
	 * Remove the mapped object names from the given name map.
	 *
	 * @param context   The user context.
	 * @param typeNames The name map.
	 * @throws VPLMIntegException When the removal fails.
	 */
	public abstract void removeFromMappingObjectMap(Context context, Map<String, String> typeNames)
			throws VPLMIntegException;

	/**
	 * Collects the Type/Relation mappings (3 field values) from the mapping
	 * attributes, together with their attribute mappings.
	 *
	 * @param context             The user context.
	 * @param objectAttributes    The mapping attribute values by attribute name.
	 * @param testInfoByAttribute The test information by attribute name.
	 * @param convertOrigin       Not used.
	 * @return a list of {@link MappingTypeRelInfo}.
	 */
	public static final List<MappingTypeRelInfo> getStructuredMapping(Context context,
			Map<String, List<MappingCheckerRefinedAttrValue>> objectAttributes, Map<String, MappingCheckerAttrTestInformation> testInfoByAttribute, boolean convertOrigin) {
		// Delegates with the interface-symmetry flag off, so attribute lines are attached only
		// when their objects match the type line by exact name, never through the type hierarchy.
		return getStructuredMapping(context, objectAttributes, testInfoByAttribute, convertOrigin, false);
	}

	/**
	 * Caches built here are shared by every line of this call, so each dictionary name is resolved
	 * at most once per call; an attribute name that is not found is resolved again.
	 */
	public static final List<MappingTypeRelInfo> getStructuredMapping(Context context,
			Map<String, List<MappingCheckerRefinedAttrValue>> objectAttributes, Map<String, MappingCheckerAttrTestInformation> testInfoByAttribute, boolean convertOrigin, boolean mxToVPMsymetricInterfaceOfVPMToMX) {
		Map<String, IPLMDictionaryPublicEntityItf> entityPublicDictionaryMap = new HashMap<>();
		Map<String, IPLMDictionaryPublicInterfaceItf> interfaceToTypeMap = new HashMap<>();
		Map<String, AttributeInfo> attributeMap = new HashMap<>();
		IPLMDictionaryPublicItf publicDictionary = new IPLMDictionaryPublicFactory().getDictionary();
		
		List<MappingTypeRelInfo> mappingList = new LinkedList<>();
		for (Entry<String, List<MappingCheckerRefinedAttrValue>> entryMappingValues : objectAttributes.entrySet()) {
			// Every key of objectAttributes needs an entry in testInfoByAttribute, otherwise get()
			// returns null and this call throws. Keys that are not type/relation mapping
			// attributes, such as attribute-mapping keys, are skipped here and read later by
			// getStructuredAttributeMapping.
			if (testInfoByAttribute.get(entryMappingValues.getKey()).isTypeRelMappingAttribute()) {
				MappingCheckerRefinedAttrValue[] ootbValues= testInfoByAttribute.get(entryMappingValues.getKey()).getOotbValue();
				// Direction defaults to MX_To_VPM and kind to RELATION; only an origin of exactly
				// "VPM" switches the direction, and only a type mapping attribute switches the
				// kind to TYPE.
				SynchronizationDirection synchDirection = SynchronizationDirection.MX_To_VPM;
				KindOfMapping kindOfMapping = KindOfMapping.RELATION;


				if (testInfoByAttribute.get(entryMappingValues.getKey()).getOrigin().equals("VPM")) {
					synchDirection = SynchronizationDirection.VPM_To_MX;
				}
				if (testInfoByAttribute.get(entryMappingValues.getKey()).isTypeMappingAttribute()) {
					kindOfMapping = KindOfMapping.TYPE;

				}
				for (MappingCheckerRefinedAttrValue mappingValue : entryMappingValues.getValue()) {
					// Only lines split into exactly three fields are used; any other length is
					// ignored without notice. Field 1 is always the type/relation direction text.
					if (mappingValue.getValues().length == 3) {

						String mxObject = null;
						String vpmObject = null;
						String typeRelDirection = mappingValue.getValues()[1];

						// Field order depends on the direction: an MX_To_VPM line is vpm,
						// direction, mx and a VPM_To_MX line is mx, direction, vpm. For example
						// {"A","d","B"} gives vpmObject A and mxObject B under MX_To_VPM, but
						// mxObject A and vpmObject B under VPM_To_MX.
						if (synchDirection.equals(SynchronizationDirection.MX_To_VPM)) {
							mxObject = mappingValue.getValues()[2];
							vpmObject = mappingValue.getValues()[0];
						} else {
							mxObject = mappingValue.getValues()[0];
							vpmObject = mappingValue.getValues()[2];
						}
						IPLMDictionaryPublicEntityItf publicEntityItf = null;
						TypeOrRelInfo vpmObjInfo =null;
						TypeOrRelInfo cadObjInfo =null;
						
						// A null lookup result is stored too, and containsKey then reports the
						// name as present, so a name missing from the dictionary is looked up only
						// once per call. Both sides are looked up as the same kind, TYPE or
						// RELATION.
						if (!entityPublicDictionaryMap.containsKey(vpmObject)) {
							entityPublicDictionaryMap.put(vpmObject, VPLMJCollaborationModelerCheckerMappingCheckerUtil
									.getPublicDictionaryEntity(context, publicDictionary,
											kindOfMapping.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
													: KindOfObject.RELATION,
													vpmObject));
						}
						publicEntityItf = entityPublicDictionaryMap.get(vpmObject);

						IPLMDictionaryPublicEntityItf mxentity = null;
						if (!entityPublicDictionaryMap.containsKey(mxObject)) {
							entityPublicDictionaryMap.put(mxObject, VPLMJCollaborationModelerCheckerMappingCheckerUtil
									.getPublicDictionaryEntity(context, publicDictionary,
											kindOfMapping.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
													: KindOfObject.RELATION,
													mxObject));
						}
						mxentity = entityPublicDictionaryMap.get(mxObject);


						vpmObjInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil
								.convertPublicDictionaryEntityToTypeRelInfo(context, publicEntityItf);
						cadObjInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil
								.convertPublicDictionaryEntityToTypeRelInfo(context, mxentity);	


						// If either side does not convert to a TypeOrRelInfo, the line is dropped
						// together with every attribute line that would have been attached to it.
						if (vpmObjInfo == null || cadObjInfo == null) {
							continue;
						}

						MappingTypeRelInfo mappingInfo = new MappingTypeRelInfo(cadObjInfo, vpmObjInfo, typeRelDirection,
								synchDirection, kindOfMapping, null);
						// A line is a default when it equals an out-of-the-box value of its
						// attribute and that value is never checked, has no related functionality,
						// or names an environment variable whose value parses as true
						// (case-insensitive; an unset variable gives false). The search stops at
						// the first equal value.
						if(ootbValues!= null)
						{
							for (int j = 0; j < ootbValues.length; j++) {
								if(mappingValue.equals(ootbValues[j])) {
									if(ootbValues[j].isNeverChecked() || ootbValues[j].getRelatedFunctionality() == null ||(ootbValues[j].getRelatedFunctionality() != null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality())) ))
										mappingInfo.isDefaultValue=true;
									break;
								}
	
							}
						}
						// When the same pair is already listed for the other direction, that
						// earlier entry becomes BOTH and receives this line's attribute mappings,
						// and this line is not added. The search still uses mappingInfo, whose
						// direction is one-way, so only the new direction's attribute keys are
						// read; the earlier entry's keys were read when it was added.
						MappingTypeRelInfo symetricMapping = (MappingTypeRelInfo) mappingInfo.hasSymmetricMappingContainedIn(mappingList);
						if (symetricMapping != null) {
							symetricMapping.setSynchDirection(SynchronizationDirection.BOTH);
							try {
								// A MatrixException ends the attribute search silently; attribute
								// lines added before the failure stay in the list.
								getStructuredAttributeMapping(context, objectAttributes, mappingInfo, symetricMapping.getAttributeMappingList(), entityPublicDictionaryMap, attributeMap, interfaceToTypeMap, testInfoByAttribute, mxToVPMsymetricInterfaceOfVPMToMX);
							} catch (MatrixException e) {
							}

						} else {
							LinkedList<MappingAttributeInfo> attributeMappingList = new LinkedList<>();
							try {
								getStructuredAttributeMapping(context, objectAttributes, mappingInfo, attributeMappingList, entityPublicDictionaryMap, attributeMap, interfaceToTypeMap, testInfoByAttribute, mxToVPMsymetricInterfaceOfVPMToMX);
							} catch (MatrixException e) {
							}

							mappingInfo.setAttributeMappingList(attributeMappingList);
							mappingList.add(mappingInfo);
						}
					}
				}
			}
		}

		return mappingList;
	}
	/**
	 * Get the Attributes mapping for the specific Type/Relation mapping.
	 *
	 * @param context              The user context.
	 * @param objectAttributes     The mapping attribute values by attribute name.
	 * @param mapping              The Type/Relation Mapping.
	 * @param attributeMappingList The list receiving the attribute mappings.
	 * @param testInfoByAttribute  The test information by attribute name.
	 * @throws MatrixException
	 */
	public static void getStructuredAttributeMappingForTypeRelMapping(Context context,
			Map<String, List<MappingCheckerRefinedAttrValue>> objectAttributes, MappingTypeRelInfo mapping,
			List<MappingAttributeInfo> attributeMappingList, Map<String, MappingCheckerAttrTestInformation> testInfoByAttribute)
					throws MatrixException {
		// Unlike the public getStructuredMapping overload, this one turns the interface-symmetry
		// flag on, so attribute lines on subtypes or supertypes of the mapped types can also be
		// attached.
		getStructuredAttributeMappingForTypeRelMapping(context, objectAttributes, mapping, attributeMappingList, testInfoByAttribute, true);
	}


	/**
	 * Get the Attributes mapping For TypeRel mapping.
	 *
	 * @param context              The user context.
	 * @param objectAttributes     The mapping attribute values by attribute name.
	 * @param mapping              The Type/Relation Mapping.
	 * @param attributeMappingList The list receiving the attribute mappings.
	 * @param testInfoByAttribute  The test information by attribute name.
	 * @throws MatrixException
	 */
	public static void getStructuredAttributeMappingForTypeRelMapping(Context context,
			Map<String, List<MappingCheckerRefinedAttrValue>> objectAttributes, MappingTypeRelInfo mapping,
			List<MappingAttributeInfo> attributeMappingList, Map<String, MappingCheckerAttrTestInformation> testInfoByAttribute, boolean mxToVPMsymetricInterfaceOfVPMToMX)
					throws MatrixException {

		// Fresh caches for this single mapping, so nothing is shared with a getStructuredMapping
		// run or with other calls.
		IPLMDictionaryPublicItf publicDictionary = new IPLMDictionaryPublicFactory().getDictionary();
		Map<String, IPLMDictionaryPublicEntityItf> entityPublicDictionaryMap = new HashMap<>();
		Map<String, IPLMDictionaryPublicInterfaceItf> interfaceToTypeMap = new HashMap<>();
		Map<String, AttributeInfo> attributeMap = new HashMap<>();
		// Seeds the cache with both mapped objects, looked up as the mapping's kind; these two
		// names are always resolved again here, without a containsKey check.
		entityPublicDictionaryMap.put(mapping.getMXObject().getName(), VPLMJCollaborationModelerCheckerMappingCheckerUtil
				.getPublicDictionaryEntity(context, publicDictionary,
						mapping.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION,
								mapping.getMXObject().getName()));

		entityPublicDictionaryMap.put(mapping.getVPMObject().getName(), VPLMJCollaborationModelerCheckerMappingCheckerUtil
				.getPublicDictionaryEntity(context, publicDictionary,
						mapping.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION,
								mapping.getVPMObject().getName()));
		// Unlike getStructuredMapping, a MatrixException from the attribute search is not caught
		// and reaches the caller.
		getStructuredAttributeMapping(context, objectAttributes, mapping, attributeMappingList, entityPublicDictionaryMap, attributeMap, interfaceToTypeMap, testInfoByAttribute, mxToVPMsymetricInterfaceOfVPMToMX);

	}

	/**
	 * Get the Attributes mapping.
	 *
	 * @param context          The user context.
	 * @param objectAttributes The mapping attribute values by attribute name.
	 * @param mapping          the mapping to store the attributes mapping
	 * @param attributeMappingList The list receiving the attribute mappings.
	 * @param entityPublicDictionaryMap The Map that contains the already retrieved Type info.
	 * @param attributeMap The Map that contains the already retrieved attribute info.
	 * @param interfaceToTypeMap The Map that contains the already retrieved interfaces.
	 * @param testInfoByAttribute The test information by attribute name.
	 * @throws MatrixException
	 */
	private static void getStructuredAttributeMapping(Context context,
			Map<String, List<MappingCheckerRefinedAttrValue>> objectAttributes, 
			MappingInfo mapping, List<MappingAttributeInfo> attributeMappingList,
			Map<String, IPLMDictionaryPublicEntityItf> entityPublicDictionaryMap, Map<String, AttributeInfo> attributeMap,
			Map<String, IPLMDictionaryPublicInterfaceItf> interfaceToTypeMap, Map<String, MappingCheckerAttrTestInformation> testInfoByAttribute, boolean mxToVPMsymetricInterfaceOfVPMToMX) throws MatrixException {

		// Only attribute-mapping keys that fit the mapping's direction and kind are read. For
		// example a TYPE mapping marked BOTH searches four keys (the type and interface keys of
		// both directions), while a RELATION mapping in VPM_To_MX searches only
		// VPLMInteg-VPMToMxRelationAttrMapping.
		List<String> keysToSearch = new LinkedList<>();
		IPLMDictionaryPublicItf publicDictionary = new IPLMDictionaryPublicFactory().getDictionary();
		IPLMDictionaryPublicEntityItf publicEntityItf =null;
		// A mapping of any other MappingInfo subclass gets no attribute lines, and the list is
		// left unchanged.
		if (mapping instanceof MappingTypeRelInfo) {
			boolean mappingMXToVPM=(((MappingTypeRelInfo) mapping).getSynchDirection().equals(SynchronizationDirection.MX_To_VPM) || ((MappingTypeRelInfo) mapping).getSynchDirection().equals(SynchronizationDirection.BOTH));
			boolean mappingVPMToMX=(((MappingTypeRelInfo) mapping).getSynchDirection().equals(SynchronizationDirection.VPM_To_MX) || ((MappingTypeRelInfo) mapping).getSynchDirection().equals(SynchronizationDirection.BOTH));
			if(mappingMXToVPM ) {
				if(((MappingTypeRelInfo) mapping).getKindOfMapping().equals(KindOfMapping.TYPE)) { 
					keysToSearch.add("VPLMInteg-MxtoVPMItfAttrMapping");
					keysToSearch.add("VPLMInteg-TypeAttrMapping");
				}
				else
					keysToSearch.add("VPLMInteg-RelationAttrMapping");
				}
			if(mappingVPMToMX) {
				if(((MappingTypeRelInfo) mapping).getKindOfMapping().equals(KindOfMapping.TYPE)) {
					keysToSearch.add("VPLMInteg-VPMtoMxItfAttrMapping");
					keysToSearch.add("VPLMInteg-VPMToMxTypeAttrMapping");
				}
				else
					keysToSearch.add("VPLMInteg-VPMToMxRelationAttrMapping");
			}
			
			for (Entry<String, List<MappingCheckerRefinedAttrValue>> entry : objectAttributes.entrySet()) {
				if (keysToSearch.contains(entry.getKey())) {
						// As in getStructuredMapping, each searched key must have test
						// information, otherwise this throws.
						MappingCheckerRefinedAttrValue[] ootbValues = testInfoByAttribute.get(entry.getKey()).getOotbValue();
					for (MappingCheckerRefinedAttrValue mappingValue : entry.getValue()) {
						// Attribute lines must have exactly four fields; other lengths are
						// skipped.
						if (mappingValue.getValues().length == 4) {
							// indice is 1 for keys of either MX-to-VPM list and 0 otherwise; it
							// decides both the field order and the direction recorded on the
							// attribute line.
							int indice=(MXToVPMtypeOrRelAttrMappingAttributes.contains(entry.getKey()) || MXToVPMinterfaceAttrMappingAttributes.contains(entry.getKey())) ? 1 : 0;
							SynchronizationDirection attributeSynchDirection = (indice == 1) ? SynchronizationDirection.MX_To_VPM : SynchronizationDirection.VPM_To_MX;
							KindOfMapping kindOfMapping = mapping.getKindOfMapping();
							String mxObject = null;
							String mxAttrName = null;
							String vpmObject = null;
							String vpmAttrName = null;
							IPLMDictionaryPublicEntityItf mxObjectDictionary = null;
							// MX-to-VPM lines read vpmObject, vpmAttr, mxObject, mxAttr, and
							// VPM-to-MX lines read mxObject, mxAttr, vpmObject, vpmAttr. For
							// example {"P","a","Q","b"} under an MX-to-VPM key gives VPM side P.a
							// and MX side Q.b.
							if (indice==1) {
								mxObject = mappingValue.getValues()[2];
								mxAttrName = mappingValue.getValues()[3];
								vpmObject = mappingValue.getValues()[0];
								vpmAttrName = mappingValue.getValues()[1];
							} else {
								mxObject = mappingValue.getValues()[0];
								mxAttrName = mappingValue.getValues()[1];
								vpmObject = mappingValue.getValues()[2];
								vpmAttrName = mappingValue.getValues()[3];
							}
							TypeOrRelInfo interfaceTypeInfo = null;
							IPLMDictionaryPublicEntityItf vpmObjectDictionary = null;
							if (!entityPublicDictionaryMap.containsKey(vpmObject)) {
								entityPublicDictionaryMap.put(vpmObject,
										VPLMJCollaborationModelerCheckerMappingCheckerUtil
										.getPublicDictionaryEntity(context, publicDictionary,
												kindOfMapping.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
														: KindOfObject.RELATION,
														vpmObject));
							}
							vpmObjectDictionary = entityPublicDictionaryMap.get(vpmObject);
							TypeOrRelInfo vpmTypeOrRelInfo = null;

							// An object missing from the dictionary still gets a placeholder
							// TypeOrRelInfo of kind TYPE with its name and an empty second string,
							// so the line is kept.
							if (vpmObjectDictionary != null) {
								vpmTypeOrRelInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil
										.convertPublicDictionaryEntityToTypeRelInfo(context, vpmObjectDictionary);

							} else {
								vpmTypeOrRelInfo = new TypeOrRelInfo(KindOfObject.TYPE, true, vpmObject,
										EMPTY_STR);
							}
							


							// An empty or null mxObject leaves interfaceTypeInfo and
							// mxObjectDictionary null. Otherwise the name is tried as the
							// mapping's kind and then as an interface, and a placeholder is made
							// only when both lookups fail, so a name found as an interface leaves
							// interfaceTypeInfo null.
							if (!(mxObject == null || mxObject.isEmpty())) {
								if (!entityPublicDictionaryMap.containsKey(mxObject)) {
									entityPublicDictionaryMap.put(mxObject,
											VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary,
													((MappingTypeRelInfo) mapping).kindOfMapping
													.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
															: KindOfObject.RELATION,
															mxObject));
								}

								mxObjectDictionary = entityPublicDictionaryMap.get(mxObject);

								if (mxObjectDictionary != null) {

									interfaceTypeInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.convertPublicDictionaryEntityToTypeRelInfo(context, mxObjectDictionary);


								} else {
									// This interface lookup is not cached and does not set
									// mxObjectDictionary, so the hierarchy checks below treat an
									// interface name as unresolved.
									IPLMDictionaryPublicInterfaceItf mxitfObj = (IPLMDictionaryPublicInterfaceItf) VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary, KindOfObject.INTERFACE,
													mxObject);
									if (mxitfObj == null) {
										interfaceTypeInfo = new TypeOrRelInfo(KindOfObject.TYPE, true, mxObject,
												EMPTY_STR);
									}
								}
							}
							// Exact-name match: true when the line's mxObject equals the mapping's
							// VPM object name and its vpmObject equals the mapping's MX object
							// name. The other relation flags stay false unless the symmetry flag
							// is set.
							boolean attributeOnSimmetricItfNameOfVPM=false;
							if(((MappingTypeRelInfo) mapping).getVPMObject().getName().equals(mxObject)&& ((MappingTypeRelInfo) mapping).getMXObject().getName().equals(vpmObject))
								attributeOnSimmetricItfNameOfVPM = true;
							boolean attributeOnTNSType = false;
							boolean attributeOnVPMType = false;
							boolean attributeTNSOnSimmetricItfOfVPM=false;
							boolean attributeVPMOnSimmetricItfOfMX=false;


							// With the symmetry flag on, four isKindOf checks relate the line to
							// the mapped types. The inherited pair needs the mapping's MX type to
							// be a kind of vpmObject and its VPM type a kind of mxObject, and the
							// child pair needs vpmObject to be a kind of the MX type and mxObject
							// a kind of the VPM type. A null entity leaves its flag false.
							if(mxToVPMsymetricInterfaceOfVPMToMX) {
								String curentMxType=((MappingTypeRelInfo) mapping).getMXObject().getName();
								if (!entityPublicDictionaryMap.containsKey(curentMxType)) {
									entityPublicDictionaryMap.put(curentMxType,	VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary,((MappingTypeRelInfo) mapping).kindOfMapping
													.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, curentMxType));
								}
								publicEntityItf = entityPublicDictionaryMap.get(curentMxType);
								if (publicEntityItf != null)
									attributeTNSOnSimmetricItfOfVPM = publicEntityItf.isKindOf(context,vpmObject);
								if (vpmObjectDictionary != null)
									attributeOnVPMType = vpmObjectDictionary.isKindOf(context,curentMxType);

								String vpmType=((MappingTypeRelInfo) mapping).getVPMObject().getName();
								if (!entityPublicDictionaryMap.containsKey(vpmType)) {
									entityPublicDictionaryMap.put(vpmType,	VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary,((MappingTypeRelInfo) mapping).kindOfMapping
													.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, vpmType));
								}
								publicEntityItf = entityPublicDictionaryMap.get(vpmType);
								if (publicEntityItf != null)
									attributeVPMOnSimmetricItfOfMX = publicEntityItf.isKindOf(context,mxObject);
								if (mxObjectDictionary != null)
									attributeOnTNSType = mxObjectDictionary.isKindOf(context,vpmType);
							}

							// Type and relation attribute keys are kept on an exact-name match, on
							// both inherited flags or on both child flags; one flag of a pair
							// alone is not enough. Interface keys never enter this branch.
							if(( attributeOnSimmetricItfNameOfVPM || (attributeVPMOnSimmetricItfOfMX && attributeTNSOnSimmetricItfOfVPM) || (attributeOnVPMType && attributeOnTNSType)) &&
									(MXToVPMtypeOrRelAttrMappingAttributes.contains(entry.getKey()) || VPMToMXtypeOrRelAttrMappingAttributes.contains(entry.getKey())) ) {
								boolean isdefault=false;

								if(ootbValues!= null)
								{
									for (int j = 0; j < ootbValues.length; j++) {
										if(mappingValue.equals(ootbValues[j])) {
											if(ootbValues[j].isNeverChecked() || ootbValues[j].getRelatedFunctionality() == null || (ootbValues[j].getRelatedFunctionality() != null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))))
												isdefault=true;
											break;
										}
									}
								}
								// Default lines whose field 1 or field 3 is $$EFFECTIVITY$$ are
								// left out, while a non-default line naming that attribute is
								// kept.
								if(isdefault && (mappingValue.getValues()[1].equals(SURROUNDING_BASIC_ATTR_STR+"EFFECTIVITY"+SURROUNDING_BASIC_ATTR_STR) || mappingValue.getValues()[3].equals(SURROUNDING_BASIC_ATTR_STR+"EFFECTIVITY"+SURROUNDING_BASIC_ATTR_STR)))
									continue;

								AttributeInfo vpmAttribute=null;
								// Attribute info is cached by attribute name alone, so the first
								// object a name is resolved against decides the entry for every
								// later line. Null results are not cached.
								if(attributeMap.containsKey(vpmAttrName))
								{
									vpmAttribute = attributeMap.get(vpmAttrName);
								}else {
									vpmAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(context, publicDictionary,
											entityPublicDictionaryMap.get(vpmObject), vpmAttrName);
									if (vpmAttribute != null) attributeMap.put(vpmAttrName, vpmAttribute);
								}

								if (vpmAttribute == null) {
									// not found in the dictionary: keep the name only
									vpmAttribute = new AttributeInfo(vpmAttrName);
								}
								AttributeInfo mxAttributeInfo = null;
								if(attributeMap.containsKey(mxAttrName))
									mxAttributeInfo = attributeMap.get(mxAttrName);
								else {

									mxAttributeInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(context, publicDictionary, entityPublicDictionaryMap.get(mxObject), mxAttrName);
									if (mxAttributeInfo != null) attributeMap.put(mxAttrName, mxAttributeInfo);
								}
								if (mxAttributeInfo == null) {
									// not found in the dictionary: keep the name only
									mxAttributeInfo = new AttributeInfo(mxAttrName);
								}
								if ((mxAttributeInfo != null) && (vpmAttribute != null)) {

									MappingAttributeInfo mappingAttribute = new MappingAttributeInfo(interfaceTypeInfo,
											mxAttributeInfo, vpmTypeOrRelInfo, vpmAttribute, attributeSynchDirection,
											kindOfMapping);
									
									// An exact-name match is recorded without a mark. Otherwise
									// the inherited pair takes precedence over the child pair, and
									// each pair is tested again because only one of the two may
									// hold.
									if (!attributeOnSimmetricItfNameOfVPM) {
										if (attributeVPMOnSimmetricItfOfMX && attributeTNSOnSimmetricItfOfVPM)
											mappingAttribute.setIsInherited(true);
										else if (attributeOnTNSType && attributeOnVPMType)
											mappingAttribute.setChild(true);
									}
									if (isdefault)
										mappingAttribute.isDefaultValue = true;

									// Same merge as markMappingValue: a line already present for
									// the opposite direction becomes BOTH and this one is dropped.
									MappingAttributeInfo symmetricMapping = (MappingAttributeInfo) mappingAttribute.hasSymmetricMappingContainedIn(attributeMappingList);
									if (symmetricMapping != null) {
										symmetricMapping.setSynchDirection(SynchronizationDirection.BOTH);
									} else {
										attributeMappingList.add(mappingAttribute);
									}
								}
							}
							else if (((MXToVPMinterfaceAttrMappingAttributes.contains(entry.getKey()) || VPMToMXinterfaceAttrMappingAttributes.contains(entry.getKey())) && ((MappingTypeRelInfo) mapping).kindOfMapping.equals(KindOfMapping.TYPE))) {
								boolean attributeOnSubTNSOrVPM = false;
								boolean attributeOnVPMItfOfsubType = false;
								boolean attributeOnSubItfOfVPMType = false;
								boolean attributeOnSubTypeOfVPMType = false;
								boolean vpmTypeKindOfCompatibleType = false;
								boolean foundVPMObjectInterface = false;
								IPLMDictionaryPublicClassItf mxClass = null;

								// The mapped MX type is looked up as the mapping's kind, cached,
								// and then cast to a class for the hierarchy tests.
								String mxObjectRolledUpType=((MappingTypeRelInfo) mapping).getMXObject().getName();
								
								if (!entityPublicDictionaryMap.containsKey(mxObjectRolledUpType)) {
									entityPublicDictionaryMap.put(mxObjectRolledUpType, VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary,
													((MappingTypeRelInfo) mapping).kindOfMapping.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
															: KindOfObject.RELATION,
															mxObjectRolledUpType));
								}

								if (((MappingTypeRelInfo) mapping).kindOfMapping.equals(KindOfMapping.TYPE))
									mxClass = (IPLMDictionaryPublicClassItf) entityPublicDictionaryMap.get(mxObjectRolledUpType);

								// Exact-name match against vpmObject. The two hierarchy flags
								// below are forced false when the symmetry flag is off, so in that
								// case a line passes the following skip only on this exact match.
								boolean attributeOnMxObject = mxObjectRolledUpType.equals(vpmObject);
								if (mxClass != null)
									attributeOnSubTypeOfVPMType = mxToVPMsymetricInterfaceOfVPMToMX && mxClass.isKindOf(context, vpmObject);
								if (vpmObjectDictionary != null)
									attributeOnSubItfOfVPMType = mxToVPMsymetricInterfaceOfVPMToMX && vpmObjectDictionary.isKindOf(context, mxObjectRolledUpType);

								if (!attributeOnMxObject && !attributeOnSubItfOfVPMType && !attributeOnSubTypeOfVPMType)
									continue;

								AttributeInfo mxAttribute =null;
								AttributeInfo vpmAttribute  =null;
								// Same default rule as for type lines: the line must equal an
								// out-of-the-box value that is never checked, has no related
								// functionality, or has its environment variable set to true.
								boolean isdefault=false;
								if(ootbValues!= null)
								{
									for (int j = 0; j < ootbValues.length; j++) {
										if(mappingValue.equals(ootbValues[j])) {
											if(ootbValues[j].isNeverChecked() || ootbValues[j].getRelatedFunctionality() == null ||(ootbValues[j].getRelatedFunctionality() != null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality())) ))
												isdefault=true;
											break;
										}
									}
								}

								IPLMDictionaryPublicClassItf vpmTypeClass = null;
								String vpmObjectRolledUpType=((MappingTypeRelInfo) mapping).getVPMObject().getName();
								if (!entityPublicDictionaryMap.containsKey(vpmObjectRolledUpType)) {
									entityPublicDictionaryMap.put(vpmObjectRolledUpType, VPLMJCollaborationModelerCheckerMappingCheckerUtil
											.getPublicDictionaryEntity(context, publicDictionary,
													((MappingTypeRelInfo) mapping).kindOfMapping.equals(KindOfMapping.TYPE) ? KindOfObject.TYPE
															: KindOfObject.RELATION,
															vpmObjectRolledUpType));
								}
								if (((MappingTypeRelInfo) mapping).kindOfMapping.equals(KindOfMapping.TYPE))
									vpmTypeClass = (IPLMDictionaryPublicClassItf) entityPublicDictionaryMap.get(vpmObjectRolledUpType);

								// attributeOnSubTNSOrVPM is true when the mapped VPM type is a
								// kind of mxObject, and attributeOnVPMItfOfsubType when the
								// resolved mxObject is a kind of the mapped VPM type. When both
								// are false, the interface search below must justify the line.
								if (vpmTypeClass != null)
									attributeOnSubTNSOrVPM = vpmTypeClass.isKindOf(context, mxObject);
								if (mxObjectDictionary != null)
									attributeOnVPMItfOfsubType = mxObjectDictionary.isKindOf(context, vpmObjectRolledUpType);

								// Not on a related type: look for an interface whose compatible types match the mapped type
								if (!attributeOnSubTNSOrVPM && !attributeOnVPMItfOfsubType) {
									List<String> interfacesToCheck = new ArrayList<>();
									foundVPMObjectInterface = false;
									try {
										IPLMDictionaryPublicInterfaceItf mxInterface = null;
										// An interface is cached only after one of its compatible
										// types matched, so an interface that failed the match is
										// looked up again for the next line that names it.
										if (!interfaceToTypeMap.containsKey(mxObject)) {
											mxInterface = (IPLMDictionaryPublicInterfaceItf) VPLMJCollaborationModelerCheckerMappingCheckerUtil
													.getPublicDictionaryEntity(context, publicDictionary,
															KindOfObject.INTERFACE, mxObject);
										} else {
											mxInterface = interfaceToTypeMap.get(mxObject);
										}
										if (mxInterface != null) {
											List<IPLMDictionaryPublicClassItf> compatibleTypes = (List<IPLMDictionaryPublicClassItf>) (List<?>) mxInterface.getTypes(context);

											String compatibleTypeName;
											// Every compatible type name is collected as the
											// attribute's interface scope. A type matches when its
											// name equals the mapped VPM type, when the mapped VPM
											// type is a kind of it, or, with the symmetry flag on,
											// when it is a kind of the mapped VPM type.
											// vpmTypeKindOfCompatibleType is an accumulated OR, so
											// once one type satisfies it, every later type matches
											// too.
											for (IPLMDictionaryPublicClassItf compatibleType : compatibleTypes) {
												compatibleTypeName = compatibleType.getName();
												interfacesToCheck.add(compatibleTypeName);
												vpmTypeKindOfCompatibleType = vpmTypeKindOfCompatibleType || vpmTypeClass.isKindOf(context, compatibleTypeName);
												boolean compatibleTypeKindOfVPMType = mxToVPMsymetricInterfaceOfVPMToMX && compatibleType.isKindOf(context, vpmTypeClass.getName());
												if (compatibleTypeName.equals(((MappingTypeRelInfo) mapping).getVPMObject().getName()) || vpmTypeKindOfCompatibleType || compatibleTypeKindOfVPMType) {
													if (!foundVPMObjectInterface) {
														foundVPMObjectInterface = true;
														interfaceToTypeMap.put(mxObject, mxInterface);
													}
												}
											}
											// A found interface with no matching compatible type
											// drops the line. A name that is not an interface at
											// all goes on with an AttributeInfo built from the
											// attribute name and mxObject.
											if (!foundVPMObjectInterface) continue;
										}
										if (!attributeMap.containsKey(mxAttrName)) {
											if (mxInterface == null) {
												mxAttribute = new AttributeInfo(mxAttrName, mxObject);
											} else {
												// On a found interface, the attribute is kept only
												// when the interface is a deployment or customer
												// interface or the line is a default; otherwise the
												// line is skipped.
												if (!mxInterface.isDeploymentInterface(context) && !mxInterface.isCustomerInterface(context) && !isdefault)
													continue;
												if ((mxInterface.isDeploymentInterface(context) || mxInterface.isCustomerInterface(context) || isdefault) && foundVPMObjectInterface) {
													// Because mxAttrName is not cached at this point,
													// the helper returns the still-null mxAttribute
													// first and the interface's dictionary attribute of
													// that name second.
													List<Object> vpmInfo = getAllVPMAttributes(context, mxInterface, isdefault, foundVPMObjectInterface, attributeMap, mxAttribute, mxAttrName);
													mxAttribute = (AttributeInfo) vpmInfo.get(0);
													IPLMDictionaryPublicAttributeItf vpmAttr = (IPLMDictionaryPublicAttributeItf) vpmInfo.get(1);
													// A dictionary attribute is wrapped with its
													// interface, given the compatible type names as
													// scope and cached. When the interface has no such
													// attribute, an uncached AttributeInfo holding the
													// name and the interface name is used.
													if (vpmAttr != null && mxAttribute==null) {
														mxAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(context, mxInterface, vpmAttr);
														if(mxInterface!= null)
															mxAttribute.setInterfaceScope(interfacesToCheck);
														attributeMap.put(mxAttrName, mxAttribute);
													}
													else if(vpmAttr==null) {
														mxAttribute=new AttributeInfo(mxAttrName, mxInterface.getName());
													}
												}
											}
										}
										else {
											mxAttribute=attributeMap.get(mxAttrName);
										}
									}
									catch (MatrixException e) {
										// the interface could not be read from the dictionary: the line is skipped
										VPLMIntegTraceUtil.trace(context, "error : MappingInfo.getStructuredAttributeMapping - Unable to read the interface " + mxObject + " (" + e.getMessage() + ")");
										continue;
									}
								}

								// An MX attribute that is still unresolved tries the entity's
								// interface attribute and then its plain attribute, and the line
								// is skipped if both fail; with a null mxObjectDictionary neither
								// lookup is tried. A cached entry replaces whatever the interface
								// search produced.
								if (!attributeMap.containsKey(mxAttrName)) {
									if (mxAttribute == null && attributeMap.containsKey(mxAttrName))
										mxAttribute = attributeMap.get(mxAttrName);
									if (mxAttribute == null && mxObjectDictionary != null)
										mxAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInfo(context, publicDictionary, mxObjectDictionary, mxAttrName);
									if (mxAttribute == null && mxObjectDictionary != null) {
										mxAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(context, publicDictionary, mxObjectDictionary, mxAttrName);
										if (mxAttribute == null)
											continue;
									}
								}
								else {
									mxAttribute=attributeMap.get(mxAttrName);
								}

								// vpmAttribute is still null here, so a cached VPM attribute is
								// reused. Otherwise the interface attribute and then the plain
								// attribute of vpmObject are tried, falling back to a name-only
								// entry, which unlike in the type branch is cached as well.
								if (vpmAttribute == null && attributeMap.containsKey(vpmAttrName)) {
									vpmAttribute = attributeMap.get(vpmAttrName);
								} else {
									if (vpmObjectDictionary != null)
										vpmAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInfo(context, publicDictionary, vpmObjectDictionary, vpmAttrName);
									if (vpmAttribute == null && vpmObjectDictionary != null)
										vpmAttribute = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(context, publicDictionary, vpmObjectDictionary, vpmAttrName);
									if (vpmAttribute == null) {
										// not found in the dictionary: keep the name only
										vpmAttribute = new AttributeInfo(vpmAttrName);
									}
									attributeMap.put(vpmAttrName, vpmAttribute);
								}

								// An interface key line is kept only when at least one side
								// resolved to an interface attribute.
								if (mxAttribute.getInterfaceName() == null && vpmAttribute.getInterfaceName() == null)
									continue;

								// The two booleans record which side, MX first and VPM second,
								// holds an interface attribute.
								MappingAttributeInfo mappingAttribute = new MappingAttributeInfo(interfaceTypeInfo, mxAttribute, vpmTypeOrRelInfo, vpmAttribute,
										mxAttribute.getInterfaceName()!= null, vpmAttribute.getInterfaceName()!= null, attributeSynchDirection, kindOfMapping);
								
								// Without an exact-name match, the line is marked inherited when
								// the MX type is a kind of vpmObject and the VPM type is related
								// through a compatible type or through mxObject. Failing that, it
								// is a child when vpmObject is a kind of the MX type and the
								// interface or mxObject relates to the VPM type; without the
								// symmetry flag both hierarchy flags are false, so neither mark
								// can be set.
								if(!attributeOnMxObject) 
								{
									if((vpmTypeKindOfCompatibleType || attributeOnSubTNSOrVPM) && attributeOnSubTypeOfVPMType) {
										mappingAttribute.setIsInherited(true);
									}
									else if ( (foundVPMObjectInterface || attributeOnVPMItfOfsubType) && attributeOnSubItfOfVPMType ) {
										mappingAttribute.setChild(true);
									}
								}
								// Merges into the list or appends to it, and sets the default flag
								// when isdefault is true.
								attributeMappingList = markMappingValue(mappingAttribute,attributeMappingList,isdefault);
							}
						}
					}
				}
				}

		}
	}


	/**
	 * Returns, in input order, the lines of otherMappingLines that are parents of mappingLine. A
	 * line is a parent when both the MX and the VPM names of mappingLine are kinds of the
	 * candidate's names (isKindOf for TYPE candidates, isKindOfRel for RELATION candidates) and
	 * the two directions are compatible.
	 */
	public static List<MappingTypeRelInfo> getParentMappingLines(Context context, MappingTypeRelInfo mappingLine, List<MappingTypeRelInfo> otherMappingLines) {
		List <MappingTypeRelInfo> parentLines = new LinkedList<>();
		for(MappingTypeRelInfo parentMapping : otherMappingLines )
		{
			// Compared by reference, so a distinct but equal line in the list is still tested.
			if(parentMapping!=mappingLine) {
				try {
					// Directions are compatible when equal or when either one is BOTH; for example
					// an MX_To_VPM candidate fits an MX_To_VPM or BOTH line but not a VPM_To_MX
					// one. A VPLMIntegException from the check just leaves this candidate out.
					if(parentMapping.kindOfMapping.equals(KindOfMapping.TYPE) &&(MdCollabDictionaryUtilities.isKindOf(context, mappingLine.getMXObject().getName(), parentMapping.getMXObject().getName()) &&  MdCollabDictionaryUtilities.isKindOf(context, mappingLine.getVPMObject().getName(),parentMapping.getVPMObject().getName())) && ( (parentMapping.getSynchDirection().equals(mappingLine.getSynchDirection()) || parentMapping.getSynchDirection().equals(SynchronizationDirection.BOTH) ||mappingLine.getSynchDirection().equals(SynchronizationDirection.BOTH)))) {
						parentLines.add(parentMapping);
					}
				} catch (VPLMIntegException e) {
				}
				try {
					// Runs independently of the type test; the candidate's kind decides which of
					// the two tests can add it.
					if(parentMapping.kindOfMapping.equals(KindOfMapping.RELATION) &&(MdCollabDictionaryUtilities.isKindOfRel(context, mappingLine.getMXObject().getName(), parentMapping.getMXObject().getName()) &&  MdCollabDictionaryUtilities.isKindOfRel(context, mappingLine.getVPMObject().getName(),parentMapping.getVPMObject().getName())) && ( (parentMapping.getSynchDirection().equals(mappingLine.getSynchDirection()) || parentMapping.getSynchDirection().equals(SynchronizationDirection.BOTH) ||mappingLine.getSynchDirection().equals(SynchronizationDirection.BOTH)))){
						parentLines.add(parentMapping);
					}
				} catch (VPLMIntegException e) {
				}
			}
		}

		return parentLines;
	}

	/**
	 * This method extract the structured TNS mapping: the first value is the
	 * type, the following values are its specialization types.
	 *
	 * @param context       The user context.
	 * @param mappingValues The refined attribute values.
	 * @param testInfo      The test information holding the default values.
	 * @return a list of {@link MappingTNSInfo}.
	 */
	public static List<MappingTNSInfo> getStructuredTNSMapping(Context context,
			List<MappingCheckerRefinedAttrValue> mappingValues,MappingCheckerAttrTestInformation testInfo) {
		// Each value with at least two fields becomes one MappingTNSInfo whose field 0 is the base
		// type and whose later non-empty fields are specializations. For example
		// {"T","S1","","S2"} yields base T with specializations S1 and S2.
		List<MappingTNSInfo> tnsMappings = new LinkedList<>();
		IPLMDictionaryPublicItf publicDictionary = new IPLMDictionaryPublicFactory().getDictionary();


		for (MappingCheckerRefinedAttrValue mappingValue : mappingValues) {
			String[] splittedMapping = mappingValue.getValues();
			// A single-field value carries no specialization and is skipped.
			if (splittedMapping.length > 1) {
				IPLMDictionaryPublicEntityItf publicEntityItf = VPLMJCollaborationModelerCheckerMappingCheckerUtil
						.getPublicDictionaryEntity(context, publicDictionary, KindOfObject.TYPE, splittedMapping[0]);
				
				// A base type missing from the dictionary drops the whole value.
				if(publicEntityItf == null) {
					continue;
				}

				MappingTNSInfo tnsMappingInfo = new MappingTNSInfo(
						VPLMJCollaborationModelerCheckerMappingCheckerUtil
								.convertPublicDictionaryEntityToTypeRelInfo(context, publicEntityItf));


				for (int i = 1; i < splittedMapping.length; i++) {
					if (!splittedMapping[i].isEmpty()) {
						boolean isdefault = false;
						MappingCheckerRefinedAttrValue[] ootbValues = testInfo.getOotbValue();
						// A specialization is a default when any out-of-the-box value with the
						// same base type lists it after field 0. Unlike the other builders, there
						// is no null check on getOotbValue() here and no environment-variable
						// test.
						for (int j = 0; j < ootbValues.length; j++) {
							if(ootbValues[j].getValues()[0].equals(splittedMapping[0]))
							{
								String[] ootbFields =ootbValues[j].getValues();
								for (int k = 1; k < ootbFields.length; k++) {

									if(ootbFields[k].equals(splittedMapping[i])) {
										isdefault=true;
										break;
									}
								}
							}
						}
						TypeOrRelInfo vpmtypeOrRelInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil
								.convertPublicDictionaryEntityToTypeRelInfo(context,
										VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(
												context, publicDictionary, KindOfObject.TYPE, splittedMapping[i]));
						// A specialization that does not resolve as a dictionary type is still
						// kept. For a base type that is a kind of VPMReference, it gets the
						// discipline NLS value as its display value.
						if (vpmtypeOrRelInfo == null) {
							try {
								// For a VPMReference the discipline NLS value is used as display value
								if (publicEntityItf.isKindOf(context, "VPMReference")) {
									String disciplineNLSValue = 
											VPLMJCollaborationModelerCheckerMappingCheckerUtil.getDisciplineNLSValue(
													context, publicDictionary, publicEntityItf, splittedMapping[i]);
									vpmtypeOrRelInfo = new TypeOrRelInfo(KindOfObject.TYPE, false, 
											splittedMapping[i], null, disciplineNLSValue);
								}

							} catch (MatrixException e) {
								VPLMIntegTraceUtil.trace(context, "error : MappingInfo.getStructuredTNSMapping - Unable to ");
							}
							// Also reached when the NLS lookup threw or returned nothing usable;
							// the specialization name then serves as its own display value.
							if (vpmtypeOrRelInfo == null) {
								
								vpmtypeOrRelInfo = new TypeOrRelInfo(KindOfObject.TYPE, false, splittedMapping[i],
										null, splittedMapping[i]);
							}
						}
						// The default flag is set on the object that addSpecializationType
						// returns.
						tnsMappingInfo.addSpecializationType(vpmtypeOrRelInfo).setDefault(isdefault);
					}
				}
				tnsMappings.add(tnsMappingInfo);
			}
		}
		return tnsMappings;
	}
	/**
	 * Marks the attribute as default when requested, never clearing the flag, then merges it. If a
	 * line for the same pair in the other direction is already present, that line becomes BOTH and
	 * attribute is discarded; otherwise attribute is appended. The list is changed in place and
	 * returned.
	 */
	public static List<MappingAttributeInfo> markMappingValue(MappingAttributeInfo attribute, List<MappingAttributeInfo> attributeMappingList, boolean isdefault) {
		if(isdefault)
		{
			attribute.isDefaultValue=true;
		}
		MappingAttributeInfo symmetricMapping = (MappingAttributeInfo) attribute.hasSymmetricMappingContainedIn(attributeMappingList);
		if (symmetricMapping != null) {
			symmetricMapping.setSynchDirection(SynchronizationDirection.BOTH);
		} else {
			attributeMappingList.add(attribute);
		}
		return attributeMappingList;
	}
	
	/**
	 * Returns a two-element list. The first element is the cached AttributeInfo for vpmAttrName,
	 * or the given vpmAttribute unchanged when the name is not cached; the second is the
	 * interface's dictionary attribute of that name, fetched only when the name is not cached and
	 * null otherwise.
	 */
	public static List<Object> getAllVPMAttributes(Context context, IPLMDictionaryPublicInterfaceItf vpmObjectDictionary, boolean isdefault, boolean foundVPMObjectInterface, Map<String, AttributeInfo> attributeMap, AttributeInfo vpmAttribute,String vpmAttrName) throws MatrixException {
	
		List<Object> vpmInfo = new ArrayList<>();
		IPLMDictionaryPublicAttributeItf vpmAttr = null;
		if(attributeMap.containsKey(vpmAttrName))
			vpmAttribute = attributeMap.get(vpmAttrName);
		else {
		 vpmAttr = vpmObjectDictionary.getAttribute(context, vpmAttrName);
		 }
		vpmInfo.add(vpmAttribute);
		vpmInfo.add(vpmAttr);
		return vpmInfo;		

	}
}
