/*
 * Checks that a product used as a specification is not shared by both a Part and an FTR structure.
 * validate takes one of two sides. A Part or FTR object follows its single outgoing Part
 * Specification link to a PLMCoreReference and inspects everything specified by it. A
 * PLMCoreReference inspects its own incoming Part Specification and Product Specification links.
 * listDoNotContainBothPartAndFTR classifies the source objects of those links and reports whether
 * Part and FTR both occur. Failures return early with their own report, and other paths fall
 * through to one trace and return.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject.StructureTypes;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollabProdCannotBeASpecForBothFTRAndPartRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession collaborationSession, VPLMBusObject busObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> collaborationRevision) {
		// Default failure report, returned as is for a null object.
		String responseMessage = consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(), this.getClass().getSimpleName() + ": KO \n", null, null);
		if (busObject == null) {
			VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + responseMessage);
			return responseMessage;
		}

		try {
			boolean bMatchWithTypesPart = busObject.matchWithTypes("Part");
			boolean bMatchWithTypesPLMCoreReference = busObject.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE);

			// Computed for every object, including a PLMCoreReference that the first test leaves
			// for the second branch.
			StructureTypes structureType = StructureTypes.getStructureType(collaborationSession.getContext(), collaborationSession.getParamObject(), busObject);
			// A Part or FTR object takes this branch even if it also matches PLMCoreReference.
			if( bMatchWithTypesPart ||  structureType.equals(StructureTypes.FTR))
			{
				// get Part Specification 
				Set<VPLMBusConnection> busConnectionSet= busObject.getOutgoingConnections("Part Specification", null);
				if(busConnectionSet.isEmpty())
				{
					responseMessage = consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),
							null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NopartSpec",busObject);
				}
				else if (busConnectionSet.size() == 1)
				{
					// get related type PLMCoreReference object
					boolean isProdConnectedToPartAndFTR = false;
					VPLMBusConnection vplmBusConnection = busConnectionSet.iterator().next();
					VPLMBusObject foresideObject = vplmBusConnection.getForesideObject();
					if(foresideObject.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) { 
						// now get Ingoing Part Specification connections
						Set<VPLMBusConnection> busConnectionsSet= foresideObject.getIngoingConnections("Part Specification", null);
						//Get Ingoing relation as well as to get product specification
						busConnectionsSet.addAll(foresideObject.getIngoingConnections("Product Specification", null));
						// The sources include busObject itself, so the product fails only when they
						// hold both a Part and an FTR.
						isProdConnectedToPartAndFTR = !listDoNotContainBothPartAndFTR(collaborationSession.getContext(), busConnectionsSet);
					}
					// Passes when the single target is not a PLMCoreReference or when its sources
					// do not mix Part and FTR.
					if(!isProdConnectedToPartAndFTR) 
					{
						responseMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK \n", null, null);
					}else 
					{
						//return KO
						String sResponseMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
								null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.ProdConnectedToPartAndFTR",foresideObject);
						// The failure report built above names the shared specification object,
						// not the object being checked.
						VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + sResponseMessage);
						return sResponseMessage;
					}
				}else if (busConnectionSet.size() > 1)
				{
					// More than one outgoing specification link fails without looking at the
					// targets.
					String sResponseMessage=consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
							null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.MultiplepartSpec",busObject);
					VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + sResponseMessage);
					return sResponseMessage;
				}

			}
			else if(bMatchWithTypesPLMCoreReference)
			{
				// busObject is PLMCoreReference: get specification relations with Part
				Set<VPLMBusConnection> busConnectionSet= busObject.getIngoingConnections("Part Specification", null);
				//Get Ingoing relation as well as to get product specification
				busConnectionSet.addAll(busObject.getIngoingConnections("Product Specification", null));
				// An empty set also skips both size tests below, so the no-specification success
				// stands.
				if(busConnectionSet.isEmpty())
				{
					responseMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),
							null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NopartSpec", busObject);
				}
				// A single link cannot hold both a Part and an FTR, so it passes.
				if(busConnectionSet.size() == 1)
				{
					responseMessage = consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(),this.getClass().getSimpleName() + ": OK \n", null, null);
				}
				else if(busConnectionSet.size() > 1) {

						//return KO
						if(!listDoNotContainBothPartAndFTR(collaborationSession.getContext(), busConnectionSet)) {
							// Returned directly, so this failure is not traced, unlike the early
							// returns in the first branch.
							String sResponseMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
								null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.ProdConnectedToPartAndFTR",busObject);
							return sResponseMessage;
						}						
						else {
							responseMessage= consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(), this.getClass().getSimpleName() + ": OK \n", null, null);
						}					
                }
            }
            else {
				// Objects that are neither Part, FTR nor PLMCoreReference pass with a bare true
				// report.
				responseMessage = consolidateReportMessage(collaborationSession.getContext(), Boolean.TRUE.toString(), null, null, null);
			}
        } catch (VPLMIntegException e) {
            e.printStackTrace();
			// The failure report carries the exception text and is returned without a trace.
			return consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
                    e.getMessage(), null, null);
        }
		
		VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + responseMessage);
		return responseMessage;
	}


	/**
	 * Counts the source objects of the links. A Part counts as Part; any other object is
	 * classified through StructureTypes and counts as FTR when it is one. The loop stops as soon
	 * as both counts are positive. Returns false only when both occur: sources {Part, FTR} give
	 * false, while {Part, Part} or an empty set give true.
	 */
	private Boolean listDoNotContainBothPartAndFTR(Context context,
			Set<VPLMBusConnection> busConnectionSet) throws VPLMIntegException  {

		int isPartConnected = 0; 
		int isFTRConnected = 0;
		for(VPLMBusConnection partSpecConnObj : busConnectionSet) {
			VPLMBusObject partSpecBusObject = partSpecConnObj.getBacksideObject();
			Boolean isPart = partSpecBusObject.matchWithTypes("Part");
			if(isPart) {
				isPartConnected ++;
			}else
			{
				// Parameters come from the static paramObject field of
				// VPLMJCollaborationModelerChecker rather than from the session, so the result
				// depends on what that shared field holds when the rule runs.
				StructureTypes partRelatedObjStructureType = StructureTypes.getStructureType(context, VPLMJCollaborationModelerChecker.paramObject, partSpecBusObject);
				Boolean isFTR = partRelatedObjStructureType.equals(StructureTypes.FTR);
				if(isFTR) {
					isFTRConnected ++;
				}
			}
			if ((isPartConnected > 0) && (isFTRConnected > 0))
				break;
		}	
		if((isPartConnected >= 1) && (isFTRConnected >= 1)) {
			return false;
		}else
			return true;
	}
}
