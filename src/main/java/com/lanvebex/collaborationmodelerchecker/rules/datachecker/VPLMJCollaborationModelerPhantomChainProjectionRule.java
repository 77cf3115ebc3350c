/*
 * Checks that a quantity on a phantom chain splits evenly into the phantom multiplier across its
 * projected connections, for a PLMCoreReference or a Part that is a key of the connection map.
 * validate picks the branch by the object's type and turns a VPLMIntegException from either branch
 * into a failing report with the exception's message. Both branches walk every child connection of
 * the object, find related connections through the session's relationship mapping and get the
 * multiplier from getPhantomMultiplier. Each failing check replaces the report with the failure
 * report, and a later passing connection never restores success.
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
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationConstants;

import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationModelerPhantomChainProjectionRule implements IVPLMJCollaborationModelerCheckerRule{
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) {
		
		// This passing report is returned unchanged when the map is null, lacks the object, or the
		// object matches neither type.
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(),null,null,null);
		try {
			if(null != connectionMap && connectionMap.containsKey(object)) {
				if (object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
					reportMessage = validateReference(session, object, connectionMap);
				}else if (object.matchWithTypes("Part")) {
					reportMessage = validatePart(session, object, connectionMap);
				}
			}
		} catch (VPLMIntegException e) {
			reportMessage =consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),e.getMessage(),null,null);
			e.printStackTrace();
		}
		
		return  reportMessage;
	}
	
	private String validateReference(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) throws VPLMIntegException {
		
		// Each failing connection overwrites this with the same failure message, so one failure
		// anywhere fails the whole reference.
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Success.MultiProjectionPhantomChain",object);
		try {
			Map<VPLMBusObject, Set<VPLMBusConnection>> connection = connectionMap.get(object);
			for(VPLMBusObject childref : connection.keySet()) {
				Set<VPLMBusConnection> conSet = connection.get(childref);
				for(VPLMBusConnection con: conSet) {
					VPLMBusObject targetObject = null;
					// The phantom test depends only on the reference, not on con, so a non-phantom
					// reference passes without any connection being read.
					if (MDCollabSynchronizerObject.isPhantomInVPLM(object)) {
						// The mapping is asked with false as its last argument, and a null or
						// empty result skips this connection.
						String relType = session.getParamObject().getMappingRelationForRel(session.getContext(), con.getBasicTypeName(), false);
						if(null != relType && !relType.isEmpty()) {
							Map<VPLMBusConnection,VPLMBusObject> ingRelConMap = con.getIngoingRelatedConnections(relType, null,null,null) ;
							Set<VPLMBusConnection> ingoingRelationshipConSet=ingRelConMap.keySet();
							if(!ingoingRelationshipConSet.isEmpty()) {
								// Only the first ingoing related connection is used; its quantity
								// and backside object drive the check.
								VPLMBusConnection ingoingRelationshipCon = ingoingRelationshipConSet.iterator().next();
								// The quantity text is parsed as a double and rounded to the
								// nearest whole number, so 2.6 counts as 3; text that is not a
								// number raises NumberFormatException, which is not a
								// VPLMIntegException.
								Integer quantity = (int) Math.round(Double.parseDouble(ingoingRelationshipCon.getAttributeValue(DomainConstants.ATTRIBUTE_QUANTITY)));
								VPLMBusObject sourceobjectProjection = ingoingRelationshipCon.getBacksideObject();
								targetObject = con.getForesideObject();
								VPLMBusObject mappedObject = MDCollabIntegrationUtilities.getMappedObjectBO(session.getContext(),sourceobjectProjection);
								int phantomMultiplier = MDCollabRelationshipSyncAdapter.getPhantomMultiplier(session.getContext(), session.getParamObject(), mappedObject, con, targetObject, null);
								// A multiplier of 1 or less passes without the count check.
								if(phantomMultiplier>1) {
									Map<VPLMBusConnection,VPLMBusObject> outRelConMap = ingoingRelationshipCon.getOutgoingRelatedConnections(relType, null,null,null) ;
									Set<VPLMBusConnection> outgoingRelConSet=outRelConMap.keySet();
									// Fails unless the quantity splits evenly over the outgoing
									// connections into the multiplier: quantity 6 over 2 connections
									// passes with multiplier 3 and fails with any other.
									if(!outgoingRelConSet.isEmpty() && (quantity%outgoingRelConSet.size() != 0 || quantity/outgoingRelConSet.size() != phantomMultiplier)) {
										reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.MultiProjectionPhantomChainRef",object);
									}
								}
							}
						}
					}
			}
		  }
		}catch(VPLMIntegException ex) {
			// The wrapped exception reaches validate, which turns it into a failing report.
			throw new VPLMIntegException(ex);
		}
		return  reportMessage;
	}
	
	
	private String validatePart(MDCollaborationSession session, VPLMBusObject object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> connectionMap) throws VPLMIntegException {
		String reportMessage = consolidateReportMessage(session.getContext(),Boolean.TRUE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Success.MultiProjectionPhantomChain",object);
		Map<VPLMBusObject, Set<VPLMBusConnection>> connection = connectionMap.get(object);
		for(VPLMBusObject childref : connection.keySet()) {
			Set<VPLMBusConnection> conSet = connection.get(childref);
			for(VPLMBusConnection childcon: conSet) {
				// Here the mapping is asked with true as its last argument.
				String relType = session.getParamObject().getMappingRelationForRel(session.getContext(), childcon.getBasicTypeName(), true);
				VPLMBusObject sourceobject = childcon.getBacksideObject();
				VPLMBusObject targetObject = childcon.getForesideObject();
				// Rounded as in validateReference, but read from the child connection itself.
				Integer quantity = (int) Math.round(Double.parseDouble(childcon.getAttributeValue(DomainConstants.ATTRIBUTE_QUANTITY)));
				Map<VPLMBusConnection,VPLMBusObject> outRelConMap = childcon.getOutgoingRelatedConnections(relType, null,null,null);
				Set<VPLMBusConnection> outgoingRelConSet=outRelConMap.keySet();
				// A connection is checked only when it has related connections and its VPM-visible
				// selectable reads true, ignoring case.
				if(!outgoingRelConSet.isEmpty() && childcon.getSelectableValue(VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE).equalsIgnoreCase("true")) {
					VPLMBusConnection outgoingRel = outgoingRelConSet.iterator().next();
					VPLMBusObject targetObjectmapped = MDCollabIntegrationUtilities.getMappedObjectBO(session.getContext(),targetObject);
					VPLMBusObject sourceobjectmapped = MDCollabIntegrationUtilities.getMappedObjectBO(session.getContext(),sourceobject);
					// Both ends of the child connection are mapped first, and the multiplier is
					// asked for the first outgoing related connection between those mapped
					// objects.
					int phantomMultiplier = MDCollabRelationshipSyncAdapter.getPhantomMultiplier(session.getContext(), session.getParamObject(), sourceobjectmapped, outgoingRel, targetObjectmapped, null);
					if(phantomMultiplier>1) {
						// Same even-split test as for references: quantity 4 over 2 connections
						// gives 2, which fails with multiplier 3, and quantity 5 over 2 fails on
						// the remainder.
						if(!outgoingRelConSet.isEmpty() && (quantity%outgoingRelConSet.size() != 0 || quantity/outgoingRelConSet.size() != phantomMultiplier)) {
							reportMessage = consolidateReportMessage(session.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.MultiProjectionPhantomChainPart",object);
						}
					}
				}
			}
		
	  }
		
		return reportMessage;
		
	}
	
}
