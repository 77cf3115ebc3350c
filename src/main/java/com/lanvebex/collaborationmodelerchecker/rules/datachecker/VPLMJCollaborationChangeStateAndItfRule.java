/*
 * Checks that a Change Action's lifecycle state agrees with whether it carries the
 * CollabUnifiedChangeItf interface. validate either checks the input itself when it is a Change
 * Action, or looks up the Change Action that governs a change-controlled object and checks that
 * one. checkCAStateAndItf loads the change services implementation by class name and fetches the
 * action's realized changes. It compares the state, the realized changes and the interfaces, and
 * returns either the OK report or a resource-based error report.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.enovia.changeaction.interfaces.IChangeActionServices;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegChangeUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Data Checker for the Change State and Interface.
 */
public class VPLMJCollaborationChangeStateAndItfRule implements IVPLMJCollaborationModelerCheckerRule {

    @Override
    public String validate(MDCollaborationSession iterationSession, VPLMBusObject currentVPMInstance,
            Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> impactedRelationTypesMapPerObject) {

        // Default result. It is returned unchanged when the object is neither a Change Action nor
        // under change control, so such objects pass this rule.
        String returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.TRUE.toString(),
                this.getClass().getSimpleName() + ": OK \n", null, null);

        // A null input is treated as a pass, not as a failure.
        if (currentVPMInstance == null) {
            VPLMIntegTraceUtil.trace(iterationSession.getContext(),
                    ">>VPLMJCollaborationChangeStateAndItfRule.validate");
            return returnMsg;
        }

        try {
            // Checking if this the Change Action object then.
            if (currentVPMInstance.matchWithTypes("Change Action")) {
                // The input is itself a Change Action, so its own state and interfaces are
                // checked.
                returnMsg = checkCAStateAndItf(iterationSession.getContext(), currentVPMInstance);
            }
            // Checking if this object is under change control then checking its Change
            // Action.
            else if (VPLMIntegChangeUtil.isChangeControl(iterationSession.getContext(), currentVPMInstance)) {
                // The object is under change control, so the PID of its governing Change Action is
                // resolved. That action is then wrapped as a bus object and checked in the same
                // way.
                String ecrPID = VPLMIntegChangeUtil.getChangeControlPID(iterationSession.getContext(), currentVPMInstance);
                VPLMBusObject changeAction = new VPLMBusObject(iterationSession.getContext(), ecrPID);
                returnMsg = checkCAStateAndItf(iterationSession.getContext(), changeAction);
            }
        } catch (VPLMIntegException e) {
            e.printStackTrace();
            // Any VPLMIntegException, including one wrapped by checkCAStateAndItf, becomes a
            // failure report carrying the exception message. This path returns before the exit
            // trace.
            return consolidateReportMessage(iterationSession.getContext(), Boolean.FALSE.toString(), e.getMessage(),
                    null, null);
        }

        VPLMIntegTraceUtil.trace(iterationSession.getContext(), "<<VPLMJCollaborationChangeStateAndItfRule.validate");
        return returnMsg;
    }

    /**
     * Function to check the state of Change Action and the presence of the
     * interface for that.
     * 
     * @param context        IENOVIA Context
     * @param currentVPMInst VPLM Bus Object of the Change Action
     * @return Error msg if there is a mismatch else an OK msg
     * @throws VPLMIntegException
     */
    private String checkCAStateAndItf(Context context, VPLMBusObject currentVPMInst) throws VPLMIntegException {
        VPLMIntegTraceUtil.trace(context, ">>VPLMJCollaborationChangeStateAndItfRule.checkCAStateAndItf");

        // The services implementation is loaded by its full class name at run time. That class
        // must have a public no-argument constructor and implement IChangeActionServices.
        String CHANGE_ACTION_PKG_NAME = "com.lanvebex.enovia.changeaction.servicesimpl.";
        String CHANGE_ACTION_CLSS_NAME = "ChangeActionServices";
        String returnMsg = consolidateReportMessage(context, Boolean.TRUE.toString(),
                this.getClass().getSimpleName() + ": OK \n", null, null);

        // Getting all the required Fields for further processing
        String caState = currentVPMInst.getStateCurrentValue();
        List<?> realizedChanges = null;

        // Any failure here, whether loading, instantiating, casting or retrieving the action, is
        // rethrown as a VPLMIntegException for validate to report. Because of this,
        // realizedChanges is never null after the block.
        try {
            Class<?> clsChangeAction = Class.forName(CHANGE_ACTION_PKG_NAME + CHANGE_ACTION_CLSS_NAME);
            Object instChgActioManager = clsChangeAction.newInstance();
            IChangeActionServices caService = (IChangeActionServices) instChgActioManager;
            realizedChanges = caService.retrieveChangeActionFromDatabase(context, currentVPMInst.getIdPhysical())
                    .getRealizedChanges(context);
        } catch (Exception e1) {
            throw new VPLMIntegException(e1);
        }
        Set<String> impactedInterfaces = currentVPMInst.getInterfaces();
        String caCurrentState = currentVPMInst.getSelectableValue("current");

        // An In Work action with at least one realized change must carry the interface, and a
        // Prepare action must not. For example, In Work with 2 realized changes and no interface
        // is an error. In Work with 0 realized changes passes either way, Prepare without the
        // interface passes, and every other state passes.
        if ((caState.equals("In Work") && !realizedChanges.isEmpty()
                && !impactedInterfaces.contains("CollabUnifiedChangeItf"))
                || (caState.equals("Prepare")
                        && impactedInterfaces.contains("CollabUnifiedChangeItf"))) {
            // The condition above holds only for In Work or Prepare, so the else branch here
            // always means Prepare.
            String errorMsgKey = caState.equals("In Work")
                    ? "emxVPLMJCollab.Error.CAInWORKStateItfCheck"
                    : "emxVPLMJCollab.Error.CAInPrepareStateItfCheck";
            // The error text is built from the resource key and is given the action and its
            // "current" selectable value.
            returnMsg = consolidateReportMessage(context, Boolean.FALSE.toString(), null,
                    "emxVPLMSynchroStringResource", errorMsgKey, currentVPMInst, caCurrentState);
        }
        VPLMIntegTraceUtil.trace(context, "<<VPLMJCollaborationChangeStateAndItfRule.checkCAStateAndItf");
        return returnMsg;
    }

}
