/*
 * Validates the synchronization mapping stored as attributes of the "VPLMInteg-SynchParameters"
 * object named after a solution, and offers boolean checks on single type, attribute and TNS
 * mappings. validate and validateFromODT follow one path: read the raw attributes, wrap each in a
 * MappingReportInformation in attributesReportInfo, run mandatory and basic checks on those
 * entries, build a flat view and then a structured list of type mappings, run logical checks, and
 * fold every error into a string that starts with "true|" or "false|". attributesReportInfo is
 * instance state shared by these steps, so buildFlatMappingView must run after the entries are
 * created. The static map_odtMapping holds overrides that updateParamObjectMappingFromODT stores
 * and that validate later merges in.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.tnsmapping.MappingTNSInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerAttrTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerRefinedAttrValue;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerTestReport;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingBasic;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingInteg;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingLogic;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.VPLMJCollabValidateMappingSym;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabParamObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * This class is the main entry point of the Mapping Validation Rule.<br>
 *         Implements the IVPLMJCollaborationModelerCheckerRule interface to
 *         allow dynamic loading and call by the CollaborationModelerChecker
 *         engine.
 */
public class VPLMJCollaborationMappingCheckerValidationRule implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Attribute name to override text, filled by updateParamObjectMappingFromODT. It is static, so
	 * overrides persist across instances and calls; validate copies them over the freshly read
	 * parameters, so an override wins over the stored value for the same key.
	 */
	private static Map<String, String> map_odtMapping = new HashMap<String, String>();

	/**
	 * Per-attribute record: the raw text read from the parameter object, the refined values that
	 * buildFlatMappingView appends to, and the test reports that the check classes receive through
	 * attributesReportInfo. As a non-static inner class it needs an enclosing rule instance.
	 */
	public class MappingReportInformation {
		/**
		 * @uml.property  name="rawAttributeValue" unqualified="true"
		 */
		private final String rawAttributeValue;
		/**
		 * @uml.property  name="genericAttributeValues" unqualified="true"
		 */
		private List<MappingCheckerRefinedAttrValue> genericAttributeValues;
		/**
		 * @uml.property  name="attributeTestReport" unqualified="true"
		 */
		private List<MappingCheckerTestReport> attributeTestReport;

		public MappingReportInformation(final String myRawAttributeValue) {
			// Only this constructor assigns the fields and no setters exist, so both lists start
			// empty and are never null for entries built here.
			rawAttributeValue = myRawAttributeValue;
			attributeTestReport = new LinkedList<MappingCheckerTestReport>();
			genericAttributeValues = new LinkedList<MappingCheckerRefinedAttrValue>();
		}

		/**
		 * Getter of the property <tt>rawAttributeValue</tt>
		 * 
		 * @return Returns the rawAttributeValue.

		 * @uml.property  name="rawAttributeValue"
		 */
		public String getRawAttributeValue() {
			return rawAttributeValue;
		}

		/**
		 * Getter of the property <tt>genericAttributeValues</tt>
		 * 
		 * @return Returns the genericAttributeValues.

		 * @uml.property  name="genericAttributeValues"
		 */
		public List<MappingCheckerRefinedAttrValue> getGenericAttributeValues() {
			// Returns the live list rather than a copy, so values appended by callers stay in this
			// record and in the flat view that shares it.
			return genericAttributeValues;
		}

		/**
		 * Getter of the property <tt>attributeTestReport</tt>
		 * 
		 * @return Returns the attributeTestReport.

		 * @uml.property  name="attributeTestReport"
		 */
		public List<MappingCheckerTestReport> getAttributeTestReport() {
			// Live list; validate and validateFromODT read every report in it when they build the
			// final text.
			return attributeTestReport;
		}
	};

	/**
	 * @uml.property  name="attributesReportInfo" qualifier="get:java.lang.String com.lanvebex.collaborationmodelerchecker.rules.envchecker.VPLMJCollaborationMappingCheckerValidationRule$MappingReportInformation"
	 */
	private Map<String, MappingReportInformation> attributesReportInfo = new HashMap<String, MappingReportInformation>();

	/**
	 * Fixed at false. The widget methods shown take their own checkAssumedErrors argument instead
	 * of reading this constant.
	 */
	public static final boolean CHECK_ASSUMED_ERRORS = false;

	/**
	 * @see com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule#validate
	 *      (com.lanvebex.vplmintegration.util.session.MDCollaborationSession,
	 *      com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject, java.util.Map)
	 */
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject objData,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mpaConnectedData) {

		// The result has the form "<valid>|<report>". For example, two error messages on attribute
		// X give "false|X : \n<msg1>\n\n<msg2>\n\n".
		String checkerReport = new String("");
		// Starts valid; the catch blocks, failing attribute reports and a failing structured
		// report can each switch it to FALSE, and nothing switches it back.
		Boolean checkerIsValid = Boolean.TRUE;

		String strSolutionName = "";
		Context context = session.getContext();

		Map<String, String> mapParam = null;
		// Stays null when the revision is unsupported or reading fails, which makes the
		// structured-mapping section of the report be skipped.
		MappingCheckerTestReport structuredMappingReport = null;
		try {
			//Get the revision name
			strSolutionName = MDCollabParamObject.getSolutionName(context);
			// Only these two solution names are checked. Any other name only sets a message and
			// leaves checkerIsValid TRUE, so the result starts with "true|" unless leftover
			// entries in attributesReportInfo carry failures.
			if (strSolutionName.equals("NewTypingTeam") ||
				strSolutionName.equals("NewTypingVPM")) {
				try {
					//Get mapping
					
					VPLMBusObject objectParam = new VPLMBusObject(context, "VPLMInteg-SynchParameters",
							"vplm", strSolutionName, null);
					// The parameter object's attribute map becomes the flat mapping to check, and
					// the ODT overrides are merged into this same map.
					mapParam = objectParam.getAttributesValue(null);
					
					// putAll replaces values for keys already present and adds keys that the
					// parameter object lacks.
					if(!map_odtMapping.isEmpty()){
						mapParam.putAll(map_odtMapping);
					}
					
					// One fresh report entry per attribute, keyed by attribute name. put replaces
					// any entry left from an earlier call for the same key, so its lists start
					// empty again.
					for (Map.Entry<String, String> mapEntry : mapParam.entrySet()) {
						attributesReportInfo.put(mapEntry.getKey(), 
												 new MappingReportInformation(mapEntry.getValue()));
					}


					/** --------- attributesReportInfo Analysis Start --------- **/

					VPLMJCollabValidateMappingLogic.checkMandatoryAttributes(attributesReportInfo,
							MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));

					// Both checks receive the report map before the structured mapping is built.
					// buildFlatMappingView then appends to the same entries, so this order must
					// hold.
					VPLMJCollabValidateMappingBasic.checkBasicAspects(context, attributesReportInfo,
							MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));

					/** --------- Build Structured Mapping Representation --------- **/

					List<MappingTypeRelInfo> types = MappingInfo.getStructuredMapping(context,
							buildFlatMappingView(MappingCheckerTestInformation.MAPPINGTESTINFO
									.get(strSolutionName)),
							MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName),
							false);
					/** --------- Build Structured Mapping Representation --------- **/
					/** --------- attributesReportInfo Analysis End --------- **/

					/** --------- Logical Validation of Structured Mapping Start --------- **/

					/** --- Cloud Restriction(Mapping Behavior) recompute ---- */
					boolean isCLOUDEnv = MDCollabIntegrationUtilities.isCLOUDEnv(session.getContext());
					
					// In a cloud environment the logical checks see a filtered copy of the
					// mapping. Type mappings in MX_To_VPM are dropped and BOTH becomes VPM_To_MX.
					// For example, directions MX_To_VPM, BOTH, VPM_To_MX yield two copies, both
					// VPM_To_MX.
					List<MappingTypeRelInfo> cloudMappingTypes = new LinkedList<MappingTypeRelInfo>();
					if (isCLOUDEnv) {
						//In a CLOUD environment, MX to VPM mappings are dropped
						//and BOTH mappings are restricted to VPM to MX.
						
						for(MappingTypeRelInfo typeInfo : types) {
							// The default flag is read before copying because the constructor
							// below does not take it, and it is set again on the copy.
							boolean defaultValue = typeInfo.isDefaultValue();
							if(typeInfo.getSynchDirection() != SynchronizationDirection.MX_To_VPM) {
								// New objects are built rather than the originals changed, so the
								// list in types keeps its original directions.
								MappingTypeRelInfo cloudTypeInfo = new MappingTypeRelInfo(typeInfo.getVPMObject(), typeInfo.getMXObject(), 
										 typeInfo.getMappingRelation(), typeInfo.getSynchDirection(), 
										 typeInfo.getKindOfMapping(), typeInfo.getTab());
								cloudTypeInfo.setDefaultValue(defaultValue);
								
								//Correction
								if(cloudTypeInfo.getSynchDirection() == SynchronizationDirection.BOTH){
									cloudTypeInfo.setSynchDirection(SynchronizationDirection.VPM_To_MX);
								}
								
								//Attribute
								List<MappingAttributeInfo> attributeListToPut = new ArrayList<MappingAttributeInfo>();
								for(MappingAttributeInfo atr : typeInfo.getAttributeMappingList()) {
									boolean defaultAttrValue = atr.isDefaultValue();
									if(atr.getSynchDirection() != SynchronizationDirection.MX_To_VPM) {
										MappingAttributeInfo cloudAtr = new MappingAttributeInfo(atr.getVPMObject(), 
											 										  atr.getVPMAttribute(), 
											 										  atr.getMXObject(), 
											 										  atr.getMXAttribute(),
											 										  atr.hasVPMInterface(), 
											 										  atr.hasMXInterface(), 
											 										  atr.getSynchDirection(), 
											 										  atr.getKindOfMapping());
										cloudAtr.setDefaultValue(defaultAttrValue);
										
										//Correction
										if(cloudAtr.getSynchDirection() == SynchronizationDirection.BOTH){
											cloudAtr.setSynchDirection(SynchronizationDirection.VPM_To_MX);
										}
										
										attributeListToPut.add(cloudAtr);
									}
								}
								// The copy's attribute list is assigned explicitly because the
								// constructor call does not carry attribute mappings over.
								cloudTypeInfo.setAttributeMappingList(attributeListToPut);
								cloudMappingTypes.add(cloudTypeInfo);
							}
						}
						
						// Unlike the non-cloud call, this call passes true as an extra last
						// argument.
						structuredMappingReport = VPLMJCollabValidateMappingLogic.checkLogicalAspects(context,
										cloudMappingTypes, attributesReportInfo, 
										MappingCheckerTestInformation.MAPPINGTESTINFO
										.get(strSolutionName),true);
					}
					/** --- Cloud Restriction(Mapping Behavior) recompute ---- */
					else {
						structuredMappingReport = VPLMJCollabValidateMappingLogic.checkLogicalAspects(context, types, attributesReportInfo, MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));
					}
					/** --------- Logical Validation of Structured Mapping End --------- **/

				} catch (VPLMIntegException e) {
					// A VPLMIntegException from reading the parameter object or from the checks
					// lands here; structuredMappingReport stays null and this message replaces the
					// report text.
					checkerIsValid = Boolean.FALSE;
					checkerReport = "Failed to get mapping object...";
				}
			} else {
				// checkerIsValid is not changed here; only the message is set.
				checkerReport = "The current revision isn't supported by the mapping checker. The mapping checker only support \"NewTyping\" revisions.";
			}
		}

		//In case of missing revision or config problem return failure
		catch (VPLMIntegException e) {
			checkerIsValid = Boolean.FALSE;
			// Reached when getSolutionName throws VPLMIntegException.
			checkerReport = "Failed to get revision...";
		}

		// Builds one section per attribute that has error text. The attribute name heads its first
		// non-empty message, and later messages for the same attribute are appended without
		// repeating the name.
		for (Map.Entry<String, MappingReportInformation> attrReportEntry : attributesReportInfo.entrySet()) {
			boolean isAttrReportAdded = false ;
		
			for (MappingCheckerTestReport attrReport : attrReportEntry.getValue().getAttributeTestReport()) {
				String attrReportMessage = attrReport.toStringWithErrorsOnly(0) ;
				// An empty message adds no text but does not stop the result check below.
				if (!attrReportMessage.equals("")) {
					if (isAttrReportAdded) {
						checkerReport += attrReportMessage + "\n\n" ;
					} else {
						checkerReport += attrReportEntry.getKey() + " : \n" +
							             attrReportMessage + "\n\n" ;
						isAttrReportAdded = true ;
					} ;
				}
	
				// A result of 1 or 2 marks the whole mapping invalid here. The boolean methods
				// further down treat only 1 as failure.
				if ((attrReport.getTestResult() == 1 || attrReport.getTestResult() == 2) && checkerIsValid) {
					checkerIsValid = Boolean.FALSE ;
				}
			}	
		}

		// The structured report is appended after all attribute sections, and only when its result
		// is 1 or 2.
		if ( structuredMappingReport != null && ( structuredMappingReport.getTestResult() == 1 || structuredMappingReport.getTestResult() == 2 ) ) {
			checkerIsValid = Boolean.FALSE;
			checkerReport += "Checks on structured mapping : \n" + structuredMappingReport.toStringWithErrorsOnly(0) ;
		}

		// For example, with no failures and no messages, the result is "true|".
		return checkerIsValid.toString() + "|" + checkerReport;
	}

	/**
	 * @param mappingTestInfos
	 * @return
	 */
	private Map<String, List<MappingCheckerRefinedAttrValue>> buildFlatMappingView(Map<String, MappingCheckerAttrTestInformation> mappingTestInfos) {
		// Maps each column attribute named in the five MappingInfo lists to its entry's generic
		// value list, after appending the enabled out-of-the-box values. Every listed name must
		// have an entry in attributesReportInfo and in mappingTestInfos because both lookups are
		// dereferenced directly. Values are appended, so calling this twice on the same entries
		// would add them twice; validate avoids this by creating fresh entries first.
		Map<String, List<MappingCheckerRefinedAttrValue>> attributeToAttributeValues = new HashMap<String, List<MappingCheckerRefinedAttrValue>>();
		for (int i = 0; i < MappingInfo.typeOrRelMappingAttributes.size(); i++) {
			String colAttr = MappingInfo.typeOrRelMappingAttributes.get(i);
			if ( attributesReportInfo.get(colAttr).getGenericAttributeValues() != null ) {
				if ( mappingTestInfos.get(colAttr).getOotbValue() != null ) {
					MappingCheckerRefinedAttrValue[] ootbValues = mappingTestInfos.get(colAttr).getOotbValue();
					for (int j = 0; j < ootbValues.length; j++) {
						// An out-of-the-box value is kept when it has no related functionality, or
						// when the environment variable of that name parses as true.
						// Boolean.parseBoolean ignores case and returns false for an unset
						// variable. For example, with functionality "F", F=TRUE keeps the value,
						// while F unset or "yes" skips it.
						if ( (ootbValues[j].getRelatedFunctionality() == null) || (ootbValues[j].getRelatedFunctionality() !=null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))) ) {
							attributesReportInfo.get(colAttr).getGenericAttributeValues().add( ootbValues[j] );
						}
					}
				}
			}
			// The returned map holds the entry's own list object, so later additions to either are
			// seen through both.
			attributeToAttributeValues.put(colAttr,attributesReportInfo.get(colAttr).getGenericAttributeValues());
		}
		// Same pass for the MX-to-VPM type or relation attribute columns.
		for (int i = 0; i < MappingInfo.MXToVPMtypeOrRelAttrMappingAttributes.size(); i++) {
			String colAttr = MappingInfo.MXToVPMtypeOrRelAttrMappingAttributes.get(i);
			if ( attributesReportInfo.get(colAttr).getGenericAttributeValues() != null ) {
				if ( mappingTestInfos.get(colAttr).getOotbValue() != null ) {
                    MappingCheckerRefinedAttrValue[] ootbValues = mappingTestInfos.get(colAttr).getOotbValue();
                    for (int j = 0; j < ootbValues.length; j++) {
                        if ( (ootbValues[j].getRelatedFunctionality() == null) || (ootbValues[j].getRelatedFunctionality() !=null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))) ) {
                            attributesReportInfo.get(colAttr).getGenericAttributeValues().add( ootbValues[j] );
                        }
                    }
				}
			}
			attributeToAttributeValues.put(colAttr,attributesReportInfo.get(colAttr).getGenericAttributeValues());
		}
		// Same pass for the VPM-to-MX type or relation attribute columns.
		for (int i = 0; i < MappingInfo.VPMToMXtypeOrRelAttrMappingAttributes.size(); i++) {
			String colAttr = MappingInfo.VPMToMXtypeOrRelAttrMappingAttributes.get(i);
			if ( attributesReportInfo.get(colAttr).getGenericAttributeValues() != null ) {
				if ( mappingTestInfos.get(colAttr).getOotbValue() != null ) {
					MappingCheckerRefinedAttrValue[] ootbValues = mappingTestInfos.get(colAttr).getOotbValue();
					for (int j = 0; j < ootbValues.length; j++) {
						if ( (ootbValues[j].getRelatedFunctionality() == null) || (ootbValues[j].getRelatedFunctionality() !=null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))) ) {
							attributesReportInfo.get(colAttr).getGenericAttributeValues().add( ootbValues[j] );
						}
					}
				}
			}
			attributeToAttributeValues.put(colAttr,attributesReportInfo.get(colAttr).getGenericAttributeValues());
		}
		// Same pass for the MX-to-VPM interface attribute columns.
		for (int i = 0; i < MappingInfo.MXToVPMinterfaceAttrMappingAttributes.size(); i++) {
			String colAttr = MappingInfo.MXToVPMinterfaceAttrMappingAttributes.get(i);
			if ( attributesReportInfo.get(colAttr).getGenericAttributeValues() != null ) {
				if ( mappingTestInfos.get(colAttr).getOotbValue() != null ) {
                    MappingCheckerRefinedAttrValue[] ootbValues = mappingTestInfos.get(colAttr).getOotbValue();
                    for (int j = 0; j < ootbValues.length; j++) {
                        if ( (ootbValues[j].getRelatedFunctionality() == null) || (ootbValues[j].getRelatedFunctionality() !=null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))) ) {
                            attributesReportInfo.get(colAttr).getGenericAttributeValues().add( ootbValues[j] );
                        }
                    }
				}
			}
			attributeToAttributeValues.put(colAttr,attributesReportInfo.get(colAttr).getGenericAttributeValues());
		}
		// Same pass for the VPM-to-MX interface attribute columns.
		for (int i = 0; i < MappingInfo.VPMToMXinterfaceAttrMappingAttributes.size(); i++) {
			String colAttr = MappingInfo.VPMToMXinterfaceAttrMappingAttributes.get(i);
			if ( attributesReportInfo.get(colAttr).getGenericAttributeValues() != null ) {
				if ( mappingTestInfos.get(colAttr).getOotbValue() != null ) {
				MappingCheckerRefinedAttrValue[] ootbValues = mappingTestInfos.get(colAttr).getOotbValue();
					for (int j = 0; j < ootbValues.length; j++) {
						if ( (ootbValues[j].getRelatedFunctionality() == null) || (ootbValues[j].getRelatedFunctionality() !=null && Boolean.parseBoolean(System.getenv(ootbValues[j].getRelatedFunctionality()))) ) {
							attributesReportInfo.get(colAttr).getGenericAttributeValues().add( ootbValues[j] );
						}
					}
				}
			}
			attributeToAttributeValues.put(colAttr,attributesReportInfo.get(colAttr).getGenericAttributeValues());
		}
		return attributeToAttributeValues;
	}
	

	/**
	 * Validates a structured mapping.
	 * The input mapping has to be a valid structured mapping.
	 *
	 * @param context
	 * @param structuredMapping the list of type mappings to check
	 * @param mxAttributes
	 * @param checkAssumedErrors check assumed errors flag
	 * @return true unless a failure was found
	 */

	public boolean validateLogicalMapping(Context context,
			List<MappingTypeRelInfo> structuredMapping,
			Map<String, List<AttributeInfo>> mxAttributes,
			boolean checkAssumedErrors) {

		/** --------- Logical Validation of Structured Mapping Start --------- **/
		MappingCheckerTestReport structuredMappingReportCau = new MappingCheckerTestReport("Mapping Checker - Logical validation");
		// One dictionary serves every lookup, and the cache below maps an object name to its
		// dictionary entity. MX and VPM names share one key space, so a name that appears on both
		// sides is looked up once.
		IPLMDictionaryPublicItf pdi = new  IPLMDictionaryPublicFactory().getDictionary();
		Map<String, IPLMDictionaryPublicEntityItf> mapTypeRelItf = new HashMap<String, IPLMDictionaryPublicEntityItf>();

		for (MappingTypeRelInfo stMapping : structuredMapping) {
			// Looks up the name only when it is not cached yet. A null entity is not stored, so
			// the lookup is tried again for the next mapping that uses the same name.
			if ( mapTypeRelItf.get(stMapping.getMXObject().getName()) == null ) {
				// A TYPE mapping looks the name up as a type; any other kind of mapping looks it
				// up as a relation.
				IPLMDictionaryPublicEntityItf enti = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(context, pdi, stMapping.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, stMapping.getMXObject().getName());
				if ( enti != null ) {
					mapTypeRelItf.put(stMapping.getMXObject().getName(), enti);
				}
			}
				
			// Same cached lookup for the VPM side of the mapping.
			if ( mapTypeRelItf.get(stMapping.getVPMObject().getName()) == null ) {
				IPLMDictionaryPublicEntityItf entiVPM = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(context, pdi, stMapping.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, stMapping.getVPMObject().getName());
				if ( entiVPM != null ) {
					mapTypeRelItf.put(stMapping.getVPMObject().getName(), entiVPM);
				}
			}
				
		}
		/** Test structured mapping existence of attributes */
		structuredMappingReportCau.addReport(VPLMJCollabValidateMappingBasic.checkAttributesExistenceOnStructuredMapping(context, structuredMapping, mxAttributes, mapTypeRelItf));

		/** Test structured mapping basic attribute support  */
		for (MappingTypeRelInfo stMapping : structuredMapping) {
			// Mappings without attribute mappings, whether the list is null or empty, add no
			// basic-support reports.
			if ( stMapping.getAttributeMappingList() != null && stMapping.getAttributeMappingList().size() != 0 ) {
				for (MappingAttributeInfo attrSCT : stMapping.getAttributeMappingList()) {
					/** Test structured attribute basic support */
					structuredMappingReportCau.addReport(VPLMJCollabValidateMappingInteg.checkBasicAttributeSupport(attrSCT));	
				}
			}
		}

		/** Validate attributes compatibility (Integ Preco) */
		structuredMappingReportCau.addReport(VPLMJCollabValidateMappingInteg.checkMappedAttributesCompatibilityOnStructuredMapping(context, structuredMapping, mxAttributes, checkAssumedErrors, mapTypeRelItf));

		/** Validate attributes cardinality (Sym Preco) */
		structuredMappingReportCau.addReport(VPLMJCollabValidateMappingSym.checkAttributesCardinality(context, structuredMapping));
			
		/** --------- Logical Validation of Structured Mapping End --------- **/

		if ( structuredMappingReportCau.getTestResult() != 1 ) {
			// Only a combined result of exactly 1 returns false; any other value, including 2,
			// returns true.
			return true;
		}
		else {
			return false;
		}

	}

	/**
	 * This method allows to validate if the input single type mapping is logical. 

	 * @param context 
	 * @param typeToCheck the type mapping to check
	 * @param listOfStructuredMappingOfTypeMapping the list of type mappings containing the mapping to check
	 * @return Boolean result of the validation check
	 */
	public boolean validateLogicalTypeMappingForTypeMappingWidget(Context context, 
			MappingTypeRelInfo typeToCheck,
			List<MappingTypeRelInfo> listOfStructuredMappingOfTypeMapping) {                  

		// Collects the validity, cardinality and side reports for one type mapping; the boolean
		// result depends only on this combined report.
		MappingCheckerTestReport typeMappingReport = 
			new MappingCheckerTestReport("Type Mapping Checker - Logical validation for TypeMapping");
		// Both inputs must be non-null; otherwise a single failing report with a message is
		// produced.
		if ( typeToCheck != null && listOfStructuredMappingOfTypeMapping != null ) {

			/** Test valitidy of the structured mapping selected at top level */
			typeMappingReport.addReport(VPLMJCollabValidateMappingBasic.checkTypeMappingValidity(context, new IPLMDictionaryPublicFactory().getDictionary(), typeToCheck));

			/** Test of all mapping constraint of this type mapping */
			MappingCheckerTestReport cardinalityReport = VPLMJCollabValidateMappingSym.checkTypesOrRelationsCardinality(listOfStructuredMappingOfTypeMapping);
			// Cardinality is checked over the whole list, not only over typeToCheck.
			typeMappingReport.addReport(cardinalityReport);

			// Each attribute mapping of a one-way type mapping must have the same direction as the
			// type. For example, a VPM_To_MX type with a BOTH attribute is reported.
			MappingCheckerTestReport typeMappingSideReportAttr = new MappingCheckerTestReport("Attribute mapping side compatibility");
			if ( typeToCheck.getAttributeMappingList() != null && typeToCheck.getAttributeMappingList().size() != 0 ) {
				List<MappingAttributeInfo> attrMappingList = typeToCheck.getAttributeMappingList();
				SynchronizationDirection sideToCheck = typeToCheck.getSynchDirection();
				// A BOTH type mapping accepts attribute mappings of any direction, so the loop is
				// skipped.
				if ( !sideToCheck.equals(SynchronizationDirection.BOTH) ) {
					for (int i = 0; i < attrMappingList.size(); i++) {
						MappingAttributeInfo attrToCheck = attrMappingList.get(i);
						if ( !sideToCheck.equals(attrToCheck.getSynchDirection() ) ) {
							typeMappingSideReportAttr.setTestMessage("Side of attribute mapping '" + attrToCheck.getVPMAttribute() + "'/" + attrToCheck.getMXAttribute() + "' is not compatible with type mapping side");
							// isFailure is called only while the result is still 0, so several
							// mismatches do not call it again; each mismatch still calls
							// setTestMessage.
							if ( typeMappingSideReportAttr.getTestResult() == 0 ) {
								typeMappingSideReportAttr.isFailure();
							}
						}
					}
				}
			}
			// Added even when no attribute was checked.
			typeMappingReport.addReport(typeMappingSideReportAttr);
		}
		else {
			// Null inputs case
			typeMappingReport.isFailure();
			typeMappingReport.setTestMessage("Some inputs are null.");
		}

		// As elsewhere, only a combined result of 1 returns false.
		if ( typeMappingReport.getTestResult() != 1 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	/**
	 * This method allows to validate if each type mapping of the input list is logical. 

	 * @param context 
	 * @param listOfStructuredMappingOfTypeMapping the list of type mappings to check
	 * @return Boolean result of the validation check
	 */
	public boolean validateLogicalListOfTypeMappingForTypeMappingWidget(Context context, 
			List<MappingTypeRelInfo> listOfStructuredMappingOfTypeMapping) {                  

		// Runs validity checks on every mapping in the list, then side checks on every mapping,
		// and folds all of them into one report.
		MappingCheckerTestReport typeMappingReport = 
			new MappingCheckerTestReport("Type Mapping Checker - Logical validation for TypeMapping");
		if ( listOfStructuredMappingOfTypeMapping != null ) {

			// One dictionary instance is reused for the validity check of every mapping in the
			// list.
			IPLMDictionaryPublicItf pdi = new  IPLMDictionaryPublicFactory().getDictionary();
			for (int indexMapping = 0; indexMapping < listOfStructuredMappingOfTypeMapping.size(); indexMapping++) {
				MappingTypeRelInfo typeToCheck = listOfStructuredMappingOfTypeMapping.get(indexMapping);
				typeMappingReport.addReport(VPLMJCollabValidateMappingBasic.checkTypeMappingValidity(context,pdi,typeToCheck));
			}
			
			// The second pass uses the shared helper for side compatibility instead of the inline
			// loop of the single-mapping method.
			for (int indexMapping = 0; indexMapping <  listOfStructuredMappingOfTypeMapping.size(); indexMapping++) {
				MappingTypeRelInfo typeToCheck = listOfStructuredMappingOfTypeMapping.get(indexMapping);
				MappingCheckerTestReport typeMappingSideReportAttr = 
					VPLMJCollabValidateMappingBasic.checkTypeMappingSideCompatibilityWithAttributeMapping(context,typeToCheck);
				typeMappingReport.addReport(typeMappingSideReportAttr);
			}


		}
		else {
			// Null inputs case
			typeMappingReport.isFailure();
			typeMappingReport.setTestMessage("Some inputs are null.");
		}

		// Only a combined result of 1 returns false.
		if ( typeMappingReport.getTestResult() != 1 ) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * This method allows to validate the attribute mappings of the type mapping
	 * identified by the given vpm side, mx side and synchronization direction.
	 *
	 * @param context
	 * @param vpmSide vpm type/relation name
	 * @param mxSide mx type/relation name
	 * @param synchDirection { MX TO VPM, VPM TO MX, BOTH }
	 * @param listOfStructuredMappingOfTypeMapping the list of type mappings
	 * @param mxAttributes
	 * @param checkAssumedErrors check assumed errors flag
	 *
	 * @return Boolean result of the validation check
	 */
	public boolean validateLogicalAttributeMappingForTypeMappingWidget(Context context, 
			String vpmSide,
			String mxSide,
			SynchronizationDirection synchDirection,
			List<MappingTypeRelInfo> listOfStructuredMappingOfTypeMapping,
			Map<String, List<AttributeInfo>> mxAttributes, boolean checkAssumedErrors) {                  

		// Validates the attribute mappings of the type mapping that matches the given VPM name, MX
		// name and direction.
		MappingCheckerTestReport attributeMappingReportDAve = 
			new MappingCheckerTestReport("Type Mapping Checker - Logical validation");
		// Any null argument produces a failing report with a message.
		if ( vpmSide != null && mxSide != null && synchDirection != null && listOfStructuredMappingOfTypeMapping != null) {

			/** Search for parent type mapping (The parent type mapping of new attribute mapping) */
			MappingTypeRelInfo parentElement = null;
			// The first mapping that matches all three of MX name, VPM name and direction becomes
			// the parent; later matches are ignored.
			for (int indexMapping = 0; indexMapping < listOfStructuredMappingOfTypeMapping.size(); indexMapping++) {
				MappingTypeRelInfo typeSCT = listOfStructuredMappingOfTypeMapping.get(indexMapping);
				if ( typeSCT.getMXObject().getName().equals(mxSide) && typeSCT.getVPMObject().getName().equals(vpmSide) && typeSCT.getSynchDirection().equals(synchDirection) ) {
					parentElement = typeSCT;	
					break;
				}
			}
			/** Case of attribute mapping **/
			/** Test existence of parent type mapping (which should be) */
			if ( parentElement != null ) {
				// A fresh dictionary and entity cache serve this single parent mapping.
				IPLMDictionaryPublicItf pdi = new  IPLMDictionaryPublicFactory().getDictionary();
				Map<String, IPLMDictionaryPublicEntityItf> mapTypeRelItf = new HashMap<String, IPLMDictionaryPublicEntityItf>();

				/* Get the entity of dictionary (mx) */
				IPLMDictionaryPublicEntityItf enti = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(context, pdi, parentElement.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, mxSide);
				// Keyed by the parent's names, which equal mxSide and vpmSide because of the match
				// above; null entities are not stored.
				if ( enti != null ) {
					mapTypeRelItf.put(parentElement.getMXObject().getName(), enti);
				}
				
				/* Get the entity of dictionary (vpm) */
				IPLMDictionaryPublicEntityItf entiVPM = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(context, pdi, parentElement.getKindOfMapping().equals(KindOfMapping.TYPE) ? KindOfObject.TYPE : KindOfObject.RELATION, vpmSide);
				if ( entiVPM != null ) {
					mapTypeRelItf.put(parentElement.getVPMObject().getName(), entiVPM);
				}


				/*---- Analyse type mapping side and interface of attribute mapping side */
				/* Constraint: Side of Type Mapping must be the Side of Attribute Mapping if not Both */
				MappingCheckerTestReport mappingSideReport = new MappingCheckerTestReport("Attribute mapping side compatibility");
				// All attribute checks run only when the parent has attribute mappings. Without
				// them nothing is added, and the result comes from the report's initial state.
				if ( parentElement.getAttributeMappingList() != null && parentElement.getAttributeMappingList().size() != 0 ) {
					List<MappingAttributeInfo> attrMappingList = parentElement.getAttributeMappingList();
					SynchronizationDirection sideToCheck = parentElement.getSynchDirection();
					// Same side rule as in validateLogicalTypeMappingForTypeMappingWidget: BOTH
					// accepts any attribute direction.
					if ( !sideToCheck.equals(SynchronizationDirection.BOTH) ) {
						for (int indexAttr = 0; indexAttr < attrMappingList.size(); indexAttr++) {
							MappingAttributeInfo attrToCheck = attrMappingList.get(indexAttr);
							if ( !sideToCheck.equals(attrToCheck.getSynchDirection() ) ) {
								mappingSideReport.setTestMessage("Side of attribute mapping '" + attrToCheck.getVPMAttribute() + "'/" + attrToCheck.getMXAttribute() + "' is not compatible with type mapping side");
								if ( mappingSideReport.getTestResult() == 0 ) {
									mappingSideReport.isFailure();
								}
							}
						}
					}		
					attributeMappingReportDAve.addReport(mappingSideReport);
					
					/*---- Analyse interface of attribute mapping side */
					List<MappingTypeRelInfo> singleMapping = new ArrayList<MappingTypeRelInfo>();
					// A one-element list limits the existence and compatibility checks to the
					// parent mapping, while the cardinality check after them still receives the
					// whole list.
					singleMapping.add(parentElement);
					attributeMappingReportDAve.addReport(VPLMJCollabValidateMappingBasic.checkAttributesExistenceOnStructuredMapping(context, singleMapping, mxAttributes, mapTypeRelItf));

					/** Test structured mapping basic attribute support  */
					for (int indexAttr = 0; indexAttr < attrMappingList.size(); indexAttr++) {
						MappingAttributeInfo attrSCT = attrMappingList.get(indexAttr);
						/** Test structured attribute basic support */
						attributeMappingReportDAve.addReport(VPLMJCollabValidateMappingInteg.checkBasicAttributeSupport(attrSCT));	
					}
					/** Validate attributes compatibility (Integ Preco) */
					attributeMappingReportDAve.addReport(VPLMJCollabValidateMappingInteg.checkMappedAttributesCompatibilityOnStructuredMapping(context, singleMapping, mxAttributes, checkAssumedErrors, mapTypeRelItf)); 

					/** Validate attributes cardinality (Sym Preco) */
					attributeMappingReportDAve.addReport(VPLMJCollabValidateMappingSym.checkAttributesCardinality(context, listOfStructuredMappingOfTypeMapping));
				}
			}
			else {
				// The requested type mapping is absent from the list.
				attributeMappingReportDAve.isFailure();
				attributeMappingReportDAve.setTestMessage("Bad inputs. Type mapping to check is not in structured mapping");
			} 
			/** --------- Logical Validation of Structured Mapping End --------- **/

		}
		else {
			// Null inputs case
			attributeMappingReportDAve.isFailure();
			attributeMappingReportDAve.setTestMessage("Some inputs are null.");
		}

		// Only a combined result of 1 returns false.
		if ( attributeMappingReportDAve.getTestResult() != 1 ) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Checks one attribute mapping and passes true where the structured-mapping variant takes the
	 * checkAssumedErrors flag. It is stricter than the other methods: it returns true only when
	 * the result is exactly 0, so a result of 2 returns false.
	 */
	public static boolean validateMappedAttributesCompatibility (Context context, MappingAttributeInfo attributeMapping, Map<String, List<AttributeInfo>> mxAttributes, Map<String, List<String>> mapTypeRelItf ) {
		MappingCheckerTestReport attributeMappingReport;
		attributeMappingReport = VPLMJCollabValidateMappingInteg.checkMappedAttributesCompatibility(context, attributeMapping, mxAttributes, true, mapTypeRelItf);

		if ( attributeMappingReport.getTestResult() == 0 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * This method allows to validate a list of TNS enovia mapping.
	 * 
	 *
	 * @param context
	 * @param listOfTnsMapping list of tns mappings
	 * @param strSolutionName solution stored in parameter object
	 * @return Boolean result of the validation check
	 */
	public static boolean validateTNSMapping(Context context, List<MappingTNSInfo> listOfTnsMapping, String strSolutionName) {                  

		// Looks up the test information by the given solution name and validates the whole TNS
		// list in one call.
		MappingCheckerTestReport tnsMappingReport = VPLMJCollabValidateMappingLogic.validateTNSMapping(context,
																									   listOfTnsMapping,
																									   MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));

		// Only a result of 1 returns false.
		if ( tnsMappingReport.getTestResult() != 1 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Stores an override for one parameter attribute in the static map, where a later validate
	 * call merges it in. validateFromODT does not read this map. Exceptions from reading the
	 * solution or the parameter object propagate to the caller.
	 */
	public static void updateParamObjectMappingFromODT(Context context, String key, String value, String directive) throws Exception {
		
		String strValue = "";
		String strSolutionName;
		Map<String, String> mapParam = null; 

		strSolutionName = MDCollabParamObject.getSolutionName(context);

		
		VPLMBusObject objectParam = new VPLMBusObject(context, "VPLMInteg-SynchParameters",
				"vplm", strSolutionName, null);
		mapParam = objectParam.getAttributesValue(null);
		
		if(directive.equalsIgnoreCase("APPEND")) {
			// Appends to the value stored in the parameter object, not to an earlier override, so
			// two APPEND calls for one key keep only the last. For example, stored "A" and value
			// "B" give "A\nB". If the key has no stored value, concatenation yields "null\nB".
			strValue = mapParam.get(key) + "\n" + value;
		}
		else if(directive.equalsIgnoreCase("REPLACE")) {
			// Directives are matched ignoring case. Any directive other than APPEND or REPLACE
			// stores the empty string.
			strValue = value;
		}
		map_odtMapping.put(key, strValue);
		
	}
	
	/**
	 * Runs the same pipeline as validate, with some differences: the solution name is taken as
	 * given without the supported-name check, there is no cloud filtering, the ODT override map is
	 * not merged, and values from addedValues are joined directly to the raw text.
	 */
	public String validateFromODT(Context context, String solutionName, Map<String, String> addedValues) {
		String strValue = "";
		String strSolutionName;
		String checkerReport = new String("");
		Boolean checkerIsValid = Boolean.TRUE;

		Map<String, String> mapParam = null; 
		MappingCheckerTestReport structuredMappingReport = null;

		strSolutionName = solutionName;

		try {
			
			VPLMBusObject objectParam = new VPLMBusObject(context, "VPLMInteg-SynchParameters",
					"vplm", strSolutionName, null);
			// Any VPLMIntegException in this block, from reading the object or from the checks,
			// goes to the catch below.
			mapParam = objectParam.getAttributesValue(null);
			
			for (Map.Entry<String, String> mapEntry : mapParam.entrySet()) {

				// The added text is concatenated with no separator: raw "A" plus added "B" gives
				// "AB". setValue writes the result into mapParam during iteration, which a
				// HashMap-style entry set allows.
				if (addedValues != null && addedValues.containsKey(mapEntry.getKey())){
					mapEntry.setValue(mapEntry.getValue() + addedValues.get(mapEntry.getKey()));
				}
				else {
					strValue = mapEntry.getValue();
				}
				
				// Fresh entry per key, so lists from earlier runs are replaced, just as in
				// validate.
				attributesReportInfo.put(mapEntry.getKey(), 
										 new MappingReportInformation(mapEntry.getValue()));
			}


			/** --------- attributesReportInfo Analysis Start --------- **/

			VPLMJCollabValidateMappingLogic.checkMandatoryAttributes(attributesReportInfo,
					MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));

			// Same order as validate: the mandatory and basic checks run before the flat view
			// appends to the same entries.
			VPLMJCollabValidateMappingBasic.checkBasicAspects(context, attributesReportInfo,
					MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));

			/** --------- Build Structured Mapping Representation --------- **/

			List<MappingTypeRelInfo> types = MappingInfo.getStructuredMapping(context,
					buildFlatMappingView(MappingCheckerTestInformation.MAPPINGTESTINFO
							.get(strSolutionName)),
					MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName),
					false);
			/** --------- Build Structured Mapping Representation --------- **/
			/** --------- attributesReportInfo Analysis End --------- **/

			/** --------- Logical Validation of Structured Mapping Start --------- **/

			structuredMappingReport = VPLMJCollabValidateMappingLogic.checkLogicalAspects(context, types, attributesReportInfo, MappingCheckerTestInformation.MAPPINGTESTINFO.get(strSolutionName));
			

		} catch (VPLMIntegException e) {
			// structuredMappingReport stays null, so only attribute sections can follow this
			// message.
			checkerIsValid = Boolean.FALSE;
			checkerReport = "Failed to get mapping object...";
		}

		// Same report gathering as validate: one section per attribute with error text, and the
		// attribute name written once.
		for (Map.Entry<String, MappingReportInformation> attrReportEntry : attributesReportInfo.entrySet()) {
			boolean isAttrReportAdded = false ;
		
			for (MappingCheckerTestReport attrReport : attrReportEntry.getValue().getAttributeTestReport()) {
				String attrReportMessage = attrReport.toStringWithErrorsOnly(0) ;
				if (!attrReportMessage.equals("")) {
					if (isAttrReportAdded) {
						checkerReport += attrReportMessage + "\n\n" ;
					} else {
						checkerReport += attrReportEntry.getKey() + " : \n" +
							             attrReportMessage + "\n\n" ;
						isAttrReportAdded = true ;
					} ;
				}
	
				// A result of 1 or 2 on any attribute report makes the result start with "false|".
				if ((attrReport.getTestResult() == 1 || attrReport.getTestResult() == 2) && checkerIsValid) {
					checkerIsValid = Boolean.FALSE ;
				}
			}	
		}

		// The structured report is appended last, and only when its result is 1 or 2.
		if ( structuredMappingReport != null && ( structuredMappingReport.getTestResult() == 1 || structuredMappingReport.getTestResult() == 2 ) ) {
			checkerIsValid = Boolean.FALSE;
			checkerReport += "Checks on structured mapping : \n" + structuredMappingReport.toStringWithErrorsOnly(0) ;
		}

		// Same "<valid>|<report>" format as validate.
		return checkerIsValid.toString() + "|" + checkerReport;
	}
}
