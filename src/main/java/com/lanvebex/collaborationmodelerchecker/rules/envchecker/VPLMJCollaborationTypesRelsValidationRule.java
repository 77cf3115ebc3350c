/*
 * Checks that the database schema holds the types, policies, relationships and interfaces the
 * collaboration integration relies on, with the expected attribute kinds, policy states and
 * relationship settings. The constructor fills four lookup tables of expected values. validate
 * then runs four checks over those tables, each issuing MQL commands through the session's context
 * and comparing the output with the stored expectations. Every failed check appends localized text
 * to one shared message buffer, and validate returns "true" or "false|" followed by that text. The
 * buffer is created only in the constructor, so text gathered by one validate call is still there
 * on the next call to the same instance.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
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
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Rule whose verdict depends only on the schema reachable through the session's context, not on
 * the business object or tree handed to validate.
 */
public class VPLMJCollaborationTypesRelsValidationRule implements
		IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Collects the error text from all four checks, each entry followed by a space; validate
	 * places it after "false|" when any check fails.
	 */
	private StringBuffer message = null;

	/**
	 * Keyed by type name; each inner map goes from attribute name to "attributeType|isMultiline",
	 * the same shape that validateTypes gets back from its dump with "|" as separator.
	 */
	private Map<String, Map<String, String>> collabTypeDetailsMap = null;
	/**
	 * Keyed by policy name; each inner map goes from a policy selectable ("type" or "state") to
	 * the exact dump expected for it.
	 */
	private Map<String, Map<String, String>> collabPolicyDetailsMap = null;
	/**
	 * Keyed by relationship name; each inner map goes from a selectable to text that must appear,
	 * ignoring case, in that selectable's dump.
	 */
	private Map<String, Map<String, String>> collabRelDetailsMap = null;
	/**
	 * Keyed by interface name; inner maps use the same "attributeType|isMultiline" form as the
	 * type table.
	 */
	private Map<String, Map<String, String>> collabInterfaceDetailsMap = null;

	/**
	 * Builds all expectations up front, so every schema name is resolved once per instance rather
	 * than once per validate call.
	 */
	public VPLMJCollaborationTypesRelsValidationRule() {
		this.message = new StringBuffer();

		// store collab types details. Map of (Type/Attribute/Type|Multiline)
		this.collabTypeDetailsMap = new HashMap<String, Map<String, String>>();

		// create map for Collab sync type. Map follows this Collab type syntax
		// (Attribute / (Attribute type|Is Multiline ?))
		{
			// Every synchronization parameter attribute is expected to be a multiline string, so
			// each must dump exactly as "string|TRUE".
			Map<String, String> synchParamsMap = new HashMap<String, String>();
			synchParamsMap.put("VPLMInteg-RelationAttrMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeAttrMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeDefaultRevision",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeDefaultVault",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeDefaultPolicy",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeClassMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeRelationToExpand",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-RelationMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-VPMToMxRelationMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-VPMToMxRelationAttrMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-VPMToMxTypeMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-VPMToMxTypeAttrMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-MxToVPMExtensionTypeMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-VPMtoMxExtensionTypeMapping",
					"string|TRUE");
			synchParamsMap.put(
					"VPLMInteg-MxtoVPMItfAttrMapping",
					"string|TRUE");
			synchParamsMap.put(
					"VPLMInteg-VPMtoMxItfAttrMapping",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypeDefaultAutoNameSeries",
					"string|TRUE");
			synchParamsMap.put("VPLMInteg-TypesNotSynchronized",
					"string|TRUE");

			synchParamsMap.put(
					"VPLMInteg-AttrMatchForPostAttachment",
					"string|TRUE");
			synchParamsMap.put(
					"VPLMInteg-AuthorizeCollaboration",
					"string|TRUE");

			this.collabTypeDetailsMap.put(
					"VPLMInteg-SynchParameters",
					synchParamsMap);
		}

		// create map for Part Collab type.
		{
			// Part attributes are single-line strings, so each must dump as "string|FALSE".
			Map<String, String> partAttrsMap = new HashMap<String, String>();

			partAttrsMap.put("V_Name",
					"string|FALSE");
			partAttrsMap.put("VPLM Image",
					"string|FALSE");
			// The extra Part attribute is expected only when the engineering flag is already set
			// at construction time; an instance built before the flag is set never checks it.
			if(VPLMJCollaborationModelerChecker.isENGInstalled){
				this.storeENGCentralInstallationData(partAttrsMap);
			}

			this.collabTypeDetailsMap.put(DomainConstants.TYPE_PART,
					partAttrsMap);

		}

		// create map for VPMCatalogProxy Collab type.
		{
			// An empty attribute map means validateTypes checks only that the type exists; its
			// inner attribute loop does nothing.
			Map<String, String> vpmcatalogAttrsMap = new HashMap<String, String>();
			
			this.collabTypeDetailsMap.put(PropertyUtil
					.getSchemaProperty("type_VPMCatalogProxy"),
					vpmcatalogAttrsMap);

		}

		// create map for ProductConfiguration Collab type.
		{
			Map<String, String> prodConfTypeAttrsMap = new HashMap<String, String>();
			
			this.collabTypeDetailsMap.put(PropertyUtil
					.getSchemaProperty("type_ProductConfiguration"),
					prodConfTypeAttrsMap);

		}
		
		// create map for Configuration features Collab type.
		{
			Map<String, String> configFeatAttrsMap = new HashMap<String, String>();
			
			this.collabTypeDetailsMap.put(PropertyUtil
					.getSchemaProperty("type_CONFIGURATIONFEATURES"),
					configFeatAttrsMap);

		}
		

		// create map for policies
		this.collabPolicyDetailsMap = new HashMap<String, Map<String, String>>();

		{
			// Policy checks compare the whole dump with equals, so "Exists" passes only if the
			// policy has exactly that one state.
			Map<String, String> synchParamsPolicyMap = new HashMap<String, String>();

			synchParamsPolicyMap.put("type",
					"VPLMInteg-SynchParameters");
			synchParamsPolicyMap.put("state",
					"Exists");

			this.collabPolicyDetailsMap.put(
					"VPLMInteg-SynchParameters",
					synchParamsPolicyMap);
		}

		// create map for VPMCatalogProxy policy
		{
			Map<String, String> vpmCatalogProxyLifeCycleMap = new HashMap<String, String>();

			vpmCatalogProxyLifeCycleMap.put("type",
					PropertyUtil
							.getSchemaProperty("type_VPMCatalogProxy"));
			vpmCatalogProxyLifeCycleMap.put("state",
					"Exists");

			this.collabPolicyDetailsMap.put(
					"VPMCatalogProxy",
					vpmCatalogProxyLifeCycleMap);
		}

		// create map for configured part policy
		{
			// States come back joined by "|" in policy order, so the policy must have exactly
			// Preliminary then Release; an extra state, or the same states in another order, fails
			// the check.
			Map<String, String> configuredPartPolicyMap = new HashMap<String, String>();

			configuredPartPolicyMap.put("state",
					"Preliminary|Release");

			this.collabPolicyDetailsMap.put(
					PropertyUtil
							.getSchemaProperty("policy_ConfiguredPart"),
					configuredPartPolicyMap);
		}
		
		// create map for SMB definition policy
		{
			Map<String, String> smbDefinitionPolicyMap = new HashMap<String, String>();

			// The whole five-state lifecycle must match in this order, as one string compared with
			// equals.
			smbDefinitionPolicyMap.put("state",
					"PRIVATE|IN_WORK|FROZEN|RELEASED|OBSOLETE");

			this.collabPolicyDetailsMap.put(
					PropertyUtil
							.getSchemaProperty("policy_VPLM_SMB_Definition"),
					smbDefinitionPolicyMap);
		}

		// store collab types relationships details. Map of
		// (Rel/Selectable/Expected value)
		this.collabRelDetailsMap = new HashMap<String, Map<String, String>>();

		// create map for Part Specification relationship.Expected Types
		// connected to the relationship
		{
			// Relationship values are matched as case-insensitive substrings of the dump, so
			// "Part" passes whenever the from-type output contains "part".
			Map<String, String> partSpecfMap = new HashMap<String, String>();
			partSpecfMap.put("FromType", "Part");
			partSpecfMap.put("ToType", IRPCNaming.TYPE_PLMCOREREFERENCE);

			this.collabRelDetailsMap.put(
					PropertyUtil
							.getSchemaProperty("relationship_PartSpecification"),
					partSpecfMap);
		}

		{
			// Projection relationship Map
			Map<String, String> projectionMap = new HashMap<String, String>();
			// The value "all" must appear in the dump for this selectable for the check to pass.
			projectionMap.put("FromType", "all");
			projectionMap.put("ToType", IRPCNaming.TYPE_PLMCOREREFERENCE);

			projectionMap.put("fromrel", "all");
			projectionMap
					.put("torel", IRPCNaming.REL_PLMINSTANCE);

			projectionMap
					.put("attribute[VPLMInteg-SyncTimeStamp]",
							"true");
			// Expects the relationship's prevent-duplicates setting to dump as text containing
			// "true", in any letter case.
			projectionMap.put("preventduplicates", "true");

			this.collabRelDetailsMap
					.put(PropertyUtil.getSchemaProperty("relationship_VPLMProjection"),
							projectionMap);

		}

		{
			// Part to EBOM relationship Map
			Map<String, String> ebomMap = new HashMap<String, String>();

			ebomMap.put("attribute[TreeOrder]", "true");
			ebomMap.put(
					VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE,
					"true");
			this.collabRelDetailsMap.put(
					PropertyUtil.getSchemaProperty("relationship_EBOM"), ebomMap);

		}

		{
			// Part to EBOM History relationship Map

			Map<String, String> ebomHistoryMap = new HashMap<String, String>();

			ebomHistoryMap
					.put(VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE,
							"true");

			this.collabRelDetailsMap.put(
					PropertyUtil.getSchemaProperty("relationship_EBOMHistory"),
					ebomHistoryMap);

		}

		{
			// Projection config relationship Map
			Map<String, String> prjConfigMap = new HashMap<String, String>();

			prjConfigMap.put(
					"attribute[VPLMInteg-ProjectionRole]",
					"true");

			this.collabRelDetailsMap
					.put(PropertyUtil.getSchemaProperty("relationship_VPLMProjectionConfig"),
							prjConfigMap);

		}

		{
			// Products to VPMReference relationship Map
			Map<String, String> productSpecificationMap = new HashMap<String, String>();

			productSpecificationMap.put("FromType", "Products");
			productSpecificationMap.put("ToType",
					PropertyUtil
							.getSchemaProperty("type_VPLMtyp@VPMReference"));

			// The key is used as the relationship name directly, without resolving a symbolic
			// name.
			this.collabRelDetailsMap.put("Product Specification", productSpecificationMap);

		}

		{
			// map for ClassifiedItem relationship. Expected Types connected to
			// the relationship VPMCatalogProxy
			{
				Map<String, String> classifiedItemMap = new HashMap<String, String>();
				classifiedItemMap.put("totype",
						"VPMCatalogProxy");

				this.collabRelDetailsMap
						.put(PropertyUtil
								.getSchemaProperty("relationship_ClassifiedItem"),
								classifiedItemMap);
			}

		}

		// store collab types interface details. Map of ((Interface/Attr/Type)
		this.collabInterfaceDetailsMap = new HashMap<String, Map<String, String>>();

		// VPLM Projection interface
		{
			// The time stamp attribute must be a single-line integer and the mapped ID a
			// single-line string.
			Map<String, String> projectionItfMap = new HashMap<String, String>();

			projectionItfMap.put(
					"VPLMInteg-SyncTimeStamp",
					"integer|FALSE");
			projectionItfMap.put(
					"VPLMInteg-MappedPhysID",
					"string|FALSE");
			this.collabInterfaceDetailsMap
					.put("VPLMInteg-VPLMProjection", projectionItfMap);
		}

		// Update at synchronization interface on Collab Synch Parameters.
		{
			Map<String, String> updateAtSynchItfMap = new HashMap<String, String>();

			updateAtSynchItfMap.put("VPLMInteg-UpdateAtSync", "string|FALSE");

			this.collabInterfaceDetailsMap.put("VPLMInteg-UpdateAtSyncItf",
					updateAtSynchItfMap);

		}

		// VPLM Document Synchronized interface
		{
			Map<String, String> docSyncItfMap = new HashMap<String, String>();

			this.collabInterfaceDetailsMap.put("VPLMInteg-DocSync",
					docSyncItfMap);
		}
		
		//VPLM Collaboration Change Monitoring interface
		{
			Map<String, String> unifiedChangeItfMap = new HashMap<String, String>();
			
			// Expects a single-line attribute of timestamp kind, so the dump must be exactly
			// "timestamp|FALSE".
			unifiedChangeItfMap.put("CollabUnifiedChange_LastSync", "timestamp|FALSE");
			this.collabInterfaceDetailsMap.put("CollabUnifiedChangeItf", unifiedChangeItfMap);
		}

		// VPLM Authoring Lock interface
		{
			Map<String, String> authItfMap = new HashMap<String, String>();

			// The authoring lock interface needs a single-line string attribute and a single-line
			// boolean attribute.
			authItfMap.put("controllingchangeid",
					"string|FALSE");
			authItfMap.put("authorable",
					"boolean|FALSE");
			this.collabInterfaceDetailsMap
					.put("VPLMIntegAuthoringLock",
							authItfMap);
		}

	}

	/**
	 * All four checks are called before the results are combined, so a failure in one still lets
	 * the rest run and add their messages. The busObject and tree arguments play no part in the
	 * result.
	 */
	@Override
	public String validate(MDCollaborationSession mdCollabSession,
			VPLMBusObject busObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> tree) {

		final Context context = mdCollabSession.getContext();
		// The start value is always replaced by the branch below; "false|" plus the message text
		// is returned when any check reports false.
		String status = Boolean.TRUE.toString();

		// Check for the Types
		Boolean isTypeValid = this.validateTypes(context);

		//Check for the Policies
		Boolean isPolicyValid = this.validatePolicies(context);

		//Check for the Relationships
		Boolean isRelationshipValid = this.validateRelationships(context);

		//Check for the Interfaces
		Boolean isInterfaceValid = this.validateInterfaces(context);


		// Prepare return value status
		if (isTypeValid && isPolicyValid && isRelationshipValid && isInterfaceValid) {
			status = Boolean.TRUE.toString();
		} else {

			status = Boolean.FALSE.toString() + "|"
					+ this.message.toString();
		}

		return status;

	}

	/**
	 * Checks that each expected type exists and that each listed attribute has the expected kind
	 * and multiline flag; a mismatch marks failure but lets the loop go on.
	 */
	private Boolean validateTypes(final Context context) {

		Boolean status = Boolean.TRUE;
		for (String collabType : this.collabTypeDetailsMap.keySet()) {
			VPLMIntegTraceUtil.trace(context, "==> Type: " + collabType);
			try {
				// Existence is judged by whether the list output contains the type name as a
				// substring, not by an exact line match.
				String finalOutput = MqlUtil.mqlCommand(context, "list type $1",
						new String[] { collabType });

				// Check type
				if (!finalOutput.contains(collabType)) {
					status = Boolean.FALSE;
					this.message.append(VPLMIntegrationReporter.getMessage(
							context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.TypeNotFound",
							new Object[] { collabType }));
					this.message.append(' ');

				} else {
					// Check Type Attributes details
					VPLMIntegTraceUtil.trace(context, "    Type Exist Check OK");
					Map<String, String> collabTypeAttributeMap = this.collabTypeDetailsMap
							.get(collabType);
					for (String attributeName : collabTypeAttributeMap.keySet()) {

						StringBuffer attributeSelect = new StringBuffer();
						StringBuffer attrMultilineSelect = new StringBuffer();

						attributeSelect.append("attribute[");
						attributeSelect.append(attributeName);
						attributeSelect.append("].type");

						attrMultilineSelect.append("attribute[");
						attrMultilineSelect.append(attributeName);
						attrMultilineSelect.append("].multiline");

						// With a "|" dump separator, the two selects for an attribute such as
						// V_Name come back as one line, for example "string|FALSE", ready to
						// compare with the stored value.
						String typeExpression = MqlUtil
								.mqlCommand(
										context,
										"print type $1 select $2 $3 dump $4",
										new String[] { collabType,
												attributeSelect.toString(),
												attrMultilineSelect.toString(),
												"|" });

						// Exact, case-sensitive comparison; an attribute missing from the type
						// yields output that differs from the expectation and is reported as not
						// found.
						if (!typeExpression.equals(collabTypeAttributeMap
								.get(attributeName))) {
							status = Boolean.FALSE;
							this.message.append(VPLMIntegrationReporter
									.getMessage(
											context,
											"emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Error.AttributeNotFoundOnType",
											new Object[] { attributeName,
													collabType }));
							this.message.append(' ');
						}

					}
					VPLMIntegTraceUtil.trace(context, "    Type Attributes Check OK");
				}
			} catch (MatrixException e) {
				// A command error ends the whole type check at once, so any types not yet visited
				// are neither checked nor reported.
				e.printStackTrace();
				status = Boolean.FALSE;
				this.message.append(e.getMessage());
				this.message.append(' ');
				return status;
			}
		}

		return status;
	}

	/**
	 * Same pattern as validateTypes, but each selectable's whole dump must equal the expected
	 * string.
	 */
	private Boolean validatePolicies(final Context context) {

		Boolean status = Boolean.TRUE;
		/*
		 * Data for policies is passed as : Policy / Selectable / Expected value
		 */
		for (String policyName : this.collabPolicyDetailsMap.keySet()) {

			VPLMIntegTraceUtil.trace(context, "==> Policy: " + policyName);

			try {
				// As with types, the policy counts as present when the list output contains its
				// name as a substring.
				String finalOutput = MqlUtil.mqlCommand(context,
						"list policy $1", new String[] { policyName });

				// Check Policy
				if (!finalOutput.contains(policyName)) {
					status = Boolean.FALSE;
					this.message.append(VPLMIntegrationReporter.getMessage(
							context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.PolicyNotFound",
							new Object[] { policyName }));
					this.message.append(' ');

				} else {
					// Check Policy details
					VPLMIntegTraceUtil.trace(context, "    Policy Exist Check OK");
					Map<String, String> collabPolicyAttributeMap = this.collabPolicyDetailsMap
							.get(policyName);
					for (String policyAttributeName : collabPolicyAttributeMap
							.keySet()) {

						// The stored key is passed straight through as the selectable, for example
						// "state", and its values are joined with "|".
						String policyExpression = MqlUtil.mqlCommand(context,
								"print policy $1 select $2 dump $3",
								new String[] { policyName, policyAttributeName,
										"|" });

						// Exact comparison, so both the state order and the number of states
						// matter.
						if (!policyExpression.equals(collabPolicyAttributeMap
								.get(policyAttributeName))) {
							status = Boolean.FALSE;
							this.message
									.append(VPLMIntegrationReporter.getMessage(
											context,
											"emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Error.PolicyPropertyMissMatch",
											new Object[] { policyName,
													policyAttributeName }));
							this.message.append(' ');
						}

					}
					VPLMIntegTraceUtil.trace(context, "    Policy Details Check OK");
				}

			} catch (MatrixException e) {
				e.printStackTrace();
				status = Boolean.FALSE;
				this.message.append(e.getMessage());
				this.message.append(' ');
				// As with types, the first command error stops the remaining policies from being
				// checked.
				return status;
			}

		}

		return status;
	}

	/**
	 * Unlike the other checks, existence comes from a print command whose output must be
	 * non-empty, and values only need to occur within the output, ignoring case.
	 */
	private Boolean validateRelationships(final Context context) {

		Boolean status = Boolean.TRUE;
		String output;

		// The try surrounds the whole loop, so a framework error on one relationship skips all the
		// relationships after it, and this method ends through its normal return.
		try {

			for (String collabRel : this.collabRelDetailsMap.keySet()) {
				VPLMIntegTraceUtil.trace(context, "==> Relationship: " + collabRel);
				Map<String, String> collabRelAttributeMap = this.collabRelDetailsMap
						.get(collabRel);
				// A missing relationship is taken as one whose print output is null or empty.
				output = MqlUtil.mqlCommand(context,
						"print relationship $1 ", new String[] { collabRel });
				if (output == null || output.isEmpty()) {
					status = Boolean.FALSE;
					this.message.append(VPLMIntegrationReporter.getMessage(
							context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.RelationshipNotFound",
							new Object[] { collabRel }));
					this.message.append(' ');
				} else {
					// check connection details
					VPLMIntegTraceUtil.trace(context, "    Rel Exist Check OK");
					for (Map.Entry<String, String> relAttributeEntry : collabRelAttributeMap
							.entrySet()) {

						String selectAttribute = relAttributeEntry.getKey();
						String relationAttributeValue = relAttributeEntry
								.getValue();

						// The dump has no separator argument, so multi-valued output keeps the
						// command's default separator; the substring test below does not depend on
						// it.
						String relExpression = MqlUtil.mqlCommand(context,
								"print relationship $1 select $2 dump",
								new String[] { collabRel, selectAttribute });
						// A null dump is not reported. For example, a dump of "TRUE" for
						// attribute[TreeOrder] passes because, once lowercased, it contains
						// "true".
						if (relExpression != null
								&& !relExpression.toLowerCase().contains(
										relationAttributeValue.toLowerCase())) {
							status = Boolean.FALSE;
							this.message
									.append(VPLMIntegrationReporter.getMessage(
											context,
											"emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Error.RelPropertyMissMatch",
											new Object[] { collabRel,
													selectAttribute }));
							this.message.append(' ');
						}

					}

					VPLMIntegTraceUtil.trace(context, "    Rel Details Check OK");

				}
			}
		} catch (FrameworkException e) {
			// The exception's own message goes into the buffer, so the caller sees the framework's
			// text rather than a localized one.
			e.printStackTrace();
			status = Boolean.FALSE;
			this.message.append(e.getMessage());
			this.message.append(' ');
		}
		return status;
	}

	/**
	 * Mirrors validateTypes for interfaces: the name must appear in the list output, then each
	 * attribute must dump exactly as "attributeType|isMultiline".
	 */
	private Boolean validateInterfaces(final Context context) {
		Boolean status = Boolean.TRUE;
		for (String collabInterface : this.collabInterfaceDetailsMap.keySet()) {
			VPLMIntegTraceUtil.trace(context, "==> Type: " + collabInterface);
			try {
				 // Existence is again a substring test on the list output.
				 String finalOutput = MqlUtil.mqlCommand(context, "list interface $1", new String[] { collabInterface });

				// Check interface
				if(!finalOutput.contains(collabInterface)) {
					status = Boolean.FALSE;
					this.message.append(VPLMIntegrationReporter.getMessage(context,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.InterfaceNotFound" , new Object[]{collabInterface}));
					this.message.append(' ');

				}else {
					// Check Interface Attributes details
					VPLMIntegTraceUtil.trace(context, "    Interface Exist Check OK");
					Map<String,String> collabInterfaceAttributeMap = this.collabInterfaceDetailsMap.get(collabInterface);
					for (String attributeName : collabInterfaceAttributeMap.keySet()) {

						StringBuffer attributeSelect = new StringBuffer();
						StringBuffer attrMultilineSelect = new StringBuffer();

						attributeSelect.append("attribute[");
						attributeSelect.append(attributeName);
						attributeSelect.append("].type");

						attrMultilineSelect.append("attribute[");
						attrMultilineSelect.append(attributeName);
						attrMultilineSelect.append("].multiline");

						// Each listed attribute is selected by kind and multiline flag, joined by
						// "|", for example "integer|FALSE" for the time stamp attribute.
						String interfaceExpression = MqlUtil.mqlCommand(context, "print interface $1 select $2 $3 dump $4",
								new String[]{collabInterface,
										attributeSelect.toString(), attrMultilineSelect.toString(),
										"|" });

						// An exact mismatch is reported as the attribute not being found on the
						// interface, even when the attribute exists but has another kind.
						if(!interfaceExpression.equals(collabInterfaceAttributeMap.get(attributeName))) {
							status = Boolean.FALSE;
							this.message.append(VPLMIntegrationReporter.getMessage(context,"emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.AttributeNotFoundOnInterface", new Object[]{attributeName, collabInterface}));
							this.message.append(' ');

						}

					}
					VPLMIntegTraceUtil.trace(context, "    Interface Attributes Check OK");

				}
			} catch (MatrixException e) {
				e.printStackTrace();
				status = Boolean.FALSE;
				this.message.append(e.getMessage());
				this.message.append(' ');
				// The first command error stops the remaining interfaces from being checked.
				return status;

			}

		}

		return status;
	}

	/**
	 * Adds the engineering visibility flag to the expected Part attributes as a single-line
	 * boolean, so Part must then dump "boolean|FALSE" for it.
	 */
	private void storeENGCentralInstallationData(Map<String, String> partAttrsMap) {

		// Add ENGCentral data
		partAttrsMap.put("isVPMVisible",
				"boolean|FALSE");
	}



}
