/*
 * Flags a PLMCoreReference that is not VPM-controlled and has nothing on the other side of the
 * integration. Such an object passes when MDCollabIntegrationUtilities finds a mapped object for
 * it. It also passes when it has at least one ingoing related object over "Product Specification"
 * or "VPLM Projection". Otherwise it fails with a dangling-object report. Every other object keeps
 * "true".
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MdCollabVPMUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

/**
 * This rule checks if the reference objects is
 * a non control VPM object then it should be 
 * linked to PRC or Projection object.
 */

public class VPLMJCollaborationIsNonControlVPMObjDangling implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession p_session,
			VPLMBusObject p_Object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_objRelations) {
		String strData = Boolean.TRUE.toString();
		try {
			
			if (p_Object.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)
					&& !MdCollabVPMUtil.isVPMControlledObject(p_session.getContext(), p_Object)) { 
				// A mapped object alone is enough to pass. The pass is a true report with no
				// message key, not the bare "true".
				VPLMBusObject vplmMappedBO = MDCollabIntegrationUtilities.getMappedObjectBO(p_session.getContext(), p_Object);
				if (null != vplmMappedBO) {
					strData = consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, null, null);
				} else {
					Set <VPLMBusObject> outConObjs = p_Object.getIngoingRelatedObjects("Product Specification", null, null, null).keySet();
					Set <VPLMBusObject> ingoingConObjs = p_Object.getIngoingRelatedObjects("VPLM Projection", null, null, null).keySet();
					// Both sets must be empty to fail; one related object on either relationship
					// is enough.
					if(outConObjs.isEmpty() && ingoingConObjs.isEmpty()) {
						strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.DaglingNonControlVPMObject",p_Object );
					}
				}

			}

		}catch (VPLMIntegException l_ex) {
			l_ex.printStackTrace();
			// A lookup failure fails the rule with the exception message.
			strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), l_ex.getMessage(), null, null);
		} 

		return strData;
	}

}
