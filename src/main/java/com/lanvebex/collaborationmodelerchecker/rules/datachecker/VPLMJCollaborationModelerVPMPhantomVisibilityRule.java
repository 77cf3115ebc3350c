/*
 * Fails a phantom PLMCoreReference that has any ingoing Part Specification connection, reporting
 * through the resource keys for that check. Objects that are not references or not phantoms only
 * get a trace line and keep the passing report, and a VPLMIntegException fails the rule with its
 * message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationModelerVPMPhantomVisibilityRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) {
		
		// Built before the null check, so a null object skips every check and the trace below and
		// gets this report.
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Success.PhantompartSpecConnection",object);

		if(object != null) {try {
						
			if (object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
			if (Boolean.valueOf(MDCollabSynchronizerObject.isPhantomInVPLM(object))) { 
			// Only whether the set is empty matters; the connections themselves are never read.
			Set<VPLMBusConnection> conSet = (Set<VPLMBusConnection>) (Set) object.getIngoingConnections("Part Specification", null);
			if(!conSet.isEmpty()) {
				// The failure report also carries this class's simple name.
				reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.PhantompartSpecConnection",this.getClass().getSimpleName(),object);
			} 
			}
			else {
				VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName() + " :: "+ object.toString() + " is not a Phantom");
			}
			}else {
				VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName() + " :: "+ object.toString() + " is not a Product");
			}
		} catch (VPLMIntegException e) {
			// The exception fails the rule with its message.
			e.printStackTrace();
			reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),e.getMessage(), null, null);
		}

			// Traced for a non-null object whether the check passed, failed or threw.
			VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName()+" :: Execution of "+ this.getClass().getSimpleName()+" Completed for " + object.toString() + "....");
	}

		return reportMessage;
	}
}
