/*
 * Checks how a product (VPM_PS) and an FTR are linked by "VPLM Projection" connections. A product
 * is checked through its ingoing connections and an FTR through its outgoing ones. With none, the
 * rule passes; with two or more, it fails. With exactly one, the other end must have the expected
 * type, and then the result depends on the IsVPLMControlled attribute of the connection's
 * foreside: false passes and true fails. Each outcome is also traced. Structure types are read
 * through the static VPLMJCollaborationModelerChecker.paramObject rather than the session, so this
 * rule relies on that shared field being populated.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject.StructureTypes;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;

/**
 * This rule checks whether product has an FTR object connected.
 */

public class VPLMJCollaborationModelerFTRPublicationRule  implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession p_session, VPLMBusObject p_vpmBusObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_objRelations) {

		// A null object and objects whose linked end has the wrong type keep this "true".
		String strData = Boolean.TRUE.toString();

		if (p_vpmBusObject !=null) {


			try {
				// Uses the checker's shared static param object, not p_session.getParamObject().
				StructureTypes structureTypes = MDCollabSynchronizerObject.StructureTypes.getStructureType(p_session.getContext(), VPLMJCollaborationModelerChecker.paramObject, p_vpmBusObject);
				if(structureTypes.equals(StructureTypes.VPM_PS)) {
					Set ingoingConObjs = p_vpmBusObject.getIngoingConnections("VPLM Projection", null);
					if(!ingoingConObjs.isEmpty()) {
						// Only the first connection is inspected. Its ends, type and attribute are
						// read before the count is tested, so they are read for any count.
						VPLMBusConnection vplmBusCon = (VPLMBusConnection) ingoingConObjs.iterator().next();
						VPLMBusObject vplmBusObj= vplmBusCon.getBacksideObject();
						VPLMBusObject vplmForsideObj = vplmBusCon.getForesideObject();
						StructureTypes vplmBackStructureTypes = MDCollabSynchronizerObject.StructureTypes.getStructureType(p_session.getContext(), VPLMJCollaborationModelerChecker.paramObject, vplmBusObj);
						String ISVPLMControlledAttr = vplmForsideObj.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
						// Boolean.parseBoolean ignores case and returns false for null or any
						// other text. For example, "TRUE" gives true, while a missing attribute or
						// "yes" gives false, which counts as not controlled.
						boolean blnISVPLMControlledAttr = Boolean.parseBoolean(ISVPLMControlledAttr);
						if(ingoingConObjs.size() ==1) {
							// A single projection whose backside is not an FTR leaves "true" and
							// traces nothing.
							if(vplmBackStructureTypes.equals(StructureTypes.FTR)) {
								if (blnISVPLMControlledAttr==false) {
									strData = consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.FTRPublication",p_vpmBusObject );
									VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has single FTR object connected with VPLM projection relationship and ISVPMControlledAttr as false" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
								} else {
									strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FTRPublication",p_vpmBusObject );
									VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has single FTR object connected with VPLM projection relationship and ISVPMControlledAttr as true" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
								}
							}
						} else {
							// Several projections use a Warning message key but a false status, so
							// the rule fails; for example, two ingoing connections.
							strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Warning.ManyVPLMProjection",p_vpmBusObject );
							VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has many FTR object connected" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
						}
					}	else {
						strData = consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NoFTRPublicaion",p_vpmBusObject );
						VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + "the following product has no FTR object connected" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
					}
				} else if(structureTypes.equals(StructureTypes.FTR)) { 
					// On the FTR side the attribute is read from the foreside, the same end that
					// must be VPM_PS.
					Set vpmBusOutConSet = p_vpmBusObject.getOutgoingConnections("VPLM Projection", null);
					if(!vpmBusOutConSet.isEmpty()) {
						VPLMBusConnection vplmBusCon = (VPLMBusConnection) vpmBusOutConSet.iterator().next();
						VPLMBusObject vplmForsideObj = vplmBusCon.getForesideObject();
						StructureTypes vplmForsideObjStructureTypes = MDCollabSynchronizerObject.StructureTypes.getStructureType(p_session.getContext(), VPLMJCollaborationModelerChecker.paramObject, vplmForsideObj);
						String ISVPMControlledAttr = vplmForsideObj.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED);
						boolean blnISVPMControlledAttr = Boolean.parseBoolean(ISVPMControlledAttr);
						if(vpmBusOutConSet.size() ==1) {
							if(vplmForsideObjStructureTypes.equals(StructureTypes.VPM_PS)) {
								if (blnISVPMControlledAttr==false) {
									// Success1 and Error1 keys separate the FTR-side reports from
									// the product-side ones.
									strData = consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success1.FTRPublication",p_vpmBusObject );
									VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has single FTR object connected with VPLM projection relationship and ISVPMControlledAttr as false" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
								} else {
									strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error1.FTRPublication",p_vpmBusObject );
									VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has single FTR object connected with VPLM projection relationship and ISVPMControlledAttr as true" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
								}
							} 
						} else {
							strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Warning.ManyVPLMProjection",p_vpmBusObject );
							VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " the following product has many FTR object connected" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
						}
					} else {
						strData = consolidateReportMessage(p_session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Success.NoFTRPublicaion",p_vpmBusObject );
						VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + "the following product has no FTR object connected" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
					}
				} else {
					// Any other structure type is only traced and keeps "true".
					VPLMIntegTraceUtil.trace(p_session.getContext(), getClass().getSimpleName() + " The following Object is neither a physical product nor FTR object" + p_vpmBusObject +"id : " + p_vpmBusObject.getIdForADK());
				}
			} catch (VPLMIntegException l_ex) {
				// The exception fails the rule with its message.
				l_ex.printStackTrace();
				// The exception fails the rule with its message, replacing any report already
				// built.
				strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), l_ex.getMessage(), null, null);
			}
		}
		return strData;
	}
}
