/*
 * Checks that a configured product instance, or a configured Part instance, has only a single
 * revision. validate first classifies the input with StructureTypes. For a VPM_PS configured
 * product, it follows the mapped configured relationship to the first connected Part instance and
 * classifies that Part as well. The verdict is then chosen by the two classifications and, for ECC
 * cases, by whether the input has any next or previous revision. reportMessage formats a resource
 * message prefixed with the class name and traces it. consolidateReportMessage then wraps each
 * message with its status.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject.StructureTypes;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Data Checker for Config Part No Multiple Revisions
 */
public class VPLMJCollaborationConfigPartNoMultiRevisions implements IVPLMJCollaborationModelerCheckerRule
{
    /**
     * Constructor
     */
    public VPLMJCollaborationConfigPartNoMultiRevisions()
    {

    }
    
    /**
     * Conventions for a single valid ConfigPartInstance
     * @param session MCSession
     * @param vpmInstance VPMInstance
     * @param structImpactedBOs Impacted Relation Objects.
     * @return Status and Message
     */
    @Override
    public String validate(MDCollaborationSession session, VPLMBusObject vpmInstance, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> structImpactedBOs)
    {
        // Both start as the plain string "false". When neither the input type nor the Part type
        // matches any branch, that plain string is what gets returned.
        String boolValue = Boolean.FALSE.toString();
        String message = Boolean.FALSE.toString();
        if (null != vpmInstance) {
            try {
                StructureTypes typeStructure = StructureTypes.getStructureType(session.getContext(),
                        session.getParamObject(), vpmInstance);
                // Only VPM_PS, ENG, PRODUCTION and ECC inputs are handled.
                if ((typeStructure == StructureTypes.VPM_PS)) {
                    if (isConfigProduct(vpmInstance)) {
                        // Configured product: navigating across the mapped relationship to get the Part Instance
                        Map<String,String> connectionInfoMap = session.getParamObject().getMappedTypeRelationAndPolicyInfo(session.getContext(), false , vpmInstance, null, "CONFIGURED");
                        if ((null != connectionInfoMap) && !connectionInfoMap.isEmpty()) {
                            String mappedRelationship = connectionInfoMap.get("RELATIONSHIP_NAME");
                            Set<VPLMBusConnection> partConnSet = vpmInstance.getIngoingConnections(mappedRelationship, null);
                            if (null != partConnSet && !partConnSet.isEmpty()) {
                                Iterator<VPLMBusConnection> partConnItr = partConnSet.iterator();
                                // Only the first connection in the set's iteration order is
                                // examined. When several exist, the set decides which Part is
                                // checked.
                                VPLMBusConnection partConnectionInfo = partConnItr.next();
                                VPLMBusObject partInstance = partConnectionInfo.getBacksideObject();
                                StructureTypes partType = StructureTypes.getStructureType(session.getContext(),
                                        session.getParamObject(), partInstance);
    
                                // An ECC Part means the product is mapped to a configured Part, so
                                // the product instance's own revisions are checked.
                                if (partType == StructureTypes.ECC) {
                                    // Connected to a CFG PART Instance, revisions of the input are checked
                                    if (null == vpmInstance.getRevisionNextObject()
                                            && null == vpmInstance.getRevisionPreviousObject()) {
                                        message = reportMessage(session.getContext(),
                                                "emxVPLMJCollab.Success.DataCheck.ConfigPartMultiRevCheck",
                                                vpmInstance);
                                        boolValue = Boolean.TRUE.toString();
                                        message = consolidateReportMessage(session.getContext(), boolValue,
                                                message, null, null);
                                    } else {
                                        message = reportMessage(session.getContext(),
                                                "emxVPLMJCollab.Error.DataCheck.ConfigPartMultiRevCheck",
                                                vpmInstance);
                                        boolValue = Boolean.FALSE.toString();
                                        message = consolidateReportMessage(session.getContext(), boolValue,
                                                message, null, null);
                                    }
                                } else if (partType == StructureTypes.PRODUCTION
                                        || partType == StructureTypes.ENG) {
                                    // This is a CATIA Part
                                    message = reportMessage(session.getContext(),
                                            "emxVPLMJCollab.Warning.ConfigEntityConnectedToUnconfig", vpmInstance);
                                    // A configured product mapped to a PRODUCTION or ENG Part
                                    // fails.
                                    boolValue = Boolean.FALSE.toString();
                                    message = consolidateReportMessage(session.getContext(), boolValue, message,
                                            null, null);
    
                                } else if (partType == StructureTypes.FTR) {
                                    // This is FTR Part
                                    message = reportMessage(session.getContext(), "emxVPLMJCollab.Warning.DataCheck.ConfigProductConnectedToFTR", vpmInstance);
                                    // An FTR Part passes, but with the FTR warning text.
                                    boolValue = Boolean.TRUE.toString();
                                    message = consolidateReportMessage(session.getContext(), boolValue,
                                            message, null, null);
                                }
                            }
                            // SingleTon
                            else {
                                // No incoming connection on the mapped relationship counts as a
                                // singleton and passes.
                                message = reportMessage(session.getContext(),
                                        "emxVPLMJCollab.Success.NopartSpec", vpmInstance);
                                boolValue = Boolean.TRUE.toString();
                                message = consolidateReportMessage(session.getContext(), boolValue, message,
                                        null, null);
                            }
    
                        } else {
                            // A null or empty mapping means the type is not mapped, which fails.
                            message = reportMessage(session.getContext(),
                                    "emxVPLMSynchro.Failed.TypeNotMapped", vpmInstance);
                            boolValue = Boolean.FALSE.toString();
                            message = consolidateReportMessage(session.getContext(), boolValue, message, null,
                                    null);
                        }
                    } else
                    // Unconfig Product Instance has to be mapped with Unconfig Part Instance
                    {
                        message = reportMessage(session.getContext(),
                                "emxVPLMJCollab.Error.DataCheck.ConfigRuleUnConfigInput", vpmInstance);
                        // An unconfigured product passes with the ConfigRuleUnConfigInput message,
                        // so this rule does not apply to it.
                        boolValue = Boolean.TRUE.toString();
                        message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
    
                    }
                }
                else if ((typeStructure == StructureTypes.ENG
                        || typeStructure == StructureTypes.PRODUCTION)) {
                    message = reportMessage(session.getContext(),
                            "emxVPLMJCollab.Error.DataCheck.ConfigRuleUnConfigInput", vpmInstance);
                    // ENG and PRODUCTION inputs are unconfigured and pass in the same way.
                    boolValue = Boolean.TRUE.toString();
                    message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
                }
                else if ((typeStructure == StructureTypes.ECC)) {
                    // CFG PART Instance
                    if (null == vpmInstance.getRevisionNextObject()
                            && null == vpmInstance.getRevisionPreviousObject()) {
                        message = reportMessage(session.getContext(),
                                "emxVPLMJCollab.Success.DataCheck.ConfigPartMultiRevCheck", vpmInstance);
                        boolValue = Boolean.TRUE.toString();
                        message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
                    } else {
                        message = reportMessage(session.getContext(),
                                "emxVPLMJCollab.Error.DataCheck.ConfigPartMultiRevCheck", vpmInstance);
                        boolValue = Boolean.FALSE.toString();
                        message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
                    }
                }
            } catch (Exception e) {
                // Any exception yields the generic ValidatorRule message with failure status. The
                // exception's own text is not included.
                message = reportMessage(session.getContext(), "emxVPLMJCollab.Exception.ValidatorRule",
                        vpmInstance);
                boolValue = Boolean.FALSE.toString();
                message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
            }
        } else {
            // Null input fails. reportMessage receives the null as its message argument.
            message = reportMessage(session.getContext(), "emxVPLMSynchro.Error.InputNull",
                    vpmInstance);
            boolValue = Boolean.FALSE.toString();
            message = consolidateReportMessage(session.getContext(), boolValue, message, null, null);
        }
        return message;
    }

    /**
     * Function to check whether the product is configured depending on its configuration context
     * @param productInstance VPLMBusObject
     * @return boolean
     * @throws VPLMIntegException 
     */
    private boolean isConfigProduct(VPLMBusObject productInstance) throws VPLMIntegException {
        return MDCollabSynchronizerObject.hasConfigurationContext(productInstance);
    }

    /**
     * 
     * Message Processing
     * 
     * @param context ENOVIA Context
     * @param resKey Resource Text Key
     * @param rootObject Main Object for the text msg.
     * @return message String
     */
    private String reportMessage(Context context, String resKey, VPLMBusObject rootObject)
    {
        // The root object is the only message argument. The result is then prefixed with the
        // simple class name and a colon, giving for example
        // "VPLMJCollaborationConfigPartNoMultiRevisions:" followed by the text.
        String message = VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", resKey,
                new Object[]
                { rootObject });
        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(this.getClass().getSimpleName()).append(':').append(message);
        VPLMIntegTraceUtil.trace(context, msgBuilder.toString());
        return msgBuilder.toString();
    }

}
