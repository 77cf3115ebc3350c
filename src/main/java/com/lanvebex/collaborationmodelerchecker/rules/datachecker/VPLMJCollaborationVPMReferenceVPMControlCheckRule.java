/*
 * Checks that a PLM reference not described by any part is VPM-controlled. validate treats a
 * reference with no incoming Part Specification connection as standalone and reads its
 * VPM-controlled flag. It fails with the object's name when that flag is not true. Other objects,
 * and references linked to a part, pass. Any exception gives a false result with its message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationVPMReferenceVPMControlCheckRule implements IVPLMJCollaborationModelerCheckerRule{

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject vplmObject,Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> childPhysicalObjects) 
	{
		// This stays the result only when vplmObject is null.
		String status = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null, null, null);
		List<String> failedObjects=new ArrayList<String>();
		if(null!=vplmObject)
		{
			try
			{
				status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), null,"emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.VPMReferenceVPMControlCheckRule", vplmObject.getSelectableValue("name"));
				if(vplmObject.matchWithTypes(IRPCNaming.TYPE_PLM_REF) && vplmObject.getIngoingConnections("Part Specification",null).isEmpty())
				{
					// parseBoolean yields true only for the text true in any case, so a missing or
					// other value counts as not controlled and fails.
					boolean isVPMControlled = Boolean.parseBoolean(vplmObject.getSelectableValue(VPLMIntegrationConstants.SEL_ATT_VPM_IS_VPMCONTROLLED_BUS));
					if(!isVPMControlled)
					{
						failedObjects.add(vplmObject.getSelectableValue("name"));
					}
				}

				// The list holds at most this object's name, so the failure message names a single
				// object.
				if(!failedObjects.isEmpty())
				{
					status = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null,"emxVPLMSynchroStringResource", "emxVPLMJCollab.Failed.VPMReferenceVPMControlCheckRule",failedObjects.toString());
				}
				else
				{
					status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), null, null, null);
				}
			}
			catch (VPLMIntegException e)
			{
				e.printStackTrace();
				status=consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), e.getMessage(), null, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				status=consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), e.getMessage(), null, null);
			}
		}
		return status;
	}
}
