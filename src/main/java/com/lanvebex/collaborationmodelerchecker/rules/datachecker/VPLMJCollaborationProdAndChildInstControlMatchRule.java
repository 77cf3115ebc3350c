/*
 * Checks that a VPM reference and the VPM instance connections to its children agree on the
 * VPLM-controlled flag. validate looks up the object's own entry in the child map and compares the
 * reference's attribute with the instance attribute on each connection. For each mismatch that is
 * neither a phantom nor attached, it collects the parent's name. The result is a report string
 * built by consolidateReportMessage with a true or false flag. A failed integration call gives a
 * false result carrying the exception message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MdCollabVPMUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationProdAndChildInstControlMatchRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject vplmObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> childPhysicalObjects) 
	{
		// This stays the result only when vplmObject is null, so a missing object reports failure.
		String status=consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null, null, null);
		List<String> failedRPData=new ArrayList<String>();
		if(null!=vplmObject)
		{
			try 
			{
				VPLMIntegrationReporter.getMessage(session.getContext(), "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.VPLMJCollaborationProdAndChildInstControlMatch", new Object[] {vplmObject.getSelectableValue("name")});
				// Objects that are not VPM references skip the check and pass.
				if(vplmObject.matchWithTypes(IRPCNaming.TYPE_VPMREFERENCE))
				{
					// The flag is read once and compared against every instance below. The
					// comparison is plain string equality, so values that differ only in case
					// count as a mismatch.
					String prodIsVplmControlled=vplmObject.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
					if(null!=childPhysicalObjects && childPhysicalObjects.containsKey(vplmObject))
					{
						Map<VPLMBusObject, Set<VPLMBusConnection>> physicalParts = childPhysicalObjects.get(vplmObject);
						for(VPLMBusObject childReferenceObj : physicalParts.keySet())
						{
							Set<VPLMBusConnection> assemblyRels = physicalParts.get(childReferenceObj);
							for(VPLMBusConnection assemblyRel : assemblyRels)
							{
								String instIsVplmControlled=assemblyRel.getAttributeValue(IRPCNaming.ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED);
								if(!prodIsVplmControlled.equals(instIsVplmControlled) && assemblyRel.getBasicTypeName().equals(IRPCNaming.REL_VPM_INSTANCE))
								{
									boolean isPhantomPartInVPLM=MDCollabSynchronizerObject.isPhantomInVPLM(vplmObject);
									// A mismatch is tolerated when the reference itself is not
									// VPM-controlled but this connection is, which the code treats
									// as attached.
									boolean isAttached= !(MdCollabVPMUtil.isVPMControlledObject(session.getContext(), vplmObject)) && MdCollabVPMUtil.isVPMControlledConnection(session.getContext(),session.getParamObject(), assemblyRel);
									// The parent's name is added once per offending connection, so
									// two bad instances give a list like [P1, P1].
									if(!isPhantomPartInVPLM && !isAttached)
										failedRPData.add((String)vplmObject.getSelectableValue("name"));
								}
							}
						}
						if(!failedRPData.isEmpty())
						{
							status = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Failed.VPLMJCollaborationProdAndChildInstControlMatch",getClass().getSimpleName(), failedRPData.toString());
						}
						else
						{
							status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), null, null, null);
						}
					}
					else
					{
						// A reference with no entry in the child map has nothing to compare and
						// passes.
						status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), null, null, null);
					}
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
			
		}
		return status;
	}
}
