package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * This class validates collaboration web menu related definitions on the
 * associated 3DSpace location.
 *
 */
public class VPLMJCollaborationWebMenusValidationRule implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * String buffer to store the validation messages by the rule.
	 */
	private StringBuffer message = null;

	/**
	 * Menu name to property map.
	 */
	private Map<String, String> collabMenuDetailsMap = null;

	/**
	 * Command name vs it's properties map.
	 */
	private Map<String, Map<String, String>> collabCommandDetailsMap = null;

	/**
	 * Form name vs it's properties map.
	 */
	private Map<String, Map<String, String>> collabFormDetailsMap = null;

	/**
	 * Table name vs it's properties map.
	 */
	private Map<String, Map<String, String>> collabTableDetailsMap = null;

	/**
	 * Constructor for VPLMJCollaborationWebMenusValidationRule class.
	 */
	public VPLMJCollaborationWebMenusValidationRule() {

		// Every validator appends to this buffer, and nothing in this class resets it, so messages
		// build up for as long as the instance is used.
		message = new StringBuffer();

		// Initialize menu data
		collabMenuDetailsMap = new HashMap<>();

		collabMenuDetailsMap.put("AEFVPLMPreferenceMenu",
			"emxVPMCentral.Synchronization.Preferences.Menu|VPMCentral|FALSE");

		// Initialize command data
		collabCommandDetailsMap = new HashMap<>();

		// AEFVPLMContextPreference
		Map<String, String> commandProperties = new HashMap<>();

		commandProperties.put("label", "emxVPMCentral.Synchronization.Preferences.VPLMContext");
		commandProperties.put("href", "${SUITE_DIR}/common/emxVPLMContextPreference.jsp");
		commandProperties.put("parent", "AEFVPLMPreferenceMenu");
		commandProperties.put("setting[Registered Suite].value", "VPMCentral");

		collabCommandDetailsMap.put("AEFVPLMContextPreference", commandProperties);

		// APPImageManager
		commandProperties = new HashMap<>();

		commandProperties.put("label", "emxComponents.ImageManager.Images");
		commandProperties.put("href",
			"${COMPONENT_DIR}/emxImageManager.jsp?isPopup=false&toolbar=APPImageManagerToolBar&header=emxComponents.Image.ImageManagerHeading&HelpMarker=emxhelpimagesview");
		commandProperties.put("user", "Global User");
		commandProperties.put("setting[Registered Suite].value", "Components");

		// This key is the value returned for the symbolic name, not the literal "APPImageManager";
		// the existence and property checks use that returned name.
		collabCommandDetailsMap.put(PropertyUtil.getSchemaProperty("command_APPImageManager"), commandProperties);

		// VPLMIntegSynchConfigWithVPLM
		commandProperties = new HashMap<>();

		commandProperties.put("label", "emxVPMCentral.Configuration.Command.PublishPreciseBOM.Title");
		commandProperties.put("href", "${SUITE_DIR}/common/emxSyncronizeWithVPLM.jsp");
		commandProperties.put("parent", "FTRProductConfigurationPropertiesActionBar");
		commandProperties.put("setting[Registered Suite].value", "VPMCentral");

		collabCommandDetailsMap.put("VPLMIntegSynchConfigWithVPLM", commandProperties);

		// VPLMIntegSynchAndTransferToVPLM
		commandProperties = new HashMap<>();

		commandProperties.put("label", "emxVPMCentral.Synchronization.Command.SyncWithTransfer.Title");
		commandProperties.put("href",
			"${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?titleKey=emxVPLMSynchro.Synchronization.Command.SyncWithTransfer.Title&Transfer=True");
		commandProperties.put("setting[Registered Suite].value", "VPMCentral");
		commandProperties.put("setting[Access Function].value", "isVPMUser");
		commandProperties.put("setting[Access Program].value", "VPLMIntegCheckCommandAccess");

		collabCommandDetailsMap.put("VPLMIntegSynchAndTransferToVPLM", commandProperties);

		// vplm::SynchronizeWithMatrix (existence check only)
		Map<String, String> commandDetailsMap = new HashMap<>();

		collabCommandDetailsMap.put("vplm::SynchronizeWithMatrix", commandDetailsMap);

		// vplm::SynchronizeAndTransferToMatrix (existence check only)
		commandDetailsMap = new HashMap<>();

		collabCommandDetailsMap.put("vplm::SynchronizeAndTransferToMatrix", commandDetailsMap);

		// Initialize data
		collabFormDetailsMap = new HashMap<>();
		collabTableDetailsMap = new HashMap<>();

		// Store E+G Central installation data
		if (VPLMJCollaborationModelerChecker.isENGInstalled)
			storeENGCentralInstallationData();
	}

	/**
	 * Validates collaboration web menu related definitions on the associated
	 * 3DSpace location.
	 */
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject vplmBusObject,
		Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapNodeConns) {

		boolean result;
		boolean menuResult, commandResult, formResult, tableResult;

		// Validate menus
		menuResult = validateMenus(session.getContext());

		// Validate commands
		commandResult = validateCommands(session.getContext());

		// Validate forms
		formResult = validateForms(session.getContext());

		// Validate tables
		tableResult = validateTables(session.getContext());

		// Combine the result of all validations
		result = (menuResult && commandResult && formResult && tableResult);

		// The result is "true" on success; otherwise it is "false|" followed by the
		// space-separated messages.
		String sFinalResult;
		if (result)
			sFinalResult = Boolean.TRUE.toString();
		else
			sFinalResult = Boolean.FALSE.toString() + "|" + message.toString();

		return sFinalResult;
	}

	/**
	 * Validates collaboration menus on the associated 3DSpace location.
	 *
	 * @param context
	 *            3DSpace database context
	 * @return Return TRUE, if collaboration menus are validated successfully else
	 *         return FALSE.
	 */
	private Boolean validateMenus(Context context) {

		Boolean result = Boolean.TRUE;

		String sMenuName = null, sOperationResult = null;
		Set<String> collabMenuSet = collabMenuDetailsMap.keySet();

		// FOR EACH menu name
		for (Iterator<String> iterator = collabMenuSet.iterator(); iterator.hasNext();) {

			sMenuName = iterator.next();

			VPLMIntegTraceUtil.trace(context, "==> Menu: " + sMenuName);

			try {

				// Check whether required above menu exist or not
				sOperationResult = MqlUtil.mqlCommand(context, "list menu $1", sMenuName);

				if (sOperationResult.contains(sMenuName) != true) { // Menu Not Found

					result = Boolean.FALSE;

					message.append(
						VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.MenuNotFound",
							sMenuName));

					// Not required to go ahead with this menu, continue to next
					message.append(' ');
					// A missing menu gets one not-found message, and its properties are not
					// checked.
					continue;
				}

				VPLMIntegTraceUtil.trace(context, "    Menu Exist Check OK");

				// Check menu properties
				StringBuffer selectLabel = new StringBuffer();
				StringBuffer selectSetting = new StringBuffer();
				StringBuffer selectHidden = new StringBuffer();

				selectLabel.append("label");
				selectSetting.append("setting[Registered Suite].value");
				selectHidden.append("hidden");

				// The three selects are dumped in the order label, Registered Suite, hidden and
				// joined by "|". The stored menu value must list its fields in that same order,
				// e.g. "emxVPMCentral.Synchronization.Preferences.Menu|VPMCentral|FALSE".
				sOperationResult = MqlUtil.mqlCommand(context, "print menu $1 select $2 $3  $4 dump $5", sMenuName,
					selectLabel.toString(), selectSetting.toString(), selectHidden.toString(), "|");

				// The whole dumped line must equal the stored string; no token-wise fallback is
				// applied to menus.
				if (sOperationResult.equals(collabMenuDetailsMap.get(sMenuName)) != true) {

					result = Boolean.FALSE;

					message.append(
						VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.AttributeMismatchOnMenu", sMenuName));

					message.append(' ');
				}

				// End of FOR EACH menu name
			} catch (MatrixException matrixExp) {

				// An MQL failure stops the remaining menus in this loop; the other validators
				// still run from validate.
				matrixExp.printStackTrace();

				result = Boolean.FALSE;
				message.append(matrixExp.getMessage());
				message.append(' ');

				// After the break, any menus not yet visited produce no message of their own.
				break; // break the for loop
			}
		}

		return result;
	}

	/**
	 * Validates collaboration commands on the associated 3DSpace location.
	 *
	 * @param context
	 *            3DSpace database context
	 * @return Return TRUE, if collaboration commands are validated successfully
	 *         else return FALSE.
	 */
	private Boolean validateCommands(Context context) {

		Boolean result = Boolean.TRUE;

		String sCommandName = null, sOperationResult = null;
		Set<String> collabCommandSet = collabCommandDetailsMap.keySet();

		// FOR EACH command name
		for (Iterator<String> iterator = collabCommandSet.iterator(); iterator.hasNext();) {

			sCommandName = iterator.next();

			VPLMIntegTraceUtil.trace(context, "==> Command: " + sCommandName);

			try {

				// Check whether required command exist or not
				sOperationResult = MqlUtil.mqlCommand(context, "list command $1", sCommandName);

				if (sOperationResult.contains(sCommandName) != true) { // Command Not Found

					result = Boolean.FALSE;

					message.append(
						VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.CommandNotFound", sCommandName));

					// Not required to go ahead with this command, continue to next
					message.append(' ');
					// A missing command skips its property checks, so it gets only one message
					// instead of one per property.
					continue;
				}

				VPLMIntegTraceUtil.trace(context, "    Command Exist Check OK");

				// Check command properties
				Map<String, String> commandProperties = collabCommandDetailsMap.get(sCommandName);

				// FOR EACH command attribute
				for (Iterator<String> pIterator = commandProperties.keySet().iterator(); pIterator.hasNext();) {

					String sPropName = pIterator.next();

					sOperationResult = MqlUtil.mqlCommand(context, "print command $1 select $2 dump $3", sCommandName,
						sPropName, "|");

					String sPropValue = commandProperties.get(sPropName);

					// A trimmed exact match passes first. The token subset test is the fallback
					// for multi-valued selects whose order or extra entries differ from the stored
					// value.
					if (sOperationResult.trim().equals(sPropValue) != true
						&& checkDBvalueContainsRefvalues(sOperationResult, sPropValue) != true) {

						message.append(
							VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.AttributeMismatchOnCommand", sPropName, sCommandName));

						message.append(' ');

						// The mismatch is recorded, and the remaining properties are still checked
						// so that all of them are reported.
						result = Boolean.FALSE;
					}

					// End of FOR EACH command attribute
				}

				VPLMIntegTraceUtil.trace(context, "    Command Properties Check OK");

				// End of FOR EACH command name
			} catch (MatrixException matrixExp) {

				matrixExp.printStackTrace();

				result = Boolean.FALSE;
				message.append(matrixExp.getMessage());
				message.append(' ');

				// Any exception from an existence or property query ends the whole command loop,
				// not just the current command.
				break; // break the for loop
			}
		}

		return result;
	}

	/**
	 * Validates collaboration forms on the associated 3DSpace location.
	 *
	 * @param context
	 *            3DSpace database context
	 * @return Return TRUE, if collaboration forms are validated successfully else
	 *         return FALSE.
	 */
	private Boolean validateForms(Context context) {

		Boolean result = Boolean.TRUE;

		String sFormName = null, sOperationResult = null;
		Set<String> collabFormSet = collabFormDetailsMap.keySet();

		// FOR EACH form name
		for (Iterator<String> iterator = collabFormSet.iterator(); iterator.hasNext();) {

			sFormName = iterator.next();

			VPLMIntegTraceUtil.trace(context, "==> Form: " + sFormName);

			try {

				// Check whether required form exist or not
				sOperationResult = MqlUtil.mqlCommand(context, "list form $1", sFormName);

				if (sOperationResult.contains(sFormName) != true) { // Form Not Found

					result = Boolean.FALSE;

					message.append(
						VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FormNotFound",
							sFormName));

					// Not required to go ahead with this form, continue to next
					message.append(' ');
					// A missing form skips its per-field checks.
					continue;
				}

				VPLMIntegTraceUtil.trace(context, "    Form Exist Check OK");

				// Check form properties
				Map<String, String> formProperties = collabFormDetailsMap.get(sFormName);

				// FOR EACH form attribute
				for (Iterator<String> pIterator = formProperties.keySet().iterator(); pIterator.hasNext();) {

					String sPropName = pIterator.next();

					sOperationResult = MqlUtil.mqlCommand(context, "print form $1 select $2 dump $3", sFormName,
						sPropName, "|");

					String sPropValue = formProperties.get(sPropName);

					if (sOperationResult.trim().equals(sPropValue) != true
						&& checkDBvalueContainsRefvalues(sOperationResult, sPropValue) != true) {

						message.append(
							VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.AttributeMismatchInForm", sPropName, sFormName));

						message.append(' ');

						result = Boolean.FALSE;
					}

					// End of FOR EACH form attribute
				}

				VPLMIntegTraceUtil.trace(context, "    Command Properties Check OK");

				// End of FOR EACH form name
			} catch (MatrixException matrixExp) {

				matrixExp.printStackTrace();

				result = Boolean.FALSE;
				message.append(matrixExp.getMessage());
				message.append(' ');

				// One MQL failure ends checking of all remaining forms.
				break; // break the for loop
			}
		}

		return result;
	}

	/**
	 * Validates collaboration tables on the associated 3DSpace location.
	 *
	 * @param context
	 *            3DSpace database context
	 * @return Return TRUE, if collaboration tables are validated successfully else
	 *         return FALSE.
	 */
	private Boolean validateTables(Context context) {

		Boolean result = Boolean.TRUE;

		String sTableName = null, sOperationResult = null;
		Set<String> collabTableSet = collabTableDetailsMap.keySet();

		// FOR EACH table name
		for (Iterator<String> iterator = collabTableSet.iterator(); iterator.hasNext();) {

			sTableName = iterator.next();

			VPLMIntegTraceUtil.trace(context, "==> Table: " + sTableName);

			try {

				// Check whether required table exist or not
				sOperationResult = MqlUtil.mqlCommand(context, "list table system $1", sTableName);

				if (sOperationResult.contains(sTableName) != true) { // Table Not Found

					result = Boolean.FALSE;

					message.append(
						VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
							"emxVPLMJCollab.Error.TableNotFound", sTableName));

					// Not required to go ahead with this table, continue to next
					message.append(' ');
					// A missing table skips its column checks.
					continue;
				}

				VPLMIntegTraceUtil.trace(context, "    Table Exist Check OK");

				// Check table properties
				Map<String, String> tableProperties = collabTableDetailsMap.get(sTableName);

				// FOR EACH table attribute
				for (Iterator<String> pIterator = tableProperties.keySet().iterator(); pIterator.hasNext();) {

					String sPropName = pIterator.next();

					sOperationResult = MqlUtil.mqlCommand(context, "print table $1 system select $2 dump $3", sTableName,
						sPropName, "|");

					String sPropValue = tableProperties.get(sPropName);

					if (sOperationResult.trim().equals(sPropValue) != true
						&& checkDBvalueContainsRefvalues(sOperationResult, sPropValue) != true) {

						message.append(
							VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.AttributeMismatchInTable", sPropName, sTableName));

						message.append(' ');

						result = Boolean.FALSE;
					}

					// End of FOR EACH table attribute
				}

				VPLMIntegTraceUtil.trace(context, "    Table Properties Check OK");

				// End of FOR EACH table name
			} catch (MatrixException matrixExp) {

				matrixExp.printStackTrace();

				result = Boolean.FALSE;
				message.append(matrixExp.getMessage());
				message.append(' ');

				// One MQL failure ends checking of all remaining tables.
				break; // break the for loop
			}
		}

		return result;
	}

	/**
	 * Method to check that every 'PIPE' separated reference value is contained in
	 * the 'PIPE' separated database values.
	 *
	 * @param sOperationResult
	 *            Values from database
	 * @param sPropValue
	 *            Values from hard code
	 * @return Returns true if all reference values are found in the database
	 *         values, else false
	 */
	private boolean checkDBvalueContainsRefvalues(String sOperationResult, String sPropValue) {

		boolean result = true;

		// Checks that every '|'-separated reference token appears among the '|'-separated database
		// tokens, in any order. For example, reference "A|B" against database "B|C|A" gives true,
		// while against "A" it gives false because "B" is missing. Extra database tokens never
		// cause a failure.
		StringTokenizer refValueTokens = new StringTokenizer(sPropValue, "|");

		StringTokenizer dbValueTokens = new StringTokenizer(sOperationResult, "|");

		Set<String> dbValueSet = new HashSet<>();

		// Database tokens go into a set, so duplicate values in the result collapse to one.
		while (dbValueTokens.hasMoreTokens()) {

			dbValueSet.add(dbValueTokens.nextToken());
		}

		// The loop keeps scanning after the first miss; the result is only ever turned from true
		// to false.
		while (refValueTokens.hasMoreTokens()) {

			String refValue = refValueTokens.nextToken();

			if (dbValueSet.contains(refValue) != true) {

				result = false;
			}
		}

		return result;
	}

	/**
	 * This method stores E+G Central installation data.
	 */
	private void storeENGCentralInstallationData() {

		// Tables

		// PUEUEBOMIndentedSummary (existence check only)
		Map<String, String> tableDetailsMap = new HashMap<>();
		// Existence check only: the empty map produces no property queries.
		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_PUEUEBOMIndentedSummary"), tableDetailsMap);

		// ENCEBOMIndentedSummary
		tableDetailsMap = new HashMap<>();

		// Keys are select expressions on the table's VPMVisible column; each one is printed and
		// compared separately.
		tableDetailsMap.put("column[VPMVisible].label", "emxVPMCentral.Common.VPMVisible");
		tableDetailsMap.put("column[VPMVisible].expressiontype", "relationship");
		tableDetailsMap.put("column[VPMVisible].expression", "$<attribute[attribute_isVPMVisible].value>");
		tableDetailsMap.put("column[VPMVisible].setting[Editable].value", "true");
		tableDetailsMap.put("column[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		tableDetailsMap.put("column[VPMVisible].setting[Field Type].value", "attribute");
		tableDetailsMap.put("column[VPMVisible].setting[Input Type].value", "combobox");
		tableDetailsMap.put("column[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");

		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_ENCEBOMIndentedSummary"), tableDetailsMap);

		// ENCEBOMIndentedSummarySB
		tableDetailsMap = new HashMap<>();

		tableDetailsMap.put("column[VPMVisible].label", "emxVPMCentral.Label.DesignCollaboration");
		tableDetailsMap.put("column[VPMVisible].expressiontype", "relationship");
		tableDetailsMap.put("column[VPMVisible].expression", "$<attribute[attribute_isVPMVisible].value>");
		tableDetailsMap.put("column[VPMVisible].setting[Editable].value", "true");
		tableDetailsMap.put("column[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		tableDetailsMap.put("column[VPMVisible].setting[Field Type].value", "attribute");
		tableDetailsMap.put("column[VPMVisible].setting[Input Type].value", "combobox");
		tableDetailsMap.put("column[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");
		// Only the SB variant also requires the Update Function and Update Program settings.
		tableDetailsMap.put("column[VPMVisible].setting[Update Function].value", "updateBOMColumn");
		tableDetailsMap.put("column[VPMVisible].setting[Update Program].value", "enoUnifiedBOM");

		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_ENCEBOMIndentedSummarySB"), tableDetailsMap);

		// Forms

		// Part form
		Map<String, String> formDetailsMap = new HashMap<>();

		// Form keys address fields by name; each field entry is an independent select on the Part
		// form.
		formDetailsMap.put("field[VPMControlled].name", "VPMControlled");
		formDetailsMap.put("field[VPMControlled].label", "emxVPMCentral.Label.DesignControlled");
		formDetailsMap.put("field[VPMControlled].setting[Field Type].value", "program");
		formDetailsMap.put("field[VPMControlled].setting[function].value", "getAttrVPMControlledValue");
		formDetailsMap.put("field[VPMControlled].setting[program].value", "VPLMIntegFieldValues");

		formDetailsMap.put("field[VPMControlled].name", "VPMControlled");

		formDetailsMap.put("field[VPMVisible].name", "VPMVisible");
		formDetailsMap.put("field[VPMVisible].label", "emxVPMCentral.Label.DesignCollaboration");
		formDetailsMap.put("field[VPMVisible].setting[Editable].value", "true");
		formDetailsMap.put("field[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		formDetailsMap.put("field[VPMVisible].setting[Field Type].value", "attribute");
		formDetailsMap.put("field[VPMVisible].setting[Input Type].value", "checkbox");
		formDetailsMap.put("field[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");
		formDetailsMap.put("field[VPMVisible].expressionType", "businessobject");
		formDetailsMap.put("field[VPMVisible].expression", "$<attribute[attribute_isVPMVisible].value>");

		formDetailsMap.put("field[V_Name].name", "V_Name");
		formDetailsMap.put("field[V_Name].label", "emxVPMCentral.Label.Title");
		formDetailsMap.put("field[V_Name].setting[Editable].value", "true");
		formDetailsMap.put("field[V_Name].setting[Registered Suite].value", "VPMCentral");
		formDetailsMap.put("field[V_Name].setting[Field Type].value", "attribute");
		formDetailsMap.put("field[V_Name].setting[Admin Type].value", "attribute_V_Name");
		formDetailsMap.put("field[V_Name].expressionType", "businessobject");
		formDetailsMap.put("field[V_Name].expression", "$<attribute[attribute_V_Name].value>");

		// The Part form is keyed by the name returned for "form_type_Part".
		collabFormDetailsMap.put(PropertyUtil.getSchemaProperty("form_type_Part"), formDetailsMap);

		// Commands

		// VPLMIntegSynchWithVPLM
		Map<String, String> updatedCommandProperties = new HashMap<>();

		updatedCommandProperties.put("label", "emxVPMCentral.Synchronization.Command.SyncWithVPLM.Title");
		updatedCommandProperties.put("href",
			"${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?titleKey=emxVPLMSynchro.Synchronization.Command.SyncWithVPLM.Title&Transfer=False");
		updatedCommandProperties.put("parent", "ENCpartSpecificationSummaryActionToolBar");
		updatedCommandProperties.put("setting[Registered Suite].value", "VPMCentral");
		updatedCommandProperties.put("setting[Access Function].value", "isVPMUser");
		updatedCommandProperties.put("setting[Access Program].value", "VPLMIntegCheckCommandAccess");

		// This command is added to the shared command map, so it is checked only when E+G Central
		// is installed.
		collabCommandDetailsMap.put("VPLMIntegSynchWithVPLM", updatedCommandProperties);
	}
}
