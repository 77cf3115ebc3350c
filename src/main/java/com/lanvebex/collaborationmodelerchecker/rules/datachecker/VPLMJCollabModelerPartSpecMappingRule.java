/*
 * Checks that a Part has at most one Part Specification link and that a single link points to a
 * VPMReference. validate starts from the failure report for multiple specifications and replaces
 * it only on a passing path. A Part with two or more links, or with one link to another type,
 * therefore keeps that failure. Types other than Part pass with a bare true report.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

public class VPLMJCollabModelerPartSpecMappingRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession collaborationSession, VPLMBusObject busObject,Map<VPLMBusObject,Map<VPLMBusObject,Set<VPLMBusConnection>>> collaborationRevision) {
		String sMessage=consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
				null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.MultiplepartSpec", busObject);
		if (busObject != null)
		{
			try {
				// Type and relationship names are resolved from symbolic schema names through
				// PropertyUtil.
				if(busObject.matchWithTypes(PropertyUtil.getSchemaProperty(collaborationSession.getContext(), "type_Part")))
				{
					Set<VPLMBusConnection> busConnectionSet= busObject.getOutgoingConnections(PropertyUtil.getSchemaProperty(collaborationSession.getContext(), "relationship_PartSpecification"),	null);
					if(!busConnectionSet.isEmpty())
					{
						VPLMBusConnection vplmBusConnection = busConnectionSet.iterator().next();
						// The size test comes first, so the type test decides only when the set
						// holds one connection; the foreside type name is compared without regard
						// to case.
						if(busConnectionSet.size() == 1 && vplmBusConnection.getForesideObject().getBasicTypeName().equalsIgnoreCase(IRPCNaming.TYPE_VPMREFERENCE)) {
							sMessage=consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),
									null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.SinglepartSpec", busObject);
						}
					}
					else
					{
						// A Part with no specification link passes.
						sMessage=consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),
								null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NopartSpec", busObject);
					}
				}
				else {
					sMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),null, null, null);
				}
				// Only reached when no exception was thrown; a null object returns the default
				// failure without a trace.
				VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + sMessage);
			}
			catch(VPLMIntegException e)
			{
				sMessage=consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
						e.getMessage(), null, null);
				e.printStackTrace();
			}
		}
		return sMessage;
	}
}
