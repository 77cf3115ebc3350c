/*
 * Rule whose validate ignores its session, object and mapping arguments and returns null. Unlike
 * rules that answer "true|..." or "false|...", it gives callers no verdict string to split.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationModelerVPMTypeMappingRule implements
		IVPLMJCollaborationModelerCheckerRule {

	public String validate(MDCollaborationSession session,
			VPLMBusObject iBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> busMappable)
	{
		// No check is performed by this rule
		return null;
	}

}
