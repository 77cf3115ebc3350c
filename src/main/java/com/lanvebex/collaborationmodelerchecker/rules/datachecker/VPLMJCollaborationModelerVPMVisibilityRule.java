/*
 * Fails a Part that is VPM-controlled but not VPM-visible, checking each child connection in the
 * connection map and then the Part itself. Visibility comes from the isVPMVisible attribute and
 * control from MdCollabVPMUtil, with the connection check taking the session's parameter object as
 * well. Among failing connections the last one is kept.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MdCollabVPMUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationModelerVPMVisibilityRule implements IVPLMJCollaborationModelerCheckerRule{

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) {
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(),null,null,null);

		if(object != null) {try {
						
			if (object.matchWithTypes("Part") ) {
				
				// Boolean.parseBoolean gives true only for true, ignoring case, so an empty value
				// or any other text counts as not visible.
				Boolean isObjectVpmvisible = Boolean.parseBoolean(object.getAttributeValue("isVPMVisible"));
				if(null != connectionMap){
					Map<VPLMBusObject,Set<VPLMBusConnection>> map = connectionMap.get(object);
					if (null != map){
					for(VPLMBusObject childref : map.keySet()) {
						Set<VPLMBusConnection> conSet = map.get(childref);
						for(VPLMBusConnection con: conSet) {
							VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName() +" : Validating connection" + con.toString());
							Boolean isConnectionVpmvisible = Boolean.parseBoolean(con.getAttributeValue("isVPMVisible"));
							// a VPM controlled connection that is not VPM visible fails the rule
							if(!isConnectionVpmvisible && MdCollabVPMUtil.isVPMControlledConnection(session.getContext(), session.getParamObject(), con)) {
								VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName() + " : Failed to Validate connection" + con.toString());
								// Pipe characters in the connection's text become spaces before it
								// goes into the message.
								reportMessage =  consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Failed.ConnectionValidationVPMVisibilityRule",this.getClass().getSimpleName(),con.toString().replace("|", " "));
							}
						}
					}
				   }
				}
				// Checked after all connections, so when both the Part and a connection fail, this
				// message is the one returned.
				if(!isObjectVpmvisible && MdCollabVPMUtil.isVPMControlledObject(session.getContext(), object)) {
					reportMessage =  consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Failed.ObjectValidationVPMVisibilityRule",object);
				}
			}
		} catch (VPLMIntegException e) {
			e.printStackTrace();
			reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),e.getMessage(),null,null);
		}

	  // Runs for a non-null object whether a check failed or an exception was caught.
	  VPLMIntegTraceUtil.trace(session.getContext(),"VPLMJCollaborationModelerVPMVisibilityRule :: Execution of "+ this.getClass().getSimpleName()+" Completed for " + object.toString() + "....");
	}

		return reportMessage;
	}

}
