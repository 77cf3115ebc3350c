/*
 * Fails a phantom PLMCoreReference when its own VPM-controlled attribute, or that of any
 * PLMInstance connection coming into it, reads false, ignoring case. Objects that are not
 * references or not phantoms only get a trace line and keep the passing report.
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

public class VPLMJCollaborationModelerVPMPhantomControlCheckRule implements IVPLMJCollaborationModelerCheckerRule{
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) {
		
		// String.valueOf keeps this line from throwing on null, and a null object skips every
		// check and returns this report.
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(), String.valueOf(object) +" is VPM controlled Phantom..", null, null);
		if(object != null) {try {
						
			if (object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
				if (Boolean.valueOf(MDCollabSynchronizerObject.isPhantomInVPLM(object))) { 
				String isRefVpmctrlAttVal = object.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
				// An empty value or any text other than false passes; a failing reference skips
				// the instance check.
				if(!isRefVpmctrlAttVal.isEmpty() && isRefVpmctrlAttVal.equalsIgnoreCase("false")) {
					reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),this.getClass().getSimpleName() +"  : KO \n" +object.toString()+" is phantom BOM controlled.", null, null);
				} 
				else{
					// The cast goes through the raw Set type, so element types are not checked
					// until the loop assigns each one.
					Set<VPLMBusConnection> ingoingInstanceset = (Set<VPLMBusConnection>) (Set) object.getIngoingConnections(IRPCNaming.REL_PLMINSTANCE, null);
					for(VPLMBusConnection plminstance:ingoingInstanceset) {
						String isVpmCtrlInstanceAttVal = plminstance.getAttributeValue(IRPCNaming.ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED);
						if(!isVpmCtrlInstanceAttVal.isEmpty() && isVpmCtrlInstanceAttVal.equalsIgnoreCase("false")) {
							// Each failing instance overwrites the report, so the returned message
							// names the last failing instance found.
							reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),this.getClass().getSimpleName()+"  : KO \n" + plminstance.toString()+" is phantom instance is BOM controlled.", null, null);
						} 
						
					}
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

			// Runs after success or a caught exception alike, but only for a non-null object.
			VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName()+" :: Execution of "+ this.getClass().getSimpleName()+" Completed for " + object.toString() + "....");
	}

		return reportMessage;
	}
}
