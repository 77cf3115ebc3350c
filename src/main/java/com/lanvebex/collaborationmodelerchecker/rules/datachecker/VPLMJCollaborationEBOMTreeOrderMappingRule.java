/*
 * Checks that each EBOM connection touching a Part carries a set TreeOrder, and that this value
 * appears among the tree orders of the connection's VPLMInteg-VPLMProjection connections. Only
 * Parts found in the impacted-relations map are examined. Every connection of every impacted
 * object is visited, and the last failure found becomes the result. Non-Part inputs, a null map, a
 * Part absent from the map, and a Part with no impacted relations all pass.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of the VPLMJ EBOM Tree Order check rule
 */
public class VPLMJCollaborationEBOMTreeOrderMappingRule implements IVPLMJCollaborationModelerCheckerRule
{
    /**
     * Constructor
     */
    public VPLMJCollaborationEBOMTreeOrderMappingRule()
    {

    }

    /**
     * EBOM Checks on Tree Order
     * @param session MCSession
     * @param vpmInstance VPMInstance
     * @param structImpactedBOs Impacted Relation Objects.
     * @return Status and Message
     */
    @Override
    public String validate(MDCollaborationSession session,
            VPLMBusObject vpmInstance, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> structImpactedBOs)
    {
        // This initial value is always replaced before returning: every branch below, and the
        // catch, assigns a consolidated report.
        String consolidatedReport = Boolean.FALSE.toString();

        // vpmInstance must be non-null. It is dereferenced here, and only VPLMIntegException
        // is caught below.
        VPLMIntegTraceUtil.trace(session.getContext(),
                this.getClass().getSimpleName()
                        + " :: Execution of " + this.getClass().getSimpleName()
                        + " Started for " + vpmInstance.toString()
                        + "....");

        try {
            // Only Parts are checked. Every other type passes at once.
            if (vpmInstance.matchWithTypes("Part")) {
                if (null != structImpactedBOs) {
                    // A Part that is absent from the map has no impacted structure and passes.
                    if (structImpactedBOs.keySet().contains(vpmInstance)) {
                        Map<VPLMBusObject, Set<VPLMBusConnection>> impactedRelationsPerObject = structImpactedBOs
                                .get(vpmInstance);
                        if (null == impactedRelationsPerObject || impactedRelationsPerObject.keySet().isEmpty()) {
                            // No impacted relations
                            consolidatedReport = consolidateReportMessage(session.getContext(),
                                    Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ", null,
                                    null);
                        } else {

                        // Every impacted object and connection is evaluated. A later pass does not
                        // replace a failure: the last failure found is kept. The breaks below leave
                        // only the current object's connection loop.
                        String failure = null;
                        Iterator<VPLMBusObject> impactedbotxOfPart = impactedRelationsPerObject.keySet().iterator();
                        while (impactedbotxOfPart.hasNext()) {
                            VPLMBusObject impactedbo = impactedbotxOfPart.next();
                            Set<VPLMBusConnection> impactedRelns = impactedRelationsPerObject.get(impactedbo);
                            // Only EBOM connections are examined. Other connection types leave the
                            // report unchanged.
                            for (VPLMBusConnection conn : impactedRelns) {
                                if (conn.matchWithTypes("EBOM")) {
                                    // A fresh list is made for each connection, so tree orders are
                                    // compared only against that connection's own projections.
                                    List<String> vplmInstanceTreeOrders = new ArrayList<String>();
                                    String cmodEbomTxConnTOrder = conn
                                            .getAttributeValue("TreeOrder");
                                    // "0.0" counts as unset, just like null or empty. For example,
                                    // "0.0" fails with EmptyTreeOrder, while "3.0" passes this
                                    // test and goes on to the projection comparison.
                                    if (null != cmodEbomTxConnTOrder && !cmodEbomTxConnTOrder.isEmpty()
                                            && !cmodEbomTxConnTOrder.equals("0.0")) {
                                        // Not Checking for valid/invalid values of Tree Order.
                                        // PASS
                                        consolidatedReport = consolidateReportMessage(session.getContext(),
                                                Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ", null,
                                                null);
                                    } else {
                                        // The failure is recorded, and break skips the rest of
                                        // this object's connections.
                                        consolidatedReport = failure = consolidateReportMessage(session.getContext(),
                                                Boolean.FALSE.toString(), null,
                                                "emxVPLMSynchroStringResource",
                                                "emxVPLMJCollab.Error.EmptyTreeOrder",
                                                "EBOM between "
                                                        + conn.getForesideObject()
                                                                .getSelectableValue("name")
                                                        + " and "
                                                        + conn.getBacksideObject()
                                                                .getSelectableValue("name"));
                                        break;
                                    }
                                    // Projected instances are reached as outgoing related
                                    // connections of the EBOM connection.
                                    Map<VPLMBusConnection, ?> relObjects = conn
                                            .getOutgoingRelatedConnections("VPLMInteg-VPLMProjection",
                                                    null, null, null);
                                    if (null != relObjects && !relObjects.keySet().isEmpty()) {
                                        for (VPLMBusConnection rel : relObjects.keySet()) {
                                            // Collect the tree orders of the projected instances
                                            vplmInstanceTreeOrders.add(rel.getAttributeValue(
                                                    IRPCNaming.ATTRIB_PLMINSTANCE_V_TREEORDER));
                                        }

                                        // Tree Order Check from EBOM to Product-BOM
                                        if (vplmInstanceTreeOrders.contains(cmodEbomTxConnTOrder)) {
                                            consolidatedReport = consolidateReportMessage(session.getContext(),
                                                    Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ", null,
                                                    null);
                                        } else {
                                            // A mismatch is recorded, but the loop continues with
                                            // the next connection.
                                            consolidatedReport = failure = consolidateReportMessage(session.getContext(),
                                                    Boolean.FALSE.toString(), null,
                                                    "emxVPLMSynchroStringResource",
                                                    "emxVPLMJCollab.Warning.MissMatchTreeOrder",
                                                    "EBOM between " + conn
                                                            .getForesideObject()
                                                            .getSelectableValue("name")
                                                            + " and "
                                                            + conn.getBacksideObject()
                                                                    .getSelectableValue("name"));

                                        }
                                    } else {
                                        // PASS: Possible Singleton Part Instance
                                        consolidatedReport = consolidateReportMessage(session.getContext(),
                                                Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ", null,
                                                null);
                                        break;
                                    }
                                }
                            }

                        }
                        // For example, if one connection fails and a later one passes,
                        // consolidatedReport holds the later OK. This line restores the recorded
                        // failure.
                        if (null != failure)
                            consolidatedReport = failure;
                        }
                    } else {
                        consolidatedReport = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ",
                                null, null);
                    }
                } else {
                    // Part in Singleton Context
                    // PASS
                    consolidatedReport = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ",
                            null, null);
                }
            } else {
                // No Need to Check for other VPLM Objects such as EBOM Connections
                consolidatedReport = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK ", null,
                        null);
            }
        }

        catch (VPLMIntegException e) {
            e.printStackTrace();
            // A VPLMIntegException becomes a failure carrying its message. The completion trace
            // below still runs.
            consolidatedReport = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), e.getMessage(), null,
                    null);
        }
        VPLMIntegTraceUtil.trace(session.getContext(),
                this.getClass().getSimpleName()
                + " :: Execution of " + this.getClass().getSimpleName()
                + " Completed for " + vpmInstance.toString()
                + "....");
        return consolidatedReport;
    }
}
