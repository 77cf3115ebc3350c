/*
 * Checks that the database schema holds the business types, policies, relationships and interfaces
 * the collaboration integration relies on, and reports every mismatch in one result string. The
 * constructor fills four expectation maps, each keyed by an admin object name and holding either
 * attribute names with an expected "type|multiline" string or MQL select keys with an expected
 * value. validate runs the four validators in a fixed order, and each one queries the database
 * with MQL and appends localized error text to the shared message buffer. The rule passes only
 * when all four validators return true.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationConstants;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public class VPLMJCollaborationTypesAndRelsValidationRule implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Buffer shared by all four validators: each failure appends its text here. It is created once
	 * per instance and read by validate only when some check has failed.
	 */
	private StringBuffer message = null;

	/**
	 * Maps each type name to its attributes, each with the expected dump of its "type|multiline"
	 * selects. An empty inner map means only the type's existence is checked.
	 */
	private Map<String, Map<String, String>> collabTypeDetailsMap = null;
	/**
	 * Maps each policy name to MQL select keys such as "type" or "state" and the exact value
	 * expected from "print policy" with a "|" separator.
	 */
	private Map<String, Map<String, String>> collabPolicyDetailsMap = null;
	/**
	 * Maps each relationship name to select keys and a value that must appear, ignoring case,
	 * somewhere in the dumped output of that select.
	 */
	private Map<String, Map<String, String>> collabRelDetailsMap = null;
	/**
	 * Same layout as the type map, checked against interfaces with "print interface".
	 */
	private Map<String, Map<String, String>> collabInterfaceDetailsMap = null;

	public VPLMJCollaborationTypesAndRelsValidationRule() {

		message = new StringBuffer();
		// Create Types to Check
		collabTypeDetailsMap = new HashMap<String, Map<String, String>>();
		// VPLMInteg-SynchParameters
		Map<String, String> attrList = new HashMap<String, String>();

		// The value must match the dump of attribute[name].type and attribute[name].multiline
		// joined by "|" exactly, so "string|TRUE" requires a string attribute with multiline set.
		attrList.put("VPLMInteg-RelationAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-TypeAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-TypeDefaultRevision", "string|TRUE");
		attrList.put("VPLMInteg-TypeDefaultVault", "string|TRUE");
		attrList.put("VPLMInteg-TypeMapping", "string|TRUE");
		attrList.put("VPLMInteg-TypeDefaultPolicy", "string|TRUE");
		attrList.put("VPLMInteg-TypeClassMapping", "string|TRUE");
		attrList.put("VPLMInteg-TypeRelationToExpand", "string|TRUE");
		attrList.put("VPLMInteg-RelationMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMToMxRelationMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMToMxRelationAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMToMxTypeMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMToMxTypeAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-MxToVPMExtensionTypeMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMtoMxExtensionTypeMapping", "string|TRUE");
		attrList.put("VPLMInteg-MxtoVPMItfAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-VPMtoMxItfAttrMapping", "string|TRUE");
		attrList.put("VPLMInteg-TypeDefaultAutoNameSeries", "string|TRUE");
		attrList.put("VPLMInteg-TypesNotSynchronized", "string|TRUE");
		attrList.put("VPLMInteg-AttrMatchForPostAttachment", "string|TRUE");
		collabTypeDetailsMap.put("VPLMInteg-SynchParameters", attrList);

		// Part
		Map<String, String> typePartMap = new HashMap<String, String>();
		// "FALSE" after the bar requires these Part attributes to be single-line. The comparison
		// is exact, so the case of the output matters.
		typePartMap.put("V_Name", "string|FALSE");
		typePartMap.put("isVPMVisible", "boolean|FALSE");
		typePartMap.put("VPLM Image", "string|FALSE");
		collabTypeDetailsMap.put(DomainConstants.TYPE_PART, typePartMap);

		// VPMCatalogProxy
		HashMap<String, String> vpmCatalogProxyAttrList = new HashMap<String, String>();
		// Empty attribute maps for this type and the next two mean validateTypes only runs its
		// existence check on them.
		collabTypeDetailsMap.put(PropertyUtil.getSchemaProperty("type_VPMCatalogProxy"), vpmCatalogProxyAttrList);

		// Product Configuration
		HashMap<String, String> prodConfAttrList = new HashMap<String, String>();
		collabTypeDetailsMap.put(PropertyUtil.getSchemaProperty("type_ProductConfiguration"), prodConfAttrList);

		// Configuration Features
		HashMap<String, String> prodConfFeaturesAttrList = new HashMap<String, String>();
		collabTypeDetailsMap.put(PropertyUtil.getSchemaProperty("type_CONFIGURATIONFEATURES"), prodConfFeaturesAttrList);

		// Policies
		collabPolicyDetailsMap = new HashMap<String, Map<String, String>>();
		Map<String, String> vplmSynchPolicyDetails = new HashMap<String, String>();
		// Keys are used as select expressions, so this entry requires "print policy ... select
		// type" to return exactly this type name.
		vplmSynchPolicyDetails.put("type", "VPLMInteg-SynchParameters");
		vplmSynchPolicyDetails.put("state", "Exists");
		collabPolicyDetailsMap.put("VPLMInteg-SynchParameters", vplmSynchPolicyDetails);

		Map<String, String> vpmCatalogProxyDetails = new HashMap<String, String>();
		vpmCatalogProxyDetails.put("type", PropertyUtil.getSchemaProperty("type_VPMCatalogProxy"));
		vpmCatalogProxyDetails.put("state", "Exists");
		collabPolicyDetailsMap.put("VPMCatalogProxy", vpmCatalogProxyDetails);

		Map<String, String> configuredPartPolicyDetails = new HashMap<String, String>();
		// The states come back joined by "|" in the policy's own order, so "Preliminary|Release"
		// fails if the states differ in order, number or spelling.
		configuredPartPolicyDetails.put("state", "Preliminary|Release");
		collabPolicyDetailsMap.put(PropertyUtil.getSchemaProperty("policy_ConfiguredPart"), configuredPartPolicyDetails);

		Map<String, String> smbPolicyDetails = new HashMap<String, String>();
		smbPolicyDetails.put("state", "PRIVATE|IN_WORK|FROZEN|RELEASED|OBSOLETE");
		collabPolicyDetailsMap.put(PropertyUtil.getSchemaProperty("policy_VPLM_SMB_Definition"), smbPolicyDetails);

		// Relationships
		collabRelDetailsMap = new HashMap<String, Map<String, String>>();

		Map<String, String> relDetailsMap = new HashMap<String, String>();
		// Matched by case-insensitive containment, so this passes whenever the dumped from-type
		// list contains "part" anywhere, including inside a longer name.
		relDetailsMap.put("FromType", "Part");
		relDetailsMap.put("ToType", IRPCNaming.TYPE_PLMCOREREFERENCE);
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_PartSpecification"), relDetailsMap);

		Map<String, String> projectionRelDetailsMap = new HashMap<String, String>();
		// Because matching is containment, the output only has to include the word "all" to pass.
		projectionRelDetailsMap.put("FromType", "all");
		projectionRelDetailsMap.put("ToType", IRPCNaming.TYPE_PLMCOREREFERENCE);
		projectionRelDetailsMap.put("fromrel", "all");
		projectionRelDetailsMap.put("torel", IRPCNaming.REL_PLMINSTANCE);
		// A select on an attribute of the relationship is expected to print text containing
		// "true".
		projectionRelDetailsMap.put("attribute[VPLMInteg-SyncTimeStamp]", "true");
		projectionRelDetailsMap.put("preventduplicates", "true");
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_VPLMProjection"), projectionRelDetailsMap);

		Map<String, String> ebomRelDetailsMap = new HashMap<String, String>();
		// The key is a constant select expression and its dumped value must contain "true".
		ebomRelDetailsMap.put(VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE, "true");
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_EBOM"), ebomRelDetailsMap);

		Map<String, String> ebomHistoryRelDetailsMap = new HashMap<String, String>();
		ebomHistoryRelDetailsMap.put(VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE, "true");
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_EBOMHistory"), ebomHistoryRelDetailsMap);

		Map<String, String> projConfigRelDetailsMap = new HashMap<String, String>();
		projConfigRelDetailsMap.put("attribute[VPLMInteg-ProjectionRole]",
				"true");
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_VPLMProjectionConfig"),
				projConfigRelDetailsMap);

		HashMap<String, String> ebomPendingRelDetailsMap = new HashMap<String, String>();
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_EBOMPending"), ebomPendingRelDetailsMap);

		Map<String, String> productConfToVplmDetailsMap = new HashMap<String, String>();
		productConfToVplmDetailsMap.put("FromType",
				PropertyUtil.getSchemaProperty("type_ProductConfiguration"));
		productConfToVplmDetailsMap.put("ToType",
				PropertyUtil.getSchemaProperty("type_VPLMtyp@PLMCfgQuery"));
		// Cardinality and revise/clone actions for both ends are checked the same containment way,
		// so "none" passes as long as it appears anywhere in the output.
		productConfToVplmDetailsMap.put("fromcardinality", "One");
		productConfToVplmDetailsMap.put("tocardinality", "One");
		productConfToVplmDetailsMap.put("fromreviseaction", "none");
		productConfToVplmDetailsMap.put("fromcloneaction", "none");
		productConfToVplmDetailsMap.put("toreviseaction", "none");
		productConfToVplmDetailsMap.put("tocloneaction", "none");
		// Unlike most entries, the key is a literal relationship name rather than a
		// schema-property lookup.
		collabRelDetailsMap.put("Product Configuration to VPLM", productConfToVplmDetailsMap);

		Map<String, String> genericSpecificationDetailsMap = new HashMap<String, String>();
		genericSpecificationDetailsMap.put("FromType",
				PropertyUtil.getSchemaProperty("type_Model"));
		genericSpecificationDetailsMap.put("ToType",
				PropertyUtil.getSchemaProperty("type_VPLMtyp@VPMReference"));
		genericSpecificationDetailsMap.put("fromcardinality", "One");
		genericSpecificationDetailsMap.put("tocardinality", "One");
		genericSpecificationDetailsMap.put("fromreviseaction", "none");
		genericSpecificationDetailsMap.put("fromcloneaction", "none");
		genericSpecificationDetailsMap.put("toreviseaction", "none");
		genericSpecificationDetailsMap.put("tocloneaction", "none");
		collabRelDetailsMap.put("Model Specification", genericSpecificationDetailsMap);

		Map<String, String> softwarePlatformSpecificationDetailsMap = new HashMap<String, String>();
		softwarePlatformSpecificationDetailsMap.put("FromType",
				PropertyUtil.getSchemaProperty("type_ProductLine"));
		softwarePlatformSpecificationDetailsMap.put("ToType",
				PropertyUtil.getSchemaProperty("type_VPLMtyp@VPMReference"));
		softwarePlatformSpecificationDetailsMap.put("fromcardinality", "One");
		softwarePlatformSpecificationDetailsMap.put("tocardinality", "One");
		softwarePlatformSpecificationDetailsMap.put("fromreviseaction", "none");
		softwarePlatformSpecificationDetailsMap.put("fromcloneaction", "none");
		softwarePlatformSpecificationDetailsMap.put("toreviseaction", "none");
		softwarePlatformSpecificationDetailsMap.put("tocloneaction", "none");
		collabRelDetailsMap.put("Product Line Specification", softwarePlatformSpecificationDetailsMap);

		Map<String, String> modelItfClassificationDetailsMap = new HashMap<String, String>();
		// The select key is sent to MQL exactly as written, with its lower-case spelling.
		modelItfClassificationDetailsMap.put("totype", "VPMCatalogProxy");
		collabRelDetailsMap.put(PropertyUtil.getSchemaProperty("relationship_ClassifiedItem"), modelItfClassificationDetailsMap);

		// Interfaces
		collabInterfaceDetailsMap = new HashMap<String, Map<String, String>>();

		Map<String, String> vplmProjectionItfDetailsMap = new HashMap<String, String>();
		// Requires an integer, single-line attribute on the interface; the dump must be exactly
		// "integer|FALSE".
		vplmProjectionItfDetailsMap.put("VPLMInteg-SyncTimeStamp", "integer|FALSE");
		vplmProjectionItfDetailsMap.put("VPLMInteg-MappedPhysID", "string|FALSE");
		collabInterfaceDetailsMap.put("VPLMInteg-VPLMProjection", vplmProjectionItfDetailsMap);

		Map<String, String> vplmIntegUpdateAtSyncDetailsMap = new HashMap<String, String>();
		vplmIntegUpdateAtSyncDetailsMap.put("VPLMInteg-UpdateAtSync", "string|FALSE");
		collabInterfaceDetailsMap.put("VPLMInteg-UpdateAtSyncItf", vplmIntegUpdateAtSyncDetailsMap);

		HashMap<String, String> vplmIntegDocSyncDetailsMap = new HashMap<String, String>();
		// An empty map here means only the interface's existence is verified.
		collabInterfaceDetailsMap.put("VPLMInteg-DocSync", vplmIntegDocSyncDetailsMap);

		Map<String, String> originalInstanceProjectionDetailsMap = new HashMap<String, String>();
		originalInstanceProjectionDetailsMap.put("VPLMInteg-OriginalInstancePhysicalId", "string|FALSE");
		collabInterfaceDetailsMap.put("VPLMIntegItf-OriginalInstanceProjection",
				originalInstanceProjectionDetailsMap);
	}

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject objToCompute,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapLinks) {
		// Only the session context is used. The object and link map arguments play no part in this
		// schema check.
		final Context context = session.getContext();

		String strResult = Boolean.TRUE.toString();

		// All four validators always run, even after one fails, so a single call collects every
		// problem found by all of them in the message buffer.
		Boolean resultTypes = validateTypes(context);
		Boolean resultPolicies = validatePolicies(context);
		Boolean resultRelationships = validateRelationships(context);
		Boolean resultInterfaces = validateInterfaces(context);

		// Each Boolean result is unboxed here. Because each validator starts from Boolean.TRUE and
		// only ever assigns TRUE or FALSE, none can be null.
		if (resultTypes && resultPolicies && resultRelationships && resultInterfaces) {
			strResult = Boolean.TRUE.toString();
		} else {
			// For example, if only the Configured Part policy states differ, the result is
			// "false|" followed by that policy's mismatch text. Callers must split on the first
			// "|" only, since the messages may contain bars themselves.
			strResult = Boolean.FALSE.toString() + "|" + message.toString();
		}

		return strResult;
	}

	/**
	 * ==> Pour chacun des Types @see collabTypeDetailsMap ==> Vérification sur
	 * l'existance du type : => list type $1" Remarque : return List de type texte
	 * avec le Type seulement ==> Vérification sur l'existance des attributs à créer
	 * => "print type $1 select $2 $3 dump $4", Remarque : return de la forme
	 * type|multiline
	 * 
	 * @param context
	 * @return Boolean corresponding to result of the types check.
	 */

	private Boolean validateTypes(Context context) {

		Boolean result = Boolean.TRUE;
		String typeName = null;
		// HashMap key order is unspecified, so the order of messages and the set of types checked
		// before an early exception return can vary between runs.
		Set<String> typeNames = collabTypeDetailsMap.keySet();
		Iterator<String> typeIte = typeNames.iterator();

		while (typeIte.hasNext()) {
			typeName = typeIte.next();
			VPLMIntegTraceUtil.trace(context, "==> Type: " + typeName);
			// Check for the existence of the type
			try {
				// "list type" with a name pattern returns the matching names, and the containment
				// test treats any output containing the name as proof that the type exists.
				if (!MqlUtil.mqlCommand(context, "list type $1", new String[] { typeName }).contains(typeName)) {
					result = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.TypeNotFound", new Object[] { typeName }));
					// A missing type is recorded and its attribute checks are skipped, because
					// querying attributes of an absent type would fail.
					continue;
				}
			} catch (FrameworkException e) {
				// A query error ends the whole type check at once; the types not yet visited are
				// neither checked nor reported.
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}

			VPLMIntegTraceUtil.trace(context, "    Type Exist Check OK");

			// Check for the existence of attributes and Multiline
			try {
				Map<String, String> typeAttributeDetails = collabTypeDetailsMap.get(typeName);
				Set<String> attrNames = typeAttributeDetails.keySet();
				Iterator<String> attrIte = attrNames.iterator();
				while (attrIte.hasNext()) {
					String attributeName = attrIte.next();
					StringBuffer select_AttributeType = new StringBuffer();
					StringBuffer select_AttributeMultiline = new StringBuffer();
					select_AttributeType.append("attribute[");
					select_AttributeType.append(attributeName);
					select_AttributeType.append("].type");
					select_AttributeMultiline.append("attribute[");
					select_AttributeMultiline.append(attributeName);
					select_AttributeMultiline.append("].multiline");
					// The two selects print in order and are joined by the "|" dump separator,
					// giving the same "type|multiline" form stored in the expectation map.
					String resultAttrTypeAndMultiline = MqlUtil.mqlCommand(context, "print type $1 select $2 $3 dump $4",
							new String[] { typeName, select_AttributeType.toString(),
									select_AttributeMultiline.toString(), "|" });
					// The comparison is exact. If the attribute is missing from the type, the
					// selects print nothing that can equal the expected string, so the attribute
					// is reported as not found on the type.
					if (!resultAttrTypeAndMultiline.equals(typeAttributeDetails.get(attributeName))) {
						result = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.AttributeNotFoundOnType",
								new Object[] { attributeName, typeName }));
					}
				}
			} catch (MatrixException e) {
				// An error on any attribute query stops both the remaining attributes and the
				// remaining types, and the exception text goes into the message.
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}
			VPLMIntegTraceUtil.trace(context, "    Type Attributes Check OK");
		}

		return result;
	}

	private Boolean validatePolicies(Context context) {

		Boolean result = Boolean.TRUE;
		String policyName = null;
		Set<String> policyNames = collabPolicyDetailsMap.keySet();
		Iterator<String> policyIte = policyNames.iterator();
		while (policyIte.hasNext()) {
			policyName = policyIte.next();
			VPLMIntegTraceUtil.trace(context, "==> Policy: " + policyName);
			// Check for the existence of the policy
			try {
				// Existence is decided by substring containment in the "list policy" output, as
				// for types.
				if (!MqlUtil.mqlCommand(context, "list policy $1", new String[] { policyName }).contains(policyName)) {
					result = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.PolicyNotFound", new Object[] { policyName }));
					// A missing policy is recorded and its detail checks are skipped.
					continue;
				}
			} catch (FrameworkException e) {
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}

			VPLMIntegTraceUtil.trace(context, "    Policy Exist Check OK");

			// Check for the right details of Policy
			try {
				Map<String, String> policyDetails = collabPolicyDetailsMap.get(policyName);
				Set<String> policyDetailsNames = policyDetails.keySet();
				Iterator<String> policyDetailsIte = policyDetailsNames.iterator();
				while (policyDetailsIte.hasNext()) {
					String detailsName = policyDetailsIte.next();
					// Each detail key is passed as the select expression and multi-valued results
					// are joined with "|". For example, select state on the Configured Part policy
					// must print exactly "Preliminary|Release".
					String resultPolicyDetails = MqlUtil.mqlCommand(context, "print policy $1 select $2 dump $3",
							new String[] { policyName, detailsName, "|" });
					// Exact equality, unlike the relationship check, so extra states or different
					// letter case count as a mismatch.
					if (!resultPolicyDetails.equals(policyDetails.get(detailsName))) {
						result = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.PolicyPropertyMissMatch",
								new Object[] { policyName, detailsName }));
					}
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}

			VPLMIntegTraceUtil.trace(context, "    Policy Details Check OK");
		}
		return result;
	}

	private Boolean validateRelationships(Context context) {

		Boolean result = Boolean.TRUE;
		// This single try covers the detail queries for every relationship, so an error in any of
		// them abandons all relationships still to be visited.
		try {
			Set<String> relList = collabRelDetailsMap.keySet();
			Iterator<String> relListIte = relList.iterator();
			while (relListIte.hasNext()) {
				String relName = relListIte.next();
				VPLMIntegTraceUtil.trace(context, "==> Relationship: " + relName);
				Map<String, String> relMap = collabRelDetailsMap.get(relName);

				// Check the existence of the relationship: printing a missing one fails
				String relationshipPrintResult = null;
				try {
					// The existence check catches its own exception and leaves the result null, so
					// a missing relationship is reported as not found and does not stop the loop.
					relationshipPrintResult = MqlUtil.mqlCommand(context, "print relationship $1 ",
						new String[] { relName });
				} catch (FrameworkException e) {
					e.printStackTrace();
				}
				// A null result (the print failed) and empty output are treated the same way: the
				// relationship is taken as absent and its details are skipped.
				if (null == relationshipPrintResult || relationshipPrintResult.isEmpty()) {
					result = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.RelationshipNotFound", new Object[] { relName }));
					continue;
				}

				VPLMIntegTraceUtil.trace(context, "    Rel Exist Check OK");

				// Check the value of Relationship details
				Set<Entry<String, String>> entrySet = relMap.entrySet();
				for (Entry<String, String> entry : entrySet) {
					String relDetailsName = entry.getKey();
					String relDetailsValue = entry.getValue();

					// "dump" is given without a separator argument, so multi-valued selects come
					// back with the default separator. The containment test below does not depend
					// on which separator is used.
					String resultRelDetails = MqlUtil.mqlCommand(context, "print relationship $1 select $2 dump",
							new String[] { relName, relDetailsName });

					// Both sides are lower-cased before the containment test, so "Part" matches
					// "part" anywhere in the output. A null result passes silently rather than
					// being counted as a mismatch.
					if (null != resultRelDetails
							&& !resultRelDetails.toLowerCase().contains(relDetailsValue.toLowerCase())) {
						result = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.RelPropertyMissMatch",
								new Object[] { relName, relDetailsName }));
					}
				}
				VPLMIntegTraceUtil.trace(context, "    Rel Details Check OK");
			}
		} catch (FrameworkException e) {
			// Reached only by a detail query error, since existence errors are caught inside the
			// loop. The relationships not yet checked go unreported.
			e.printStackTrace();
			result = Boolean.FALSE;
			message.append(e.getMessage());
			return result;
		}
		return result;
	}

	private Boolean validateInterfaces(Context context) {

		Boolean result = Boolean.TRUE;
		String interfaceName = null;
		Set<String> interfaceNames = collabInterfaceDetailsMap.keySet();
		Iterator<String> interfaceNamesIte = interfaceNames.iterator();

		while (interfaceNamesIte.hasNext()) {
			interfaceName = interfaceNamesIte.next();
			// Each interface's existence is checked first; a missing one is recorded and its
			// attribute checks are skipped, as for types.
			VPLMIntegTraceUtil.trace(context, "==> Type: " + interfaceName);
			// Check for the existence of the interface
			try {
				// Existence here also rests on the name appearing as a substring of the "list
				// interface" output.
				if (!MqlUtil.mqlCommand(context, "list interface $1", new String[] { interfaceName })
						.contains(interfaceName)) {
					result = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.InterfaceNotFound", new Object[] { interfaceName }));
					continue;
				}
			} catch (FrameworkException e) {
				// A listing error stops the interface check immediately, leaving the interfaces
				// not yet visited unchecked.
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}

			VPLMIntegTraceUtil.trace(context, "    Interface Exist Check OK");

			// Check for the existence of attributes and Multiline
			try {
				Map<String, String> interfaceAttributeDetails = collabInterfaceDetailsMap.get(interfaceName);
				Set<String> attrNames = interfaceAttributeDetails.keySet();
				Iterator<String> attrIte = attrNames.iterator();
				while (attrIte.hasNext()) {
					String attributeName = attrIte.next();
					StringBuffer select_AttributeType = new StringBuffer();
					StringBuffer select_AttributeMultiline = new StringBuffer();
					select_AttributeType.append("attribute[");
					select_AttributeType.append(attributeName);
					select_AttributeType.append("].type");
					select_AttributeMultiline.append("attribute[");
					select_AttributeMultiline.append(attributeName);
					select_AttributeMultiline.append("].multiline");
					// Uses the same "type|multiline" select-and-dump form as validateTypes, but
					// against the interface definition.
					String resultAttrTypeAndMultiline = MqlUtil.mqlCommand(context, "print interface $1 select $2 $3 dump $4",
							new String[] { interfaceName, select_AttributeType.toString(),
									select_AttributeMultiline.toString(), "|" });
					// Exact comparison, so "VPLMInteg-SyncTimeStamp" passes only when the output
					// is exactly "integer|FALSE".
					if (!resultAttrTypeAndMultiline.equals(interfaceAttributeDetails.get(attributeName))) {
						result = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.AttributeNotFoundOnInterface",
								new Object[] { attributeName, interfaceName }));
					}
				}
			} catch (MatrixException e) {
				// An attribute query error ends the method, and the remaining interfaces are not
				// checked.
				e.printStackTrace();
				result = Boolean.FALSE;
				message.append(e.getMessage());
				return result;
			}
			VPLMIntegTraceUtil.trace(context, "    Interface Attributes Check OK");
		}

		return result;
	}
}
