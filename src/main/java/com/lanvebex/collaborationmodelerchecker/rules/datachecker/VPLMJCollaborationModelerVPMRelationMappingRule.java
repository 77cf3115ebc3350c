/*
 * Placeholder rule whose validate ignores the session, the object and the mapping, and returns the
 * same passing verdict on every call.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationModelerVPMRelationMappingRule implements
		IVPLMJCollaborationModelerCheckerRule {

	public String validate(MDCollaborationSession session,
			VPLMBusObject iBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> busMappable)
	{
		Boolean lValidation=Boolean.TRUE;
		String lMessage= new String();
		// With TRUE and an empty message this is always "true|", so the text after the pipe is
		// empty.
		String lReturnStr= lValidation.toString()+"|"+ lMessage;
		
		return lReturnStr;
		
	}

}
