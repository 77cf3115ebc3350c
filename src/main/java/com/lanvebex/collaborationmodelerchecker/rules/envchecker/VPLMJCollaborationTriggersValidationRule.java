/*
 * Checks that the triggers a collaboration depends on are set up in the database, and reports a
 * mismatch as localized error text. The constructor fills a VPLMJCollabTriggerRuleSpec with
 * expectations: the trigger strings each type, relationship and policy state must list, and the
 * values each trigger parameter object must hold. validate then queries the database with MQL
 * through MqlUtil for each expectation and compares the text it gets back. Every helper shares the
 * message field: a failure writes an error there, and validate returns the string "true" only when
 * message is still empty.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * The rule's answer depends only on database configuration. The busObj and map passed to validate
 * are never read.
 */
public class VPLMJCollaborationTriggersValidationRule implements
		IVPLMJCollaborationModelerCheckerRule {
	
	/**
	 * Error text shared by validate and every helper, where an empty string means no failure so
	 * far. Each failure replaces the earlier text, so at most one error is returned.
	 */
	private String message = null;
	/**
	 * Expected configuration, built once in the constructor and only read afterwards by validate
	 * and getPolicyTriggerInfo.
	 */
	VPLMJCollabTriggerRuleSpec specification = null;
	
	public VPLMJCollaborationTriggersValidationRule() {
		// Starts empty rather than null because validate decides success with isEmpty.
		this.message = "";
		
		// Each ref call below adds one parameter-object expectation, plus the trigger string that
		// the owning type, relationship or policy must list.
		specification = new VPLMJCollabTriggerRuleSpec();
		
		// types triggers
		specification.refTypeAllVPLMIntegVPLMControlTransfer();
		// Adds the same type trigger string as the previous call, so the
		// IRPCNaming.TYPE_PLMCOREREFERENCE list holds it twice and both copies are checked. Only
		// the parameter object key differs: revision ControlCheck instead of -.
		specification.refTypeAllVPLMIntegVPLMControlTransfer_Ref();
		specification.refTypeAllVPLMIntegDeleteVPMReference();
		specification.refTypeLogicalFeatureVPLMIntegChangeTypeCheck();
		specification.refTypeLogicalFeatureVPLMIntegReviseCheck();
		specification.refTypeLogicalFeatureVPLMIntegDeleteCheck();
		// This call and the next both add the identical revise-action string to Part, so Part's
		// list holds it twice.
		specification.refTypePartReviseActionCopyEBOMProjection();
		specification.refTypePartReviseActionBlockIfProdRev();
		
		// rel trigger 
		specification.refRelRelationshipEBOMDeleteOverride();
		
		// policy triggers
		specification.refPolicyECPartStatePreliminaryPromoteCheck();
		// Policy calls also record which state's triggers to read, because policy triggers are
		// selected per state.
		specification.refPolicyChangeActionStateInWorkPromoteCheck();
		specification.refVPLMIntegSyncObjectOnReleaseTrigger();
	}
	
	/**
	 * Runs four passes in order: type triggers, relationship triggers, policy state triggers, then
	 * the parameter objects' values. It returns "true" when no step set message, otherwise the
	 * last error text written.
	 */
	@Override
	public String validate(MDCollaborationSession cs, VPLMBusObject busObj,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapMFToCAtmp) {
		Boolean isValid = Boolean.TRUE;
		
		// Any exception thrown in the passes below ends all remaining passes and is reported
		// through the catch as a generic validation failure.
		try {
			// find all types triggers
			for (String type : specification.globalTypeTriggerInfoMap.keySet()) {
				ArrayList<String> triggerInfo = specification.globalTypeTriggerInfoMap.get(type);
				
				// One MQL query returns every trigger of the type, joined by |, so splitting gives
				// one entry per trigger event.
				String actualTriggerConfig = getTypeTriggerInfo(cs.getContext(), type);
				String actualTriggers[] = actualTriggerConfig.split("\\|"); 
				
				for (String wanted : triggerInfo) {
					// Example:
					// DisconnectAction:emxTriggerManager(|TypeAllVPLMIntegDeleteVPMReference
					// splits into provide[0] = DisconnectAction:emxTriggerManager( and provide[1]
					// = TypeAllVPLMIntegDeleteVPMReference.
					String provide[] = wanted.split("\\|");
					
					boolean found = false;
					
					for (String at : actualTriggers) {
						// A match needs one actual entry that contains both parts as substrings.
						// Their order and any surrounding text are not checked, so an entry naming
						// several parameter objects still matches.
						if (at.contains(provide[0])
								&& at.contains(provide[1])) {
							found = true;
							break;
						}
					}
					
					if (!found) {
						this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
							    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerNotFoundOnType", "\""+type+"\"");
						// Only leaves the loop over this type's wanted strings. Later types are
						// still checked, and their failures overwrite this message.
						break;
					}
				}
			}
			
			// find all rel triggers
			for (String rel : specification.globalRelTriggerInfoMap.keySet()) {
				ArrayList<String> triggerInfo = specification.globalRelTriggerInfoMap.get(rel);
				
				// Uses the same matching scheme as the type pass, here on relationship triggers.
				String actualTriggerConfig = getRelTriggerInfo(cs.getContext(), rel);
				String actualTriggers[] = actualTriggerConfig.split("\\|"); 
				
				for (String wanted : triggerInfo) {
					String provide[] = wanted.split("\\|");
					
					boolean found = false;
					
					for (String at : actualTriggers) {
						if (at.contains(provide[0])
								&& at.contains(provide[1])) {
							found = true;
							break;
						}
					}
					
					if (!found) {
						this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
							    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerNotFoundOnRelationship", "\""+rel+"\"");
						break;
					}
				}
			}
			
			// find all policy triggers
			for (String pol : specification.globalPolicyTriggerInfoMap.keySet()) {
				ArrayList<String> triggerInfo = specification.globalPolicyTriggerInfoMap.get(pol);
				
				// The result holds only the triggers of the state recorded for this policy by
				// addTriggerStateInfoToPolicy.
				String actualTriggerConfig = getPolicyTriggerInfo(cs.getContext(), pol);
				String actualTriggers[] = actualTriggerConfig.split("\\|"); 
				
				for (String wanted : triggerInfo) {
					String provide[] = wanted.split("\\|");
					
					boolean found = false;
					
					for (String at : actualTriggers) {
						if (at.contains(provide[0])
								&& at.contains(provide[1])) {
							found = true;
							break;
						}
					}
					
					if (!found) {
						this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
							    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerNotFoundOnPolicy", "\""+pol+"\"");
						break;
					}
				}
			}
			
			// check triggers configuration
			for (String paramObjectKey : specification.globalTriggerInfoMap.keySet()) {
				// Keys have the form name|revision. For example,
				// TypeAllVPLMIntegDeleteVPMReference|- splits below into name
				// TypeAllVPLMIntegDeleteVPMReference and revision -.
				HashMap<String, String> expectedParams = specification.globalTriggerInfoMap.get(paramObjectKey);
				String nameAndRevision[] = paramObjectKey.split("\\|");
				String name = nameAndRevision[0];
				String revision = nameAndRevision[1];
				
				// Looks up the eService Trigger Program Parameters object with that name and
				// revision. If the query fails, the id stays empty.
				String busId = getIdOfBusObj(cs.getContext(), name, revision);
				
				for (String param : expectedParams.keySet()) {
					String actual_value = null;
					
					// This existence test sits inside the parameter loop, so a missing object is
					// detected before its first parameter is read and ends that object's checks.
					if (!isExistsInEnvironment(cs.getContext(), busId)) {
						this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
							    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerObjectNotExist", "\""+name+"\"");
						
						break;
					}
					
					// current and revision are basic selectables of the object. Every other
					// expected key is an attribute name, read through attribute[...].
					if (!param.equalsIgnoreCase("current")
							&& !param.equalsIgnoreCase("revision")) {
						
						actual_value = toGetActualAttributeValueFromEnvironment(cs.getContext(), busId, param);
						
					} else {
						actual_value = toGetActualSelectValueFromEnvironment(cs.getContext(), busId, param);
					}
					
					// The comparison ignores case. An expected empty string requires the actual
					// value to be empty too, as with eService Method Name for the Logical Feature
					// checks.
					if (!actual_value.equalsIgnoreCase(expectedParams.get(param))) {
						this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
							    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerParameterNotMatched", "\""+param+"\"");
						break;
					}
					
					// The program name is checked for existence only after its value has matched,
					// because a matching name alone does not show the program is defined.
					if (param.equalsIgnoreCase("eService Program Name")) {
						if (!isTriggerProgramExist(cs.getContext(), actual_value)) {
							this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
								    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerParamProgNameNotExists", "\""+name+"\"");
							break;
						}
					}
				}
			}
			
		} catch (Exception ex) {
			// The stack trace goes to standard error, while the caller sees only the generic
			// TriggervalidationFailed message.
			ex.printStackTrace();
			
			this.message = consolidateReportMessage(cs.getContext(), Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggervalidationFailed");
		} 
		
		// Success is decided only by the message text. A helper that recorded an error fails
		// validation even when the loops carried on past it.
		isValid = this.message.isEmpty();
		if (isValid)
			return isValid.toString();
		else
			return this.message;
	}

	/**
	 * Prints the eService Trigger Program Parameters object with the given name and revision,
	 * selecting id with dump so that the output is the bare id. On failure it records
	 * TriggerObjectNotExist and returns the empty string.
	 */
	private String getIdOfBusObj(Context cs, String name, String revision) {
		String id = "";
		
		try {
			id = MqlUtil.mqlCommand(
					cs,
					"print bus $1 $2 $3 select $4 dump",
					new String[] { "eService Trigger Program Parameters",
							name, revision, "id" });
		} catch (FrameworkException fex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerObjectNotExist");
		}
		
		return id;
	}
	
	/**
	 * Reads one attribute through attribute[param], with dump and | as separator, and returns the
	 * raw text. On failure it records TriggerAttributeNotFound and returns the empty string.
	 */
	private String toGetActualAttributeValueFromEnvironment(Context cs,
			String bus_id, String param) {
		
		String attr = "";
		
		try {
			attr = MqlUtil.mqlCommand(
					cs,
					"print bus $1 select $2 $3 $4",
					new String[] { bus_id, "attribute[" + param + "]", "dump",
							"|" });
		} catch (FrameworkException fex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerAttributeNotFound", param);
		}
		
		return attr;
	}

	/**
	 * Used for the basic selectables current and revision, which are selected by name rather than
	 * through attribute[...]. Failure handling matches the attribute reader.
	 */
	private String toGetActualSelectValueFromEnvironment(Context cs,
			String bus_id, String param) {
		
		String attr = "";
		
		try {
			attr = MqlUtil.mqlCommand(
					cs,
					"print bus $1 select $2 dump",
					new String[] { bus_id, param });
		
		} catch (FrameworkException fex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerAttributeNotFound", param);
		}
		
		return attr;
	}

	/**
	 * Builds a VPLMBusObject from the id and returns its exists() answer. A VPLMIntegException
	 * records TriggerNotExists and yields false.
	 */
	private boolean isExistsInEnvironment(Context cs, String id) {
		boolean exists = false;
		
		VPLMBusObject vbo = null;
		
		try {
			vbo = new VPLMBusObject(cs, id);
			exists = vbo.exists();
			
		} catch (VPLMIntegException vex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerNotExists", vbo);
		}
		
		return exists;
	}
	
	/**
	 * A program counts as present when print program completes without throwing; the printed text
	 * is ignored. Any exception records TriggerProgramNotExists and returns false.
	 */
	private boolean isTriggerProgramExist(Context cs, String progName) {
		boolean programExists = false;
		
		try {
			MqlUtil.mqlCommand(cs, "print program $1 dump", new String[]{progName});
			programExists = true;
			
		} catch (Exception ex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TriggerProgramNotExists", progName);
		}
		
		return programExists;
	}

	/**
	 * Selects the type's trigger list, dumped with | between entries. On failure it records
	 * TypeNameNotProper and returns null.
	 */
	private String getTypeTriggerInfo(Context cs, String type) {
		String info = null;
		try {
			info = MqlUtil.mqlCommand(cs, "print type $1 select $2 dump $3",
					new String[] { type, "trigger", "|" });
		} catch (Exception ex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TypeNameNotProper", type);
		}
		return info;
	}

	/**
	 * Same as getTypeTriggerInfo but for a relationship. On failure it records RelNameNotProper
	 * and returns null.
	 */
	private String getRelTriggerInfo(Context cs, String rel) {
		String info = null;
		try {
			info = MqlUtil.mqlCommand(cs,
					"print relationship $1 select $2 dump $3",
					new String[] { rel, "trigger", "|" });
		} catch (Exception ex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.RelNameNotProper", rel);
		}
		return info;
	}
	
	private String getPolicyTriggerInfo(Context cs, String pol) {
		String info = null;
		try {
			// For EC Part the recorded state is Preliminary, giving the select
			// state[Preliminary].trigger, so only that state's triggers are returned.
			String stateTriggerSelect = "state["+specification.globalPolicytriggerStateInfoMap.get(pol)+"].trigger";
			
			info = MqlUtil.mqlCommand(cs,
					"print policy $1 select $2 dump $3",
					new String[] { pol, stateTriggerSelect, "|" });
		} catch (Exception ex) {
			this.message = consolidateReportMessage(cs, Boolean.FALSE.toString(), null,
				    "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.PolicyNameNotProper", pol);
		}
		return info;
	}
	
	/**
	 * Holds the expectations as plain maps that validate reads directly. globalTriggerInfoMap maps
	 * name|revision of each parameter object to its expected values. The three list maps map a
	 * type, relationship or policy name to wanted strings of the form
	 * event:emxTriggerManager(|parameter-object-name.
	 */
	public class VPLMJCollabTriggerRuleSpec {
		final HashMap<String, HashMap<String, String>> globalTriggerInfoMap = new HashMap<String, HashMap<String, String>>();

		final HashMap<String, ArrayList<String>> globalTypeTriggerInfoMap = new HashMap<String, ArrayList<String>>();
		final HashMap<String, ArrayList<String>> globalRelTriggerInfoMap = new HashMap<String, ArrayList<String>>();
		final HashMap<String, ArrayList<String>> globalPolicyTriggerInfoMap = new HashMap<String, ArrayList<String>>();
		/**
		 * Holds one state per policy name, used to build the state[...].trigger select.
		 */
		final HashMap<String, String> globalPolicytriggerStateInfoMap = new HashMap<String, String>();
		
		/**
		 * Expects the deleteVPMReference parameter object with revision -. It also expects
		 * IRPCNaming.TYPE_PLMCOREREFERENCE to carry a DisconnectAction trigger that names this
		 * object.
		 */
		public void refTypeAllVPLMIntegDeleteVPMReference() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegTransferVPLMControl");
			triggerInfo.put("eService Method Name", "deleteVPMReference");
			triggerInfo.put("revision", "-");
			
			// In a cloud environment the current key is simply absent, so validate never compares
			// the object's state for this expectation.
			if (!VPLMJCollaborationModelerChecker.isCloudEnv) {
				triggerInfo.put("current", "Active");
			}
			
			triggerInfo.put("eService Sequence Number", "2");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "${TOOBJECTID}");
			triggerInfo.put("eService Program Argument 3", "${RELID}");
			triggerInfo.put("eService Program Argument 4", "${RELTYPE}");

			// The name part of the key matches the parameter name in the type trigger string
			// below, and - is the revision.
			globalTriggerInfoMap.put("TypeAllVPLMIntegDeleteVPMReference|-",  triggerInfo);
						
			// type + event + program name
			addTriggerInfoToType(IRPCNaming.TYPE_PLMCOREREFERENCE,
					"DisconnectAction:emxTriggerManager(|TypeAllVPLMIntegDeleteVPMReference");
		}

		/**
		 * Has the same shape as refTypeAllVPLMIntegDeleteVPMReference, but for method
		 * transferVPMControl on the DisconnectCheck event.
		 */
		public void refTypeAllVPLMIntegVPLMControlTransfer() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegTransferVPLMControl");
			triggerInfo.put("eService Method Name", "transferVPMControl");
			triggerInfo.put("revision", "-");
			
			if (!VPLMJCollaborationModelerChecker.isCloudEnv) {
				triggerInfo.put("current", "Active");
			}
			
			triggerInfo.put("eService Sequence Number", "2");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "${TOOBJECTID}");
			triggerInfo.put("eService Program Argument 3", "${RELID}");
			triggerInfo.put("eService Program Argument 4", "${RELTYPE}");

			globalTriggerInfoMap.put(
					"TypeAllVPLMIntegVPLMControlTransfer|-",
					triggerInfo);
						
			// type + event + program name
			addTriggerInfoToType(IRPCNaming.TYPE_PLMCOREREFERENCE,
					"DisconnectCheck:emxTriggerManager(|TypeAllVPLMIntegVPLMControlTransfer");
		}
		
		/**
		 * A second parameter object under the same name, with revision ControlCheck and all four
		 * program arguments expected empty. Its state is always compared, even in a cloud
		 * environment.
		 */
		public void refTypeAllVPLMIntegVPLMControlTransfer_Ref() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegTransferVPLMControl");
			triggerInfo.put("eService Method Name", "checkControl");
			triggerInfo.put("revision", "ControlCheck");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "1");
			triggerInfo.put("eService Program Argument 1", "");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"TypeAllVPLMIntegVPLMControlTransfer|ControlCheck",
					triggerInfo);
						
			// type + event + program name
			addTriggerInfoToType(IRPCNaming.TYPE_PLMCOREREFERENCE,
					"DisconnectCheck:emxTriggerManager(|TypeAllVPLMIntegVPLMControlTransfer");
		}

		/**
		 * The second part of the wanted string, TypeAllReviseAction TypePartReviseAction, is
		 * matched as a single substring. The actual Part entry must therefore hold those two names
		 * next to each other, separated by one space.
		 */
		public void refTypePartReviseActionCopyEBOMProjection() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegCopyEBOMProjection");
			triggerInfo.put("eService Method Name", "copyEBOMProjection");
			triggerInfo.put("revision", "CopyEBOMProjection");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "5");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"TypePartReviseAction|CopyEBOMProjection",
					triggerInfo);

			// type + event + program name
			addTriggerInfoToType(
					"Part",
					"RevisionAction:emxTriggerManager(|TypeAllReviseAction TypePartReviseAction");
		}
		
		/**
		 * Shares the Part revise-action string with refTypePartReviseActionCopyEBOMProjection. The
		 * two differ only in their parameter object revisions and expected values.
		 */
		public void refTypePartReviseActionBlockIfProdRev() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegCheckForRevisionOrdersAlignment");
			triggerInfo.put("eService Method Name", "blockIfExistingProductRevision");
			triggerInfo.put("revision", "BlockIfExistingProductRevision");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "6");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "${NEWOBJECTID}");
			triggerInfo.put("eService Program Argument 3", "${EVENT}");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"TypePartReviseAction|BlockIfExistingProductRevision",
					triggerInfo);

			// type + event + program name
			addTriggerInfoToType(
					"Part",
					"RevisionAction:emxTriggerManager(|TypeAllReviseAction TypePartReviseAction");
		}

		/**
		 * Expects an empty method name and a RevisionCheck trigger on Logical Feature.
		 */
		public void refTypeLogicalFeatureVPLMIntegReviseCheck() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo
					.put("eService Program Name",
							"VPLMIntegCfgLogicalFeatureReviseCheckTrigger");
			triggerInfo.put("eService Method Name", "");
			triggerInfo.put("revision", "-");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "1");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put("TypeLogicalFeatureVPLMIntegReviseCheck|-", triggerInfo);

		// type + event + program name
			addTriggerInfoToType(
					"Logical Feature",
					"RevisionCheck:emxTriggerManager(|TypeLogicalFeatureVPLMIntegReviseCheck");
		}

		/**
		 * Expects ${ATTRNAME} as the second argument and a ChangeTypeAction trigger on Logical
		 * Feature.
		 */
		public void refTypeLogicalFeatureVPLMIntegChangeTypeCheck() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo
					.put("eService Program Name",
							"VPLMIntegCfgLogicalFeatureChangeTypeCheckTrigger");
			triggerInfo.put("eService Method Name", "");
			triggerInfo.put("revision", "-");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "1");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "${ATTRNAME}");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"TypeLogicalFeatureVPLMIntegChangeTypeCheck|-",
					triggerInfo);

		// type + event + program name
			addTriggerInfoToType(
					"Logical Feature",
					"ChangeTypeAction:emxTriggerManager(|TypeLogicalFeatureVPLMIntegChangeTypeCheck");
		}
		
		/**
		 * Expects a DeleteCheck trigger on Logical Feature, whose parameter object takes only
		 * ${OBJECTID}.
		 */
		public void refTypeLogicalFeatureVPLMIntegDeleteCheck() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo
					.put("eService Program Name",
							"VPLMIntegCfgLogicalFeatureDeleteCheckTrigger");
			triggerInfo.put("eService Method Name", "");
			triggerInfo.put("revision", "-");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "1");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"TypeLogicalFeatureVPLMIntegDeleteCheck|-",
					triggerInfo);

		// type + event + program name
			addTriggerInfoToType(
					"Logical Feature",
					"DeleteCheck:emxTriggerManager(|TypeLogicalFeatureVPLMIntegDeleteCheck");
		}

		/**
		 * The only relationship expectation: EBOM must carry a DeleteOverride trigger naming
		 * RelationshipEBOMDeleteOverride.
		 */
		public void refRelRelationshipEBOMDeleteOverride() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegBackupMappingProjection");
			triggerInfo.put("eService Method Name", "backupConnectionMapping");
			triggerInfo.put("revision", "BackupConnectionMapping");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "2");
			triggerInfo.put("eService Program Argument 1", "${RELID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"RelationshipEBOMDeleteOverride|BackupConnectionMapping",
					triggerInfo);

			// relationship + event + program name
			addTriggerInfoToRel("EBOM",
					"DeleteOverride:emxTriggerManager(|RelationshipEBOMDeleteOverride");
		}

		/**
		 * Expects the Preliminary state of the EC Part policy to carry a PromoteCheck trigger,
		 * with sequence number 10.
		 */
		public void refPolicyECPartStatePreliminaryPromoteCheck() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegCheckForRevisionOrdersAlignment");
			triggerInfo.put("eService Method Name",
					"checkForRevisionOrdersAlignment");
			triggerInfo.put("revision", "CheckForRevisionOrdersAlignment");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "10");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"PolicyECPartStatePreliminaryPromoteCheck|CheckForRevisionOrdersAlignment",
					triggerInfo);

			// policy + event + program name
			addTriggerInfoToPolicy("EC Part",
					"PromoteCheck:emxTriggerManager(|PolicyECPartStatePreliminaryPromoteCheck");

			addTriggerStateInfoToPolicy("EC Part", "Preliminary");
		}
		
		/**
		 * Expects the In Work state of the Change Action policy to carry a PromoteCheck trigger
		 * naming CACollaborationChecks.
		 */
		public void refPolicyChangeActionStateInWorkPromoteCheck() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegChangeActionCollaborationCheckTrigger");
			triggerInfo.put("eService Method Name",
					"isChangeActionCollaborated");
			triggerInfo.put("revision", "CACollaborationChecks");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "10");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "");
			triggerInfo.put("eService Program Argument 3", "");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"PolicyChangeActionStateInWorkPromoteCheck|CACollaborationChecks",
					triggerInfo);

			// policy + event + program name
			addTriggerInfoToPolicy("Change Action",
					"PromoteCheck:emxTriggerManager(|PolicyChangeActionStateInWorkPromoteCheck");

			addTriggerStateInfoToPolicy("Change Action", "In Work");
		}
		
		/**
		 * Registered under policy VPLM_SMB_Definition, with its trigger read from the FROZEN
		 * state.
		 */
		public void refVPLMIntegSyncObjectOnReleaseTrigger() {

			HashMap<String, String> triggerInfo = new HashMap<String, String>();

			triggerInfo.put("eService Program Name",
					"VPLMIntegCollaborateObjectOnRelease");
			triggerInfo.put("eService Method Name", "CollaborateOnDesignRelease");
			triggerInfo.put("revision", "CollaborateOnDesignRelease");
			triggerInfo.put("current", "Active");
			triggerInfo.put("eService Sequence Number", "2");
			triggerInfo.put("eService Program Argument 1", "${OBJECTID}");
			triggerInfo.put("eService Program Argument 2", "${STATENAME}");
			triggerInfo.put("eService Program Argument 3", "${NEXTSTATE}");
			triggerInfo.put("eService Program Argument 4", "");

			globalTriggerInfoMap.put(
					"VPLMIntegSyncObjectOnReleaseTrigger|CollaborateOnDesignRelease",
					triggerInfo);

			// policy + event + program name
			addTriggerInfoToPolicy("VPLM_SMB_Definition",
					"PromoteCheck:emxTriggerManager(|VPLMIntegSyncObjectOnReleaseTrigger");

			addTriggerStateInfoToPolicy("VPLM_SMB_Definition", "FROZEN");
		}
		
		/**
		 * A later call for the same policy replaces the earlier state, so each policy is checked
		 * in one state only.
		 */
		private void addTriggerStateInfoToPolicy(String pol,
				String state) {
			this.globalPolicytriggerStateInfoMap.put(pol, state);
		}
		
		/**
		 * Appends to the policy's list, creating the list on first use. Duplicate strings are
		 * kept, and each is checked.
		 */
		private void addTriggerInfoToPolicy(String pol,
				String triggerInfoInString) {
			
			if (this.globalPolicyTriggerInfoMap.keySet().contains(pol)) {
				ArrayList<String> value = globalPolicyTriggerInfoMap.get(pol);
				value.add(triggerInfoInString);
				
			} else {
				ArrayList<String> value = new ArrayList<String>();
				value.add(triggerInfoInString);
				
				globalPolicyTriggerInfoMap.put(pol, value);
			}
		}

		/**
		 * Appends to the relationship's list, creating it on first use. Duplicates are kept.
		 */
		private void addTriggerInfoToRel(String rel, String triggerInfoInString) {
			
			if (this.globalRelTriggerInfoMap.keySet().contains(rel)) {
				ArrayList<String> value = globalRelTriggerInfoMap.get(rel);
				value.add(triggerInfoInString);
				
			} else {
				ArrayList<String> value = new ArrayList<String>();
				value.add(triggerInfoInString);
				
				globalRelTriggerInfoMap.put(rel, value);
			}
		}

		/**
		 * Appends to the type's list, creating it on first use. Duplicates are kept, as with the
		 * two identical Part strings.
		 */
		private void addTriggerInfoToType(String type,
				String triggerInfoInString) {
			
			if (this.globalTypeTriggerInfoMap.keySet().contains(type)) {
				ArrayList<String> value = globalTypeTriggerInfoMap.get(type);
				value.add(triggerInfoInString);
				
			} else {
				ArrayList<String> value = new ArrayList<String>();
				value.add(triggerInfoInString);
				
				globalTypeTriggerInfoMap.put(type, value);
			}
		}

	}

}
