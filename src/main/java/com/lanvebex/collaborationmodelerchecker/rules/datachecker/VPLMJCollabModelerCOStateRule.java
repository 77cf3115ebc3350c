/*
 * Checks that a change order and its direct prerequisites are in the same lifecycle state. It
 * applies only to objects matching "Change Order" that are in the fast-track change policy's
 * Approved or Complete state, or under the Cancelled policy. All other objects pass. It reads the
 * dependency graph of the order, keeps the prerequisite links whose source is the selected order,
 * and compares each target's current state, and the order's own, with the order's state. The
 * result is "status|message", and the message lists every mismatched object.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.enovia.changedependencies.factory.ChangeDependenciesFactory;
import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependenciesGraphNode;
import com.lanvebex.enovia.changedependencies.interfaces.IChangeDependencyLink;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Rule class to check selected Change order dependency objects same state or not.
 * If state different then prompt to User.
 */
public class VPLMJCollabModelerCOStateRule implements IVPLMJCollaborationModelerCheckerRule {	

	public String validate(MDCollaborationSession mdColSession, VPLMBusObject selectedChangeOrder,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMapObjs) {
		
		String errorMsg = "";
		// Stays "false" only when an exception occurs, giving "false|" followed by the exception
		// message.
		String result = Boolean.FALSE.toString();
		boolean isValidCO = true;
		VPLMIntegTraceUtil.trace(mdColSession.getContext(),">>VPLMJCollabModelerCOStateRule.validate");
		List<VPLMBusObject> listOfDifferentStateDependencyObjects = new ArrayList<VPLMBusObject>();
		try {
			boolean matchWithTypes = selectedChangeOrder.matchWithTypes("Change Order");
			// State and policy are read before the type test, so a failure to read them fails the
			// rule even for other types.
			String selectedCOCurrentState = selectedChangeOrder.getSelectableValue("current");
			String selectedCOCurrentPolicy = selectedChangeOrder.getSelectableValue("policy");
			if (matchWithTypes) {
				String selectedCOID = selectedChangeOrder.getIdPhysical();
				VPLMIntegTraceUtil.trace(mdColSession.getContext(),"Processing object " +selectedChangeOrder.toString());
				String symbolicPolicy = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy_FasttrackChange");
				String cancelledPolicy = PropertyUtil.getSchemaProperty(mdColSession.getContext(),"policy_Cancelled");

				String endedState = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy",symbolicPolicy, "state_Complete");
				String approvedState	= PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy",symbolicPolicy, "state_Approved");

				if (selectedCOCurrentState.equals(approvedState)
						|| selectedCOCurrentState.equals(endedState)
						|| selectedCOCurrentPolicy.equals(cancelledPolicy)) {

					// Requests the graph with depth 0 from the order's id and uses all of its
					// nodes.
					Map <String, IChangeDependenciesGraphNode> nodeMap=ChangeDependenciesFactory.getChangeDependenciesServices()
							.retrieveGraphWithDepthFromId(mdColSession.getContext(), selectedChangeOrder.getIdPhysical(), 0).getNodes();

					//List of prerequisite objects iteration
					List<Map<String, IChangeDependencyLink>>  dependenciesLinks = new ArrayList<Map<String,IChangeDependencyLink>>();
					for (IChangeDependenciesGraphNode iChangeDependenciesGraphNode : nodeMap.values()) {
						Map<String, IChangeDependencyLink> lChgPrerequisiteLinks = iChangeDependenciesGraphNode.getChgPrerequisiteLinks() ;
						if (!lChgPrerequisiteLinks.isEmpty())
							dependenciesLinks.add(lChgPrerequisiteLinks);
					}
					
					//collects all prerequisite ids 
					List<String> prerequisiteIDs =  new ArrayList<String>();
					for (Map<String, IChangeDependencyLink> map : dependenciesLinks) {
						for (String iterator : map.keySet()) {
							IChangeDependencyLink iChangeDependencyLink = map.get(iterator);
							String linkToId = iChangeDependencyLink.getLinkToId();
							// only links starting from the selected change order are taken
							if (selectedCOID.equalsIgnoreCase(iChangeDependencyLink.getLinkFromId()) && prerequisiteIDs.contains(linkToId)==false) {
								prerequisiteIDs.add(linkToId);
							}
						}
					}
					// Adding the order itself never causes a mismatch, since its state is compared
					// with itself.
					prerequisiteIDs.add(selectedCOID);
					//for all id's compare the state is same or not .
					for (String dependancyId : prerequisiteIDs) {
						VPLMBusObject dependancyItem = new VPLMBusObject(mdColSession.getContext(), dependancyId);
						String dependancyItemState = dependancyItem.getSelectableValue("current");
						// if state is not same add it to invalid list listOfDifferentStateObjects
						if (!dependancyItemState.equals(selectedCOCurrentState)) {
							isValidCO = false;
							listOfDifferentStateDependencyObjects.add(dependancyItem);
						}
					}
				}
			} else 
				result = Boolean.TRUE.toString();

			// Both flags are set together, so either test alone would decide the same case.
			if (!isValidCO && !listOfDifferentStateDependencyObjects.isEmpty()) {
				result = Boolean.FALSE.toString();
				
				// The message lists every mismatched object, as "'type name revision state'",
				// separated by commas.
				for (VPLMBusObject dependencyObjectInFalse : listOfDifferentStateDependencyObjects) {
					// For example, two mismatches give "'A 1 S1', 'B 2 S2'", where each part is a
					// translated type, name and revision followed by the current state.
					errorMsg += (errorMsg.isEmpty() ? "" : ", ") + "'"+VPLMIntegrationReporter.getTranslatedTypeNameRevision(mdColSession.getContext(),dependencyObjectInFalse)+" "+dependencyObjectInFalse.getSelectableValue("current")+"'";
				}
				
				// The list is wrapped in a resource message that also names the order and its
				// state.
				errorMsg = VPLMIntegrationReporter.getMessage(mdColSession.getContext(), "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.PrerequisteCOStateDifference",
						new Object[] {selectedChangeOrder,selectedCOCurrentState,errorMsg});
				VPLMIntegTraceUtil.trace(mdColSession.getContext(), errorMsg);
			}else {

				result = Boolean.TRUE.toString();

			}
		}catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.getMessage();
		}
		VPLMIntegTraceUtil.trace(mdColSession.getContext(),"<<VPLMJCollabModelerCOStateRule.validate");
		// A pass with no mismatch returns "true|".
		return result.toString()+"|"+errorMsg ;
	}

}
