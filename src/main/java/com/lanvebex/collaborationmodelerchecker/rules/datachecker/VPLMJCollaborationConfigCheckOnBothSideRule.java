/*
 * Checks that a Part and the product reference at the other end of its Part Specification
 * connections agree on being configured. From a Part, it follows outgoing Part Specification
 * connections to PLMCoreReference objects. From a PLMCoreReference, it follows incoming ones back
 * to Parts. The comparison runs only when the object has children through the navigation relation
 * that the session's parameter object gives for its basic type. isBothProductAndPartConfigured
 * returns a status and message pair. In that pair, Part configuration comes from the ECC sync
 * abstraction and product configuration comes from isConfigProduct's attribute read.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.factory.ECCSyncAbstractionFactory;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Data Checker for the Configuration on both Product and Part Side.
 */
public class VPLMJCollaborationConfigCheckOnBothSideRule implements IVPLMJCollaborationModelerCheckerRule {

    @Override
    public String validate(MDCollaborationSession iterationSession, VPLMBusObject currentVPMInstance,
            Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> impactedRelationTypesMapPerObject) {

        // Defaults to KO. This stays the result for null input, for objects that are neither Part
        // nor PLMCoreReference, when no navigation relation is defined, and when no Part
        // Specification end has the expected type.
        String returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.FALSE.toString(),
                this.getClass().getSimpleName() + ": KO \n", null, null);

        if (currentVPMInstance == null) {
            VPLMIntegTraceUtil.trace(iterationSession.getContext(),
                    this.getClass().getSimpleName() + ":" + returnMsg);
            return returnMsg;
        }

        try {
            boolean isPart, isReference;
            // Part is tested first, so an object that matches both types follows the Part branch
            // only.
            isPart = currentVPMInstance.matchWithTypes("Part");
            isReference = currentVPMInstance.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE);

