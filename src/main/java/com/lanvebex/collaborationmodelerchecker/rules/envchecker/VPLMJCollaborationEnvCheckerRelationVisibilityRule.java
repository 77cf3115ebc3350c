/*
 * Checks relationship definitions rather than the given object: it reads three properties through
 * MQL. It passes only when EBOM is marked visible, the PLM instance relationship is not marked
 * visible, and the Part Specification name property is not true. The answer is "true|message" or
 * "false|message".
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationConstants;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationEnvCheckerRelationVisibilityRule
		implements IVPLMJCollaborationModelerCheckerRule {

	/* (non-Javadoc)
	 * @see com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule#validate(com.lanvebex.vplmintegration.util.session.MDCollaborationSession, com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject, java.util.Map)
	 */
	public String validate(MDCollaborationSession iSession,
			VPLMBusObject iBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> busMappable) {
		// iSession must be non-null, because its context runs the three queries.
		final Context iContext = iSession.getContext();
		Boolean lValidation=Boolean.FALSE;
		String lMessage= new String("Relation visibility rule failed..");
		String lEBOMRelVisibilePropValue="";
		String lPlmInstRelVisibilePropValue="";
		String lPartSpecNamePropValue="";
		try
		{
			// Each query binds $1 to a relationship name and $2 to a selector constant, and dump
			// returns just the value.
			lEBOMRelVisibilePropValue=MqlUtil.mqlCommand(iContext,"print relationship $1 select $2 dump",new String[]{"EBOM",VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE});
			lPlmInstRelVisibilePropValue=MqlUtil.mqlCommand(iContext,"print relationship $1 select $2 dump",new String[]{IRPCNaming.REL_PLMINSTANCE,VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE});
			lPartSpecNamePropValue=MqlUtil.mqlCommand(iContext,"print relationship $1 select $2 dump",new String[]{"Part Specification",VPLMIntegrationConstants.SEL_VPM_ATT_NAME});
			
			// Unlike the Part rule, two of these checks require false. parseBoolean yields false
			// for any text except "true" in any case, so EBOM output "TRUE" with outputs "false"
			// and "" passes, while "true" for the PLM instance fails.
			if(	Boolean.parseBoolean(lEBOMRelVisibilePropValue)==Boolean.TRUE && 
				Boolean.parseBoolean(lPlmInstRelVisibilePropValue)==Boolean.FALSE&&
				Boolean.parseBoolean(lPartSpecNamePropValue)==Boolean.FALSE	)
			{
				lValidation=Boolean.TRUE;
				lMessage= new String("Relation visibility rule Suceeded..");
			}
			
			
		}catch(FrameworkException e)
		{
			// A failing query is only printed, which leaves the false verdict and its failure
			// message in place.
			e.printStackTrace();
		}
		return lValidation.toString()+"|"+ lMessage;
	}
	

}
