/*
 * Fails a Part when the quantity on any of its child connections in the connection map is not a
 * whole multiple of the phantom multiplier. validate hands each child connection to
 * checkQuantityForPhantomMultiplier. That method follows the mapped relationship to the first
 * outgoing related connection and compares only when that connection's backside object is a
 * phantom. A failing connection replaces the passing report, and a later passing one does not
 * restore it; a VPLMIntegException from any step fails the rule with its message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.adapter.relationship.MDCollabRelationshipSyncAdapter;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabParamObject;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationModelerVPMPhantomQuantityRule implements IVPLMJCollaborationModelerCheckerRule{
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) {
		
		// Kept when the object is not a Part, the map is null or the map has no entry for the
		// object.
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(), String.valueOf(object) +"is phantom and does not have connected part Specification..", null, null);
		if(object != null) {
			try {
				if (object.matchWithTypes("Part") && null != connectionMap) {
					Map<VPLMBusObject,Set<VPLMBusConnection>> childBOConnMap = connectionMap.get(object);
					if (null != childBOConnMap){
					for(VPLMBusObject childref : childBOConnMap.keySet()) {
						Set<VPLMBusConnection> conSet = childBOConnMap.get(childref);
						for(VPLMBusConnection con: conSet) {
							if(!checkQuantityForPhantomMultiplier(session.getContext(), session.getParamObject(), con)) {
								// The quantity is read again for the message, and when several
								// connections fail the last one is reported.
								reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(), this.getClass().getSimpleName() +"  : KO \n" +con.toString()+" quantity "+ con.getAttributeValue(DomainConstants.ATTRIBUTE_QUANTITY) + " does not match phantom multiplier.", null, null);
							}
						}
					}
					}
				}
				} catch (VPLMIntegException e) {
				e.printStackTrace();
				reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(), e.getMessage(), null, null);
			}
			VPLMIntegTraceUtil.trace(session.getContext(),VPLMJCollaborationModelerVPMPhantomQuantityRule.class.getSimpleName() +" :: Execution of "+ this.getClass().getSimpleName()+" Completed for " + object.toString() + "....");
		}
		
		return reportMessage;
	}
	
	private boolean checkQuantityForPhantomMultiplier(Context context, MDCollabParamObject paramObject, VPLMBusConnection con) throws VPLMIntegException {
        // Starts true, so an empty mapping, no outgoing related connections or a non-phantom
        // source all pass.
        Boolean operation = true;
		String quantity = con.getAttributeValue(DomainConstants.ATTRIBUTE_QUANTITY);
		String relType= paramObject.getMappingRelationForRel(context, con.getBasicTypeName(), true);
		if(null != relType && !relType.isEmpty()) {
			Map<VPLMBusConnection,VPLMBusObject> outRelConMap = con.getOutgoingRelatedConnections(relType, null,null,null) ;
			Set<VPLMBusConnection> outgoingRelConSet=outRelConMap.keySet();
			if(!outgoingRelConSet.isEmpty()) {
					VPLMBusConnection outgoingRelationshipCon = outgoingRelConSet.iterator().next();
					VPLMBusObject sourceObject = outgoingRelationshipCon.getBacksideObject();
					VPLMBusObject targetObject = outgoingRelationshipCon.getForesideObject();
					if(MDCollabSynchronizerObject.isPhantomInVPLM(sourceObject)) {
						// The multiplier is asked for the object mapped from the backside of con,
						// not of the outgoing connection, with the outgoing connection and its
						// foreside object.
						VPLMBusObject mappedObject = MDCollabIntegrationUtilities.getMappedObjectBO(context,(con.getBacksideObject()));
						int phantomMultipler = MDCollabRelationshipSyncAdapter.getPhantomMultiplier(context, paramObject, mappedObject, outgoingRelationshipCon, targetObject, null);
						// These three traces draw the mapped object, the phantom source, and the
						// outgoing count with the target as a small tree.
						VPLMIntegTraceUtil.trace(context, mappedObject.toString());
						VPLMIntegTraceUtil.trace(context, "     |__________________" + sourceObject.toString() + "(Phantom)");
						VPLMIntegTraceUtil.trace(context, "                                       |________"+ outgoingRelConSet.size()+"__________" + targetObject.toString() );
						// A fractional quantity that is no multiple fails, and so does a multiplier of 0.
						if(Double.valueOf(quantity)%phantomMultipler != 0) {
							operation=false;
							VPLMIntegTraceUtil.trace(context,this.getClass().getSimpleName()+" :: "+con.toString()+" quantity["+quantity+"] is not a multiple "+phantomMultipler+"(phantomMultiplier)");
						}
					}	
			}
		  }
		return operation;
    }
    
}
