package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Checks that a Part has exactly one Part Specification connection and that it leads to an
 * assembly part spec reference. The result is a "true|message" or "false|message" string.
 */
public class VPLMJCollaborationModelerIVPLMAssemblyPartSpecMapping implements
		IVPLMJCollaborationModelerCheckerRule {

	public String validate(MDCollaborationSession session,
			VPLMBusObject iBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> busMappable)
	{
		Boolean lValidation=Boolean.FALSE;
		// Kept unless iBusObject is a Part with a single Part Specification to an assembly part
		// spec reference, so the other cases return false with this message.
		String lMessage= new String((this.getClass()).getSimpleName() +": KO \nAssembly Part has more than one Part Specification");
		if(iBusObject!=null)
		{

			try{
				if(iBusObject.matchWithTypes("Part"))
				{
					Set lPartSpecSet=iBusObject.getOutgoingConnections("Part Specification", null);
					// A part without any Part Specification has no connection to read
					VPLMBusConnection lPartSpecCon=lPartSpecSet.isEmpty() ? null : (VPLMBusConnection) lPartSpecSet.iterator().next();
					// The size check runs first, so lPartSpecCon is never dereferenced when the
					// set is empty.
					if(lPartSpecSet.size()==1&&(lPartSpecCon.getForesideObject().getBasicTypeName()).equalsIgnoreCase("VPLMtyp/AssemblyPartSpecReference"))
					{
						lValidation=Boolean.TRUE;
						lMessage= new String ("Assembly Part has only Part Specification");
					}
				}

			}catch(VPLMIntegException e){
				// An SDK failure leaves the result false.
				e.printStackTrace();
			}

		}
		String lReturnStr= lValidation.toString()+"|"+ lMessage;
		return lReturnStr;

	}
}
