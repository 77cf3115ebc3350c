/*
 * Checks the change-control state of a root object, or of every object associated with a Change
 * Action, and of each one's mapped object. An object counts as controlled when the change utility
 * says so or when the matching ODT custom-data flag on the context is true. A controlled object
 * must carry the Change Control interface, and it and its mapped object must agree on being
 * controlled. When the mapped object is controlled, both must share the same controlling change
 * and both must be VPM controlled.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeRepairCollaboration;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MdCollabVPMUtil;
import com.matrixone.vplmintegration.util.VPLMIntegChangeUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationEnvVariable;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationChangeControlObjectRule implements IVPLMJCollaborationModelerCheckerRule {

    /**
     * Returns the OK report untouched when nothing fails, when the root is null or when unified
     * change is not activated. Each failing check builds a new report without taking the earlier
     * one as input, so the returned report reflects the last failure met. A VPLMIntegException
     * ends the loop, and its message becomes the report.
     */
    @Override
    public String validate(MDCollaborationSession aMDCollaborationSession, VPLMBusObject rootVPLMBusObject,
                           Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapNotAlignedImpactedChange) {
        boolean isOK = Boolean.TRUE;
        String consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(), String.valueOf(isOK),
                this.getClass().getSimpleName() + ": OK \n", null, null);
        try {
        	boolean isUnifiedChangeActivated = VPLMIntegrationEnvVariable.isUnifiedChangeActivated(aMDCollaborationSession.getContext());
            if(rootVPLMBusObject == null || !isUnifiedChangeActivated) {
                VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(), this.getClass().getSimpleName() + ":" + consolidatedReport);
                return consolidatedReport;
            }

            Set<VPLMBusObject> rootVPLMBusObjectSet = new HashSet();

            // For a Change Action only its associated objects are checked, not the CA itself.
            if (rootVPLMBusObject.matchWithTypes("Change Action")) {
                rootVPLMBusObjectSet = VPLMJChangeRepairCollaboration
                        .getAssociatedObjectsFromCA(aMDCollaborationSession.getContext(), rootVPLMBusObject.getIdPhysical());
            } else {
                rootVPLMBusObjectSet.add(rootVPLMBusObject);
            }

            for(VPLMBusObject rootObject : rootVPLMBusObjectSet) {
            	boolean isChangeControlled = VPLMIntegChangeUtil.isChangeControl(aMDCollaborationSession.getContext(), rootObject);
            	// The ODT flag is read from the context, not the object, so it is the same for
            	// every object in the loop. Example: isChangeControl false with
            	// ODT_IsChangeControlPart set to TRUE gives isChangeControlledPart 1 and so
            	// isChangeControlledObj 1; both false gives 0.
            	int isChangeControlledPart = (null != aMDCollaborationSession.getContext().getCustomData("ODT_IsChangeControlPart") && aMDCollaborationSession.getContext().getCustomData("ODT_IsChangeControlPart").equalsIgnoreCase("True") ? 1 : 0);
            	int isChangeControlledObj = !isChangeControlled && (isChangeControlledPart == 0) ? 0 : 1;
            	if(isChangeControlledObj != 0) {
            		// A controlled object missing the Change Control interface is reported, but
            		// checking goes on.
            		if (!rootObject.getInterfaces().contains("Change Control")) {
            			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
                                String.valueOf(!isOK), null, "emxVPLMSynchroStringResource",
                                "emxVPLMJCollab.Error.ChangeObjectDoesNotHaveChangeControlledInterface",
                                rootObject.getSelectableValue("name"));
            		}
            	}
            	// The controlling change ID is read even for uncontrolled objects. It is compared
            	// only when the mapped object counts as controlled.
            	String rootCAPID = VPLMIntegChangeUtil.getChangeControlPID(aMDCollaborationSession.getContext(), rootObject);
            	VPLMBusObject mappedObjectVPLMBus = MDCollabIntegrationUtilities.getMappedObjectBO(aMDCollaborationSession.getContext(), rootObject);
            	// An object without a mapped object skips every mapped-object check.
            	if(null != mappedObjectVPLMBus) {
            		// MappedObject and object must be controlled or not controlled
            		boolean isChangeControlledMapped = VPLMIntegChangeUtil.isChangeControl(aMDCollaborationSession.getContext(), mappedObjectVPLMBus);
                	int isChangeControlledProduct = (null != aMDCollaborationSession.getContext().getCustomData("ODT_IsChangeControlProduct") && aMDCollaborationSession.getContext().getCustomData("ODT_IsChangeControlProduct").equalsIgnoreCase("True") ? 1 : 0);
                	int isChangeControlledObjMapped = !isChangeControlledMapped && (isChangeControlledProduct == 0) ? 0 : 1;
                	// Example: a controlled part whose mapped product is neither controlled nor
                	// flagged gives 1 against 0 and is reported.
                	if(isChangeControlledObj != isChangeControlledObjMapped) {
                		consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
                                String.valueOf(!isOK), null, "emxVPLMSynchroStringResource",
                                "emxVPLMJCollab.Error.ChangeObjectNotionShouldBeSameforMappedObject",
                                rootObject.getSelectableValue("name"));
                	}
                	if(isChangeControlledObjMapped != 0) {
                		if (!mappedObjectVPLMBus.getInterfaces().contains("Change Control")) {
                			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
                                    String.valueOf(!isOK), null, "emxVPLMSynchroStringResource",
                                    "emxVPLMJCollab.Error.ChangeObjectDoesNotHaveChangeControlledInterface",
                                    mappedObjectVPLMBus.getSelectableValue("name"));
                		}
                		
                		// Verify if mapped CX and current one are controlled by the same CA
                		String mappedCAPID = VPLMIntegChangeUtil.getChangeControlPID(aMDCollaborationSession.getContext(), mappedObjectVPLMBus);
                		// The two controlling change IDs are compared ignoring case.
                		if(!mappedCAPID.equalsIgnoreCase(rootCAPID)) {
                			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
                                    String.valueOf(!isOK), null, "emxVPLMSynchroStringResource",
                                    "emxVPLMJCollab.Error.ChangeControlledPartProductControlledBySameCA",
                                    rootObject.getSelectableValue("name"));
                		}
                		
                		// Verify if mapped CX and current one are controlled by VPM
                		boolean isCurrentVPMControlled = MdCollabVPMUtil.isVPMControlledObject(aMDCollaborationSession.getContext(), rootObject);
                		boolean isMappedVPMControlled = MdCollabVPMUtil.isVPMControlledObject(aMDCollaborationSession.getContext(), mappedObjectVPLMBus);
                		// Fails if either side is not VPM controlled. The message names the root
                		// object even when only the mapped one fails.
                		if(!isCurrentVPMControlled || !isMappedVPMControlled) {
                			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
                                    String.valueOf(!isOK), null, "emxVPLMSynchroStringResource",
                                    "emxVPLMJCollab.Error.ChangeControlledPartProductNotContolledByVPM",
                                    rootObject.getSelectableValue("name"));
                		}
                	}
            	}
            	
        	}
        	
        }catch (VPLMIntegException e) {
			e.printStackTrace();
			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(), String.valueOf(!isOK),
					e.getMessage(), null, null);
		}
        
        VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(), this.getClass().getSimpleName() + ":" + consolidatedReport);
        return consolidatedReport;
    }

}
