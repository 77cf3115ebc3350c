/*
 * Checks that the menu, commands, forms and tables the collaboration UI relies on exist in the
 * database with the expected properties. The constructor fills four maps of expected values,
 * resolving some names through PropertyUtil.getSchemaProperty. validate then runs the four
 * validate* methods in turn. Each one lists an admin object by name, then prints selected
 * properties with MQL and compares them to its map. All four append their errors to the shared
 * message buffer, and validate returns "true", or "false|" followed by that buffered text.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.util.MatrixException;

public class VPLMJCollaborationMenusValidationRule implements IVPLMJCollaborationModelerCheckerRule{

	/**
	 * Collects the error texts from all four checks in the order they are found. Nothing in this
	 * class clears it, so a second validate call on the same instance also returns the earlier
	 * messages.
	 */
	private StringBuffer message = null;
	/**
	 * Maps a menu name to one pipe-joined string of its label, Registered Suite setting and hidden
	 * flag, in the same order that validateMenus selects them.
	 */
	private Map<String, String> collabMenuDetailsMap = null;
	/**
	 * Maps a command name to a map from MQL select expression to expected value. A value holding
	 * '|' is a list of tokens that must each appear in the database value, as checked by
	 * checkDBvalueContainsRefvalues.
	 */
	private Map< String, Map< String, String > > collabCommandDetailsMap = null;
	/**
	 * Same shape as the command map, keyed by form name; its selects address a field as
	 * field[name].
	 */
	private Map< String, Map< String, String > > collabFormDetailsMap = null;
	/**
	 * Same shape again, keyed by table name, with column[name] selects; tables are queried as
	 * system tables.
	 */
	private Map< String, Map< String, String > > collabTableDetailsMap = null;
	
	/**
	 * Builds the expected-value maps once per instance; after this they are only read by the
	 * validate* methods.
	 */
	public VPLMJCollaborationMenusValidationRule() {
		message = new StringBuffer();
		collabMenuDetailsMap = new HashMap< String, String >();
		// validateMenus compares this whole string by exact, untrimmed match, so the order label,
		// suite, hidden and the uppercase FALSE must match the dump exactly.
		collabMenuDetailsMap.put("AEFVPLMPreferenceMenu","emxVPMCentral.Synchronization.Preferences.Menu|VPMCentral|FALSE");
		
		collabCommandDetailsMap = new HashMap< String, Map< String, String > >();
		
		//Add Attribute map for command : VPLMValidateSyncMapping.
		Map< String, String > commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.VPLM.Label.ValidateSyncMapping");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxValidateMappingCustomizationObjectFS.jsp");
		// The parent is stored under its resolved admin name, so the expected value follows
		// whatever menu_APPAdministration maps to when the constructor runs.
		commandAttributeMap.put("parent", PropertyUtil.getSchemaProperty("menu_APPAdministration"));
		commandAttributeMap.put("user", "VPLMAdmin");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMValidateSyncMapping", commandAttributeMap);
		
		//Add Attribute map for command : VPLMUpdateSyncMappingTable.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.VPLM.Label.UpdateSyncMapping");
		commandAttributeMap.put("href", "emxVPLMUpdateSynchMappingObjectTable.jsp");
		commandAttributeMap.put("parent", PropertyUtil.getSchemaProperty("menu_APPAdministration"));
		commandAttributeMap.put("user", "VPLMAdmin");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMUpdateSyncMappingTable", commandAttributeMap);
				
		//Add Attribute map for command : AEFVPLMContextPreference.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Synchronization.Preferences.VPLMContext");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxVPLMContextPreference.jsp");
		commandAttributeMap.put("parent", "AEFVPLMPreferenceMenu");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("AEFVPLMContextPreference", commandAttributeMap);
		
		
		//Add Attribute map for command : APPImageManager.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxComponents.ImageManager.Images");
		commandAttributeMap.put("href", "${COMPONENT_DIR}/emxImageManager.jsp?isPopup=false&toolbar=APPImageManagerToolBar&header=emxComponents.Image.ImageManagerHeading&HelpMarker=emxhelpimagesview");
		commandAttributeMap.put("user", "Global User");
		commandAttributeMap.put("setting[Registered Suite].value", "Components");
		// Here the key itself is resolved, so the command is listed and printed under its resolved
		// name rather than the symbolic one.
		collabCommandDetailsMap.put(PropertyUtil.getSchemaProperty("command_APPImageManager"), commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchWithVPLM.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Synchronization.Command.SyncWithVPLM.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?titleKey=emxVPLMSynchro.Synchronization.Command.SyncWithVPLM.Title&Transfer=False");
		commandAttributeMap.put("parent", "ENCpartSpecificationSummaryActionToolBar");
		// Two users joined by '|'. If the trimmed dump differs, the check still passes when both
		// names are among the database's pipe-separated users; for example,
		// 'VPLMLeader|VPLMDesigner|Other' passes.
		commandAttributeMap.put("user", "VPLMDesigner|VPLMLeader");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");
		commandAttributeMap.put("setting[Access Function].value", "isVPMUser");
		commandAttributeMap.put("setting[Access Program].value", "VPLMIntegCheckCommandAccess");		
		collabCommandDetailsMap.put("VPLMIntegSynchWithVPLM", commandAttributeMap);
				
		//Add Attribute map for command : VPLMIntegSynchConfigWithVPLM_X3_unpublish_feat.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Configuration.Command.Unpublish.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSyncronizeWithVPLM_X3_unpublish_feat.jsp");
		commandAttributeMap.put("parent", "FTRFeaturePropertiesTopActionBar");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMIntegSynchConfigWithVPLM_X3_unpublish_feat", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchConfigWithVPLM.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Configuration.Command.PublishPreciseBOM.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSyncronizeWithVPLM.jsp");
		commandAttributeMap.put("parent", "FTRProductConfigurationPropertiesActionBar");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMIntegSynchConfigWithVPLM", commandAttributeMap);

		//Add Attribute map for command : VPLMIntegSynchConfigWithVPLM_X3_unpublish_pc.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Configuration.Command.Unpublish.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSyncronizeWithVPLM_X3_unpublish_pc.jsp");
		commandAttributeMap.put("parent", "FTRProductConfigurationPropertiesActionBar");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMIntegSynchConfigWithVPLM_X3_unpublish_pc", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchAndTransferFromVPLM
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Catalog.Command.SyncWithCatalogAndTransferFrom.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?SYNC_AND_TRANSFER=get&titleKey=emxVPLMSynchro.Catalog.Command.SyncWithCatalogAndTransferFrom.Title");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMIntegSynchAndTransferFromVPLM", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchAndTransferToVPLM
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Synchronization.Command.SyncWithTransfer.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?titleKey=emxVPLMSynchro.Synchronization.Command.SyncWithTransfer.Title&Transfer=True");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		commandAttributeMap.put("setting[Access Function].value", "isVPMUser");
		commandAttributeMap.put("setting[Access Program].value", "VPLMIntegCheckCommandAccess");
		collabCommandDetailsMap.put("VPLMIntegSynchAndTransferToVPLM", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchLibraryWithVPLM.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Catalog.Command.SyncWithCatalog.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSynchronizeWithVPLMDialogFS.jsp?DefaultDepth=2&enableDepthChange=false&titleKey=emxVPLMSynchro.Catalog.Command.SyncWithCatalog.Title");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");
		// Two parent menus. Because the dump separator is '|', both names must appear among the
		// database parents, in any order.
		commandAttributeMap.put("parent", "LCObjectDetailsActionsToolBar|LCClassifiedItemActionToolBar");
		collabCommandDetailsMap.put("VPLMIntegSynchLibraryWithVPLM", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegSynchConfigWithVPLM_X3.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Configuration.Command.Publish.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxSyncronizeWithVPLM_X3_UI.jsp");
		commandAttributeMap.put("parent", "PLCProductPropertiesTopActionBar");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		collabCommandDetailsMap.put("VPLMIntegSynchConfigWithVPLM_X3", commandAttributeMap);
		
		//Add Attribute map for command : VPLMIntegGetCatalogFromVPLM.
		commandAttributeMap = new HashMap< String, String >();
		commandAttributeMap.put("label", "emxVPMCentral.Catalog.Command.GetFromCatalog.Title");
		commandAttributeMap.put("href", "${SUITE_DIR}/common/emxGetFromCatalogVPLMDialogFS.jsp?SYNC_AND_TRANSFER=get");
		commandAttributeMap.put("setting[Registered Suite].value", "VPMCentral");	
		// The $<type_GeneralClass> text is compared as a literal string with what the database
		// prints for this setting.
		commandAttributeMap.put("setting[Access Expression].value", "type.kindof[$<type_GeneralClass>]");
		collabCommandDetailsMap.put("VPLMIntegGetCatalogFromVPLM", commandAttributeMap);
		
		//Add Attribute map for command : vplm::SynchronizeWithMatrix.
		commandAttributeMap = new HashMap< String, String >();
		// An empty property map means validateCommands only checks that this command exists,
		// because its inner loop runs zero times. The same holds for the next entry.
		collabCommandDetailsMap.put("vplm::SynchronizeWithMatrix", commandAttributeMap);	
		
		//Add Attribute map for command : vplm::SynchronizeAndTransferToMatrix.
		commandAttributeMap = new HashMap< String, String >();
		collabCommandDetailsMap.put("vplm::SynchronizeAndTransferToMatrix", commandAttributeMap);				
		
		//Add Attribute map for Form : type_LCCommonProperties.
		collabFormDetailsMap = new HashMap< String, Map< String, String > >();	
		// Form properties use select keys of the form field[field name].property, and
		// validateForms prints each one separately.
		Map< String, String > formAttributeMap = new HashMap< String, String >();
		formAttributeMap.put("field[VPMControlled].name", "VPMControlled");
		formAttributeMap.put("field[VPMControlled].label", "emxVPMCentral.Common.VPMControlled");
		formAttributeMap.put("field[VPMControlled].setting[Editable].value", "false");
		formAttributeMap.put("field[VPMControlled].setting[Registered Suite].value", "VPMCentral");	
		formAttributeMap.put("field[VPMControlled].setting[Field Type].value", "basic");
		formAttributeMap.put("field[VPMControlled].expressionType", "businessobject");
		formAttributeMap.put("field[VPMControlled].expression", "$<from[relationship_VPLMProjection].to.attribute[PLMReference.V_isVPLMControlled].value>");
		collabFormDetailsMap.put(PropertyUtil.getSchemaProperty("form_type_LCCommonProperties"), formAttributeMap);
			
		//Add Attribute map for Form : type_Part.
		formAttributeMap = new HashMap< String, String >();
		formAttributeMap.put("field[VPMControlled].name", "VPMControlled");
		formAttributeMap.put("field[VPMControlled].label", "emxVPMCentral.Label.DesignControlled");
		formAttributeMap.put("field[VPMControlled].setting[Field Type].value", "program");
		formAttributeMap.put("field[VPMControlled].setting[function].value", "getAttrVPMControlledValue");
		formAttributeMap.put("field[VPMControlled].setting[program].value", "VPLMIntegFieldValues");
		// Repeats a key already put above with the same value, so the map keeps a single entry for
		// it.
		formAttributeMap.put("field[VPMControlled].name", "VPMControlled");
		formAttributeMap.put("field[VPMVisible].name", "VPMVisible");
		formAttributeMap.put("field[VPMVisible].label", "emxVPMCentral.Label.DesignCollaboration");
		formAttributeMap.put("field[VPMVisible].setting[Editable].value", "true");
		formAttributeMap.put("field[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		formAttributeMap.put("field[VPMVisible].setting[Field Type].value", "attribute");
		formAttributeMap.put("field[VPMVisible].setting[Input Type].value", "checkbox");
		formAttributeMap.put("field[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");
		formAttributeMap.put("field[VPMVisible].expressionType", "businessobject");
		formAttributeMap.put("field[VPMVisible].expression", "$<attribute[attribute_isVPMVisible].value>");
		formAttributeMap.put("field[V_Name].name", "V_Name");
		formAttributeMap.put("field[V_Name].label", "emxVPMCentral.Label.Title");
		formAttributeMap.put("field[V_Name].setting[Editable].value", "true");
		formAttributeMap.put("field[V_Name].setting[Registered Suite].value", "VPMCentral");
		formAttributeMap.put("field[V_Name].setting[Field Type].value", "attribute");
		formAttributeMap.put("field[V_Name].setting[Admin Type].value", "attribute_V_Name");
		formAttributeMap.put("field[V_Name].expressionType", "businessobject");
		formAttributeMap.put("field[V_Name].expression", "$<attribute[attribute_V_Name].value>");

		collabFormDetailsMap.put(PropertyUtil.getSchemaProperty("form_type_Part"), formAttributeMap);	
		
		//Add Attribute map for Table : table_PUEUEBOMIndentedSummary.
		collabTableDetailsMap = new HashMap< String, Map< String, String > >();
		Map< String, String > tableAttributeMap = new HashMap< String, String >();
		// An empty map, so this table is only checked for existence.
		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_PUEUEBOMIndentedSummary"), tableAttributeMap);

		//Add Attribute map for Table : table_ENCEBOMIndentedSummary.
		tableAttributeMap = new HashMap< String, String >();
		tableAttributeMap.put("column[VPMVisible].label","emxVPMCentral.Common.VPMVisible");
		tableAttributeMap.put("column[VPMVisible].expressiontype","relationship");
		tableAttributeMap.put("column[VPMVisible].expression","$<attribute[attribute_isVPMVisible].value>");
		tableAttributeMap.put("column[VPMVisible].setting[Editable].value", "true");
		tableAttributeMap.put("column[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		tableAttributeMap.put("column[VPMVisible].setting[Field Type].value", "attribute");
		tableAttributeMap.put("column[VPMVisible].setting[Input Type].value", "combobox");
		tableAttributeMap.put("column[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");
		tableAttributeMap.put("column[VPMVisible].setting[Update Function].value", "updateIsVPMVisible");	
		tableAttributeMap.put("column[VPMVisible].setting[Update Program].value", "VPLMIntegUpdateIsVPMVisible");
		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_ENCEBOMIndentedSummary"), tableAttributeMap);		
		
		//Add Attribute map for Table : table_ENCEBOMIndentedSummarySB.
		tableAttributeMap = new HashMap< String, String >();
		// Same column definition as the previous table except for the label text.
		tableAttributeMap.put("column[VPMVisible].label","emxVPMCentral.Label.DesignCollaboration");
		tableAttributeMap.put("column[VPMVisible].expressiontype","relationship");
		tableAttributeMap.put("column[VPMVisible].expression","$<attribute[attribute_isVPMVisible].value>");
		tableAttributeMap.put("column[VPMVisible].setting[Editable].value", "true");
		tableAttributeMap.put("column[VPMVisible].setting[Registered Suite].value", "VPMCentral");
		tableAttributeMap.put("column[VPMVisible].setting[Field Type].value", "attribute");
		tableAttributeMap.put("column[VPMVisible].setting[Input Type].value", "combobox");
		tableAttributeMap.put("column[VPMVisible].setting[Admin Type].value", "attribute_isVPMVisible");
		tableAttributeMap.put("column[VPMVisible].setting[Update Function].value", "updateIsVPMVisible");	
		tableAttributeMap.put("column[VPMVisible].setting[Update Program].value", "VPLMIntegUpdateIsVPMVisible");
		collabTableDetailsMap.put(PropertyUtil.getSchemaProperty("table_ENCEBOMIndentedSummarySB"), tableAttributeMap);	
	}
	
	/**
	 * Uses only the session's context; root and reportMap are not read. Returns "true" when every
	 * check passes. Otherwise it returns "false|" followed by all accumulated messages, for
	 * example "false|" plus a menu-not-found text and a command-mismatch text.
	 */
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject root, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> reportMap) {
		final Context ctx = session.getContext();
		String validationResult = Boolean.TRUE.toString();
		//boolean to check that each required Menu/Command/Form/Table exists
		Boolean compVal_menu = validateMenus(ctx);
		Boolean compVal_command = validateCommands(ctx);
		Boolean compVal_form = validateForms(ctx);
		Boolean compVal_table = validateTables(ctx);
		// All four checks have already run, so message holds errors from every category, not just
		// the first one that failed. The Boolean results are unboxed here.
		if(compVal_menu && compVal_command && compVal_form && compVal_table) {
			validationResult = Boolean.TRUE.toString();
		} else {
			// The messages follow the '|' as one block; no separator is added between them here.
			validationResult = Boolean.FALSE.toString() + "|" + message.toString(); 
		}
		return validationResult;
	}
	
	/**
	 * Returns FALSE if any menu is missing or mismatched. A missing menu skips only that menu's
	 * property check, while an MQL exception stops the remaining menus but not the other
	 * categories.
	 */
	private Boolean validateMenus(Context ctx) {
		Boolean compVal = Boolean.TRUE;
		for(String currentMenu : collabMenuDetailsMap.keySet()) {	

			//Trace: Getting details for the below Menu object 
			VPLMIntegTraceUtil.trace(ctx, "==> Menu: " + currentMenu);
			
			//Checking if the below Menu object already exists
			String command = "list menu $1";
			String filteredResult = "";
			try {
				filteredResult = MqlUtil.mqlCommand(ctx, command, new String[]{currentMenu});
				// A substring test on the list output: the menu counts as present when its name
				// occurs anywhere in what the list command returns.
				if(!filteredResult.contains(currentMenu)) {
					compVal = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.MenuNotFound", new Object[]{currentMenu}));
					continue;
				}
			} catch (FrameworkException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				// break ends the menu loop with compVal left FALSE; validate still calls the other
				// three checks.
				break;
			}

			//Trace: Menu Exist Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Menu Exist Check OK");
			
			StringBuffer selectLabel = new StringBuffer();
			StringBuffer selectSetting = new StringBuffer();
			StringBuffer selectHidden = new StringBuffer();
			selectLabel.append("label");
			selectSetting.append("setting[Registered Suite].value");
			selectHidden.append("hidden");
			
			//For this Menu see if the correct label and setting and hidden values are present
			try {
				// Prints the three selects in one call, joined by '|', so the result has the same
				// layout as the stored expected string.
				String dbValue = MqlUtil.mqlCommand(ctx, "print menu $1 select $2 $3  $4 dump $5", new String[]{currentMenu,selectLabel.toString(),selectSetting.toString(),selectHidden.toString(),"|"});
				String expectedValue = collabMenuDetailsMap.get(currentMenu);
				// No trim and no token fallback here, unlike for commands, forms and tables, so
				// any extra whitespace in the dump counts as a mismatch.
				if(!dbValue.equals(expectedValue)) {
					compVal = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.AttributeMismatchOnMenu", new Object[]{currentMenu}));
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				break;
			}
		}
		return compVal;
	}
	
	/**
	 * Same two-phase check as validateMenus, except each expected property is printed by its own
	 * MQL call. Every mismatching key adds its own message, so one command can add several errors.
	 */
	private Boolean validateCommands(Context ctx) {
		Boolean compVal = Boolean.TRUE;
		for(String currentCommand : collabCommandDetailsMap.keySet()) {	

			//Trace: Getting details for the below Command object 
			VPLMIntegTraceUtil.trace(ctx, "==> Command: " + currentCommand);
			
			//Checking if the below Command object already exists
			String command = "list command $1";
			String filteredResult = "";
			try {
				// Existence is the same substring test on the list output as for menus.
				filteredResult = MqlUtil.mqlCommand(ctx, command, new String[]{currentCommand});	
				if(!filteredResult.contains(currentCommand)) {
					compVal = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.CommandNotFound", new Object[]{currentCommand}));
					continue;
				}
			} catch (FrameworkException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				break;
			}
			
			//Trace: Command Exist Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Command Exist Check OK");
			
			//For this Command see if the correct properties are present 
			try {
				Map< String, String > expectedProperties = collabCommandDetailsMap.get(currentCommand);
				// HashMap iteration order is unspecified, so the order of mismatch messages for
				// one command can vary between runs.
				for(String key : expectedProperties.keySet()) {
					String dbValue = MqlUtil.mqlCommand(ctx, "print command $1 select $2 dump $3", new String[]{currentCommand,key,"|"});
					String expectedValue = expectedProperties.get(key);
					// A property passes when the trimmed dump equals the expected value, or when
					// every '|' token of the expected value is among the dump's tokens. For
					// example, dump ' VPMCentral ' passes by trim against 'VPMCentral'.
					if(!(dbValue.trim()).equals(expectedValue) && !checkDBvalueContainsRefvalues(dbValue,expectedValue) ) {
						compVal = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.AttributeMismatchOnCommand", new Object[]{key, currentCommand}));
					}
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				// An MQL failure on any key ends the loop over the remaining commands, and the
				// failing command's later keys are not checked either.
				break;
			}
			
			//Trace: Command Properties Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Command Properties Check OK");
		}
		return compVal;
	}	
	
	/**
	 * Mirrors validateCommands for forms: same existence test, same trim-or-token match rule, one
	 * message per mismatching field key.
	 */
	private Boolean validateForms(Context ctx) {
		Boolean compVal = Boolean.TRUE;
		for(String currentForm : collabFormDetailsMap.keySet()) {	

			//Trace: Getting details for the below Form object 
			VPLMIntegTraceUtil.trace(ctx, "==> Form: " + currentForm);
			
			//Checking if the below Form object already exists
			String command = "list form $1";
			String filteredResult = "";
			try {
				filteredResult = MqlUtil.mqlCommand(ctx, command, new String[]{currentForm});	
				if(!filteredResult.contains(currentForm)) {
					compVal = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FormNotFound", new Object[]{currentForm}));
					continue;
				}
			} catch (FrameworkException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				break;
			}
			
			//Trace: Form Exist Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Form Exist Check OK");
			
			//For this Form see if the correct properties are present 
			try {	
				Map< String, String > expectedProperties = collabFormDetailsMap.get(currentForm);
				for(String key : expectedProperties.keySet()) {
					// Each field select is printed one at a time, with '|' joining multiple values
					// so the token check can compare them.
					String dbValue = MqlUtil.mqlCommand(ctx, "print form $1 select $2 dump $3", new String[]{currentForm,key,"|"});	
					String expectedValue = expectedProperties.get(key);
					if(!(dbValue.trim()).equals(expectedValue) && !checkDBvalueContainsRefvalues(dbValue,expectedValue)) {
						compVal = Boolean.FALSE;	
						message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.AttributeMismatchInForm", new Object[]{key, currentForm}));
					}
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				break;
			}	
			
			//Trace: Command Properties Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Command Properties Check OK");
		}
		
		return compVal;
	}	
	
	/**
	 * Mirrors validateCommands for tables, but the list and print calls both use the system
	 * keyword, so only system tables are looked up.
	 */
	private Boolean validateTables(Context ctx) {
		Boolean compVal = Boolean.TRUE;
		for(String currentTable : collabTableDetailsMap.keySet()) {	

			//Trace: Getting details for the below Table object 
			VPLMIntegTraceUtil.trace(ctx, "==> Table: " + currentTable);
			
			//Checking if the below Table object already exists
			String command = "list table system $1";
			String filteredResult = "";
			try {
				// A table whose name is only part of a longer listed name also passes this
				// substring test.
				filteredResult = MqlUtil.mqlCommand(ctx, command, new String[]{currentTable});
				if(!filteredResult.contains(currentTable)) {
					compVal = Boolean.FALSE;
					message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.TableNotFound", new Object[]{currentTable}));
					continue;
				}
			} catch (FrameworkException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());
				break;
			}
			
			//Trace: Table Exist Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Table Exist Check OK");
			
			//For this Table see if the correct properties are present 
			try {
				Map< String, String > expectedProperties = collabTableDetailsMap.get(currentTable);
				for(String key : expectedProperties.keySet()) {
					// Column selects such as column[VPMVisible].label are printed one at a time
					// and compared under the trim-or-token rule.
					String dbValue = MqlUtil.mqlCommand(ctx, "print table $1 system select $2 dump $3", new String[]{currentTable, key, "|"});
					String expectedValue = expectedProperties.get(key);
					if(!(dbValue.trim()).equals(expectedValue) && !checkDBvalueContainsRefvalues(dbValue,expectedValue)) {					
						compVal = Boolean.FALSE;
						message.append(VPLMIntegrationReporter.getMessage(ctx, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.AttributeMismatchInTable", new Object[]{key, currentTable}));
					}
				}
			} catch (MatrixException e) {
				e.printStackTrace();
				compVal = Boolean.FALSE;
				message.append(e.getMessage());		
				break;
			}	
			//Trace: Table Properties Check OK
			VPLMIntegTraceUtil.trace(ctx, "    Table Properties Check OK");
		}
		return compVal;
	}
	
	/**
	 * Returns true when every '|' token of refvalues appears as a whole token in dbvalue. Order
	 * and extra database tokens do not matter, and tokens are not trimmed. For example, ref 'A|B'
	 * against db 'B|C|A' gives true, while db 'A|C' gives false because B is missing.
	 */
	private boolean checkDBvalueContainsRefvalues(String dbvalue, String refvalues){
		boolean isvalid = true;
		StringTokenizer refTokens = new StringTokenizer(refvalues,"|");

		StringTokenizer dbTokens = new StringTokenizer(dbvalue,"|");
		// The set gives direct lookups per reference token and collapses duplicate database
		// tokens.
		Set dbTokenSet = new HashSet();
		while (dbTokens.hasMoreTokens()){
			dbTokenSet.add(dbTokens.nextToken());
		}
		while (refTokens.hasMoreTokens()){
			String refValue = refTokens.nextToken();
			// Scanning continues after a miss; once isvalid is false it cannot become true again.
			if(!dbTokenSet.contains(refValue)){
				isvalid = false;
			}
		}
		// A refvalues with no tokens leaves isvalid at its initial true.
		return isvalid;
	}
}