            if (isPart) {
                Set<VPLMBusConnection> partSpecConn = currentVPMInstance.getOutgoingConnections(
                        "Part Specification", null);
                // No Part Specification means a singleton Part, which passes with the NopartSpec
                // message.
                if (partSpecConn.isEmpty()) {
                    // Singleton of Part ( No PartSpec to have a main Model )
                    returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.TRUE.toString(), null,
                            "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NopartSpec",
                            currentVPMInstance);
                    VPLMIntegTraceUtil.trace(iterationSession.getContext(),
                            this.getClass().getSimpleName() + ":" + returnMsg);
                    return returnMsg;
                }
                // A null navigation relation skips the comparison and leaves the KO default.
                String childRel = iterationSession.getParamObject()
                        .getNavigationRelation(iterationSession.getContext(), currentVPMInstance.getBasicTypeName());
                if (childRel != null) {
                    // Only whether children exist matters here. The child objects themselves are
                    // not inspected.
                    Set<VPLMBusObject> childObjects = currentVPMInstance.getOutgoingRelatedObjects(childRel, null,
                            MDCollabIntegrationUtilities.getChildrenTypeFilter(currentVPMInstance), null).keySet();
                    if (!childObjects.isEmpty()) {
                        boolean stop = false;
                        // The first Part Specification whose ends disagree decides the result.
                        for (VPLMBusConnection pConn : partSpecConn) {
                            if (stop)
                                break;
                            // Connections whose foreside is not a PLMCoreReference are skipped and
                            // leave returnMsg unchanged. Each matching connection overwrites
                            // returnMsg, so a run of agreeing connections leaves the last OK.
                            if (pConn.getForesideObject().matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
                                String[] configstatus = isBothProductAndPartConfigured(iterationSession.getContext(),
                                        pConn.getForesideObject(), currentVPMInstance);
                                returnMsg = consolidateReportMessage(iterationSession.getContext(),
                                        Boolean.valueOf(configstatus[0]).toString(), configstatus[1], null, null);
                                stop = !Boolean.parseBoolean(configstatus[0]);
                            }
                        }
                    } else {
                        // No children: Display as OK.
                        returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.TRUE.toString(),
                                this.getClass().getSimpleName() + ": OK \n", null, null);
                    }
                }

            } else if (isReference) {

                // On the product side the Part is the backside of an incoming connection. The
                // arguments are swapped below so that the product still comes first.
                Set<VPLMBusConnection> partSpecConn = currentVPMInstance.getIngoingConnections(
                        "Part Specification", null);
                if (partSpecConn.isEmpty()) {
                    // Singleton of Part ( No PartSpec to have a main Model )
                    returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.TRUE.toString(), null,
                            "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NopartSpec",
                            currentVPMInstance);
                    VPLMIntegTraceUtil.trace(iterationSession.getContext(),
                            this.getClass().getSimpleName() + ":" + returnMsg);
                    return returnMsg;
                }
                String childRel = iterationSession.getParamObject()
                        .getNavigationRelation(iterationSession.getContext(), currentVPMInstance.getBasicTypeName());
                if (childRel != null) {
                    Set<VPLMBusObject> childObjects = currentVPMInstance.getOutgoingRelatedObjects(childRel, null,
                            MDCollabIntegrationUtilities.getChildrenTypeFilter(currentVPMInstance), null).keySet();
                    if (!childObjects.isEmpty()) {
                        boolean stop = false;
                        for (VPLMBusConnection pConn : partSpecConn) {
                            if (stop)
                                break;
                            if (pConn.getBacksideObject().matchWithTypes("Part")) {
                                String[] configstatus = isBothProductAndPartConfigured(iterationSession.getContext(),
                                        currentVPMInstance, pConn.getBacksideObject());
                                returnMsg = consolidateReportMessage(iterationSession.getContext(),
                                        Boolean.valueOf(configstatus[0]).toString(), configstatus[1], null, null);
                                stop = !Boolean.parseBoolean(configstatus[0]);
                            }
                        }
                    } else {
                        // Display as OK.
                        // No Need to check for other end.
                        returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.TRUE.toString(),
                                this.getClass().getSimpleName() + ": OK \n", null, null);
                    }
                }
            }

        } catch (VPLMIntegException ex) {
            // A VPLMIntegException becomes a failure carrying its message. Unlike the early
            // returns, this path still reaches the final trace.
            returnMsg = consolidateReportMessage(iterationSession.getContext(), Boolean.FALSE.toString(),
                    ex.getMessage(), null, null);
        }

        VPLMIntegTraceUtil.trace(iterationSession.getContext(),
                this.getClass().getSimpleName() + ":" + returnMsg);
        return returnMsg;
    }

    /**
     * 
     * Function to get Configured status of both Part and Product.
     * 
     * @param context        IENOVIA Context
     * @param vpmProductInst VPLMJ Bus Object for the VPMReference
     * @param vpmPartInst    VPLMJ Bus Object for the Part
     * @return String Array of Status and Message
     * @throws VPLMIntegException
     */
    private String[] isBothProductAndPartConfigured(Context context, VPLMBusObject vpmProductInst,
            VPLMBusObject vpmPartInst) throws VPLMIntegException {
        // Index 0 holds "true" or "false", and index 1 holds the OK text or the warning text.
        String[] configurationStatus = new String[2];
        boolean isPartCfg = ECCSyncAbstractionFactory.getECCSyncAbstraction().isConfigured(context, vpmPartInst);
        String errorMsg = null;

        // Agreement in either direction passes. For example, a configured Part with a product
        // whose attribute is "false" falls to the else branch and fails.
        if ((isPartCfg && isConfigProduct(vpmProductInst)) || (!isPartCfg && !isConfigProduct(vpmProductInst))) {
            // Everything is ok in this case.
            errorMsg = this.getClass().getSimpleName() + ": OK \n";
            configurationStatus[0] = Boolean.TRUE.toString();
        } else {
            // Exactly one of this condition and the next one holds inside the else branch. Both
            // use the same resource key, and the argument order puts the configured object first.
            if (isPartCfg && !isConfigProduct(vpmProductInst)) {
                // Report Warning as the Part is Configured and Product is Unconfigured.
                errorMsg = VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
                        "emxVPLMJCollab.Warning.ConfigEntityConnectedToUnconfig",
                        new Object[] { vpmPartInst, vpmProductInst });
            }
            if (!isPartCfg && isConfigProduct(vpmProductInst)) {
                // Report Warning as the Product is Configured and Part is Unconfigured.
                errorMsg = VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource",
                        "emxVPLMJCollab.Warning.ConfigEntityConnectedToUnconfig",
                        new Object[] { vpmProductInst, vpmPartInst });
            }
            // Every mismatch is reported as a failure, even though the text comes from a warning
            // key.
            configurationStatus[0] = Boolean.FALSE.toString();
        }
        configurationStatus[1] = errorMsg;
        return configurationStatus;
    }

    /**
     * 
     * Function to check whether the product is configured depending on its
     * has-config-context attribute value
     * 
     * @param vpmProductInst VPLMJ Bus Object for the input product
     * @return TRUE : PLMReference Has ConfigurationContext Attributed else FALSE
     * @throws VPLMIntegException
     */
    private Boolean isConfigProduct(VPLMBusObject vpmProductInst) throws VPLMIntegException {
        // Boolean.valueOf yields true only for "true", ignoring case. A null or any other
        // attribute value counts as unconfigured.
        return Boolean.valueOf(
                vpmProductInst.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_HASCONFIGCONTEXT));
    }
}
