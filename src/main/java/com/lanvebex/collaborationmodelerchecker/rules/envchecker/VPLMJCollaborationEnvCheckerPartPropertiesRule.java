/*
 * Checks the schema rather than the given object: it reads three properties of the Part type
 * through MQL and passes only when each one reads as true. The verdict comes back as
 * "true|message" or "false|message", and iBusObject and busMappable are not read.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationConstants;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationEnvCheckerPartPropertiesRule implements
		IVPLMJCollaborationModelerCheckerRule {

	/* (non-Javadoc)
	 * @see com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule#validate(com.lanvebex.vplmintegration.util.session.MDCollaborationSession, com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject, java.util.Map)
	 */
	public String validate(MDCollaborationSession iSession,
			VPLMBusObject iBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> busMappable)
	{
		// The session's database context runs each query, so iSession must be non-null.
		final Context iContext = iSession.getContext();
		Boolean lValidation=Boolean.FALSE;
		String lMessage= new String("Part property rule failed..");
		String lPartNamePropValue="";
		String lPartImagePropValue="";
		String lPartVisibilePropValue="";
		try
		{
			// Each query binds $1 to the type name and $2 to a selector constant, and dump returns
			// just the value.
			lPartNamePropValue=MqlUtil.mqlCommand(iContext,"print type $1 select $2 dump",new String[]{"Part",VPLMIntegrationConstants.SEL_VPM_ATT_NAME});
			lPartImagePropValue=MqlUtil.mqlCommand(iContext,"print type $1 select $2 dump",new String[]{"Part",VPLMIntegrationConstants.SEL_ATT_ITG_VPLM_IMAGE});
			lPartVisibilePropValue=MqlUtil.mqlCommand(iContext,"print type $1 select $2 dump",new String[]{"Part",VPLMIntegrationConstants.SEL_ATT_ITG_IS_VPMVISIBLE});
			
			// parseBoolean gives true only for "true" in any case, so output such as "TRUE" passes
			// while "FALSE", "" or any other text fails the rule.
			if(Boolean.parseBoolean(lPartNamePropValue)==Boolean.TRUE && Boolean.parseBoolean(lPartImagePropValue)==Boolean.TRUE&& Boolean.parseBoolean(lPartVisibilePropValue)==Boolean.TRUE)
			{
				lValidation=Boolean.TRUE;
				lMessage= new String("Part property rule succeeded..");
			}
			
			
		}catch(FrameworkException e)
		{
			// A failed query is only printed; the defaults stay, so the rule answers false with
			// the failure message.
			e.printStackTrace();
		}
		return lValidation.toString()+"|"+ lMessage;
	}

}
