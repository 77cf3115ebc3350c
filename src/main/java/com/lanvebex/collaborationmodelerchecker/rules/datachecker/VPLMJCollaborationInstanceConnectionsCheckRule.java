package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

/**
 * This rule checks whether reference object
 * is connected to more than one projection objects.
 */

public class VPLMJCollaborationInstanceConnectionsCheckRule  implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Only PLMCoreReference objects with an entry in p_Relations are checked, and all others
	 * return "true". A connection with exactly one ingoing "VPLMInteg-VPLMProjection" related
	 * connection produces a success report, and one with several produces a failure. A connection
	 * with none leaves the result unchanged. A later success does not replace a failure: the last
	 * failure found is returned.
	 */
	@Override
	public String validate(MDCollaborationSession p_session, VPLMBusObject p_Object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_Relations) {
		String returnMsg=Boolean.TRUE.toString();
		String failure=null;
		try {

			if(p_Object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE) && null != p_Relations) {
				Map <VPLMBusObject, Set<VPLMBusConnection>> instanceRelations = p_Relations.get(p_Object);
				if(instanceRelations != null && !instanceRelations.isEmpty()) {

					for (VPLMBusObject projObj : instanceRelations.keySet()) {
						Set<VPLMBusConnection> busIDs = instanceRelations.get(projObj);
							for (VPLMBusConnection checkCon : busIDs) {
								Map commonVPMProjectionSet = checkCon.
										getIngoingRelatedConnections("VPLMInteg-VPLMProjection", null, null, null);
								if (!commonVPMProjectionSet.isEmpty()) {
									if (commonVPMProjectionSet.keySet().size() == 1) {
										returnMsg= consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.SingleProjection", checkCon.getForesideObject().getSelectableValue("name"), checkCon.getBacksideObject().getSelectableValue("name"));
									}
									else {
										returnMsg= failure= consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.MultipleProjection", checkCon.getForesideObject().getSelectableValue("name"), checkCon.getBacksideObject().getSelectableValue("name"));
									}
								}
							}
					}
				}
			}
		} catch (VPLMIntegException l_ex) {
			// The exception fails the rule with its message, unless a failure was found before it.
			l_ex.printStackTrace();
			returnMsg= consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), l_ex.getMessage(), null, null);
		}
		if (null != failure)
			returnMsg= failure;

		return returnMsg;
	}
}
