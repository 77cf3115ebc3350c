/*
 * Checks that a change action and its dependency actions share the same lifecycle state and can be
 * promoted. It applies only to objects matching "Change Action" that are in the change action
 * policy's Approved or Complete state, or under the Cancelled policy. All other objects pass. For
 * those objects, it gathers the dependency ids plus the object's own id. Any dependency in a
 * different state fails the rule with a state-difference message. A same-state dependency that is
 * not authorized for promotion is recorded under the "false" key of resultMap, and that record
 * ends in a pending-operations failure that replaces any earlier state message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.unifiedchange.factory.VPLMJChangeCollaborationFactory;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VPLMJCollabModelerCAStatePendingOperationsRule implements IVPLMJCollaborationModelerCheckerRule {

	public String validate(MDCollaborationSession mdColSession, VPLMBusObject vplmjEBOMChangeAction,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMapObjs) {

		VPLMIntegTraceUtil.trace(mdColSession.getContext(),">>"+this.getClass().getSimpleName());				
		// Starts as a bare "false" with no pipe. Every path below that completes without an
		// exception replaces it with a consolidated string.
		String result = Boolean.FALSE.toString();
		String errorMsg = "";
		Map<String, ArrayList<String>> resultMap = new HashMap<String, ArrayList<String>>();
		try {
			if (vplmjEBOMChangeAction.matchWithTypes("Change Action")) {
				VPLMIntegTraceUtil.trace(mdColSession.getContext(),"Processing "+vplmjEBOMChangeAction.toString());
				//object verification starts
				String currentObjectID = vplmjEBOMChangeAction.getIdPhysical();
				String currentObjectState = vplmjEBOMChangeAction.getSelectableValue("current");
				String currentObjectPolicy = vplmjEBOMChangeAction.getSelectableValue("policy");
				// Resolves the real policy name from its symbolic name, and then the Complete and
				// Approved state names within that policy, so the comparisons below use schema
				// names.
				String symbolicPolicy = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy_ChangeAction");

				String endedStateofCA = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy", symbolicPolicy, "state_Complete");
				String approvedStateofCA = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy", symbolicPolicy, "state_Approved");
				String cancelledPolicy = PropertyUtil.getSchemaProperty(mdColSession.getContext(), "policy_Cancelled");

				boolean isNotDifferent = true;
				List<String> dependencyObjectidsList = new ArrayList<String>();
				// A cancelled action is selected by policy, whatever its state.
				if (currentObjectState.equals(approvedStateofCA) || 
						currentObjectState.equals(endedStateofCA) || 
						currentObjectPolicy.equals(cancelledPolicy)) {
					//collecting dependency

					VPLMJChangeCollaborationModeler.analyzeGetChangeDependenciesAndUpdateChangeList(mdColSession.getContext(),dependencyObjectidsList, currentObjectID);

					// The action's own id is appended so that it is also tested for promotion
					// authorization; its state always equals itself.
					dependencyObjectidsList.add(currentObjectID);

					for (String dependencyId : dependencyObjectidsList) {
						VPLMBusObject dependency = new VPLMBusObject(mdColSession.getContext(),dependencyId);
						VPLMIntegTraceUtil.trace(mdColSession.getContext(),"Processing.... "+dependency.toString());
						//get State of dependent Action
						String dependencyState = dependency.getSelectableValue("current");
						//compare: if states are not same for all the items, prompt error
						if (!dependencyState.equals(currentObjectState)) {
							isNotDifferent = false;
							// A state mismatch sets a failure here. The later resultMap check can
							// replace it, and otherwise it is kept, because isNotDifferent is now
							// false.
							result = consolidateReportMessage(mdColSession.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.PrerequisteCAStateDifference",dependency,vplmjEBOMChangeAction,currentObjectState,dependencyState);
						}else{
							IVPLMJChangeCollaborationModeler changeCollaborationAbstraction = VPLMJChangeCollaborationFactory.getChangeCollaborationAbstraction();
							if (!changeCollaborationAbstraction.isPromotionOfCAAuthorized(mdColSession.getContext(),dependencyId)) {
								// Only the "false" key is ever used, so resultMap is either empty
								// or holds one list of unauthorized ids.
								ArrayList<String> itemStates = resultMap.get(Boolean.FALSE.toString());
								if (null==itemStates || itemStates.isEmpty()) 
									itemStates = new ArrayList<String>();
								itemStates.add(dependencyId);
								resultMap.put(Boolean.FALSE.toString(), itemStates);
							}
						}

					}
				}
				else
					result = consolidateReportMessage(mdColSession.getContext(),Boolean.TRUE.toString(),errorMsg,null,null);

				if (!resultMap.isEmpty()) {
					for (String itemId : resultMap.get(Boolean.FALSE.toString())) {
						VPLMBusObject vplmjEBOMChangeActionInTrue = new VPLMBusObject(mdColSession.getContext(),itemId);
						errorMsg = "'" +VPLMIntegrationReporter.getTranslatedTypeNameRevision(mdColSession.getContext(),vplmjEBOMChangeActionInTrue)+" "
						+ vplmjEBOMChangeActionInTrue.getSelectableValue("current")+"'";
					}
					// An authorization failure takes precedence over a state-difference result set
					// earlier.
					result = consolidateReportMessage(mdColSession.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.CAStatePendingOperations",errorMsg);
					VPLMIntegTraceUtil.trace(mdColSession.getContext(),  "Error message =" + errorMsg);
				}else if(isNotDifferent){
					// Reached only when every collected id had the same state and all were
					// authorized, or when the object was not in a checked state.
					result = consolidateReportMessage(mdColSession.getContext(),Boolean.TRUE.toString(),errorMsg,null,null);
				}
			}else {

				result = consolidateReportMessage(mdColSession.getContext(),Boolean.TRUE.toString(),errorMsg,null,null);

			}
		} catch (Exception e) {
			// An exception fails the rule with its message.
			e.printStackTrace();
			// Any failure, including a null state or policy value during the comparisons, yields
			// "false|" followed by the exception message.
			result = consolidateReportMessage(mdColSession.getContext(),Boolean.FALSE.toString(),e.getMessage(),null,null);
		}

		VPLMIntegTraceUtil.trace(mdColSession.getContext(),"<<"+this.getClass().getSimpleName()+errorMsg);
		return result;
	}
}
