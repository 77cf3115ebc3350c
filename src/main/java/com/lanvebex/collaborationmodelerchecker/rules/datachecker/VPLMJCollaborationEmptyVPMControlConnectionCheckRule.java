/*
 * Checks that a PLM reference's components in a VPM-controlled branch are linked only from
 * references flagged VPM-visible, and returns a "true|message" or "false|message" string. For each
 * component keyed under the child in the branch map, it walks the incoming "Part Specification"
 * connections and records the component's name whenever the object on the other side does not have
 * isVPMVisible set to true.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class VPLMJCollaborationEmptyVPMControlConnectionCheckRule implements
		IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession session,
			VPLMBusObject iChildObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> iPSCVPMControlledBranch) {
		final Context iContext = session.getContext();
		String ret = "";
		// Starts as false and becomes true only when no offending component is found.
		String resultTag = Boolean.FALSE.toString();
		List<String> wrongVPMControlObjects = new ArrayList<String>();

		// A null child skips every check, so the result is an empty string.
		if (null != iChildObject) {
		try {
			final String okMsg = new String(
					iChildObject.getSelectableValue("name")
							+ " and its child are well connected to Part with VPM Collaboration set at true");

	
				// A child of another type, or one that is not a key in the branch map, skips the
				// loop and is reported as well connected.
				if (iChildObject.matchWithTypes(IRPCNaming.TYPE_PLM_REF)
						&& iPSCVPMControlledBranch.containsKey(iChildObject)) {
					// get component PLMCORE
					Set<VPLMBusObject> cmpObjects = iPSCVPMControlledBranch.get(iChildObject)
							.keySet();
					for (VPLMBusObject cmpObject : cmpObjects) {
						Set<VPLMBusConnection> partSpecConnections = (Set<VPLMBusConnection>) (Set) cmpObject.getIngoingConnections("Part Specification", null);
						// for all part specifications coming from a VPMReference
						for (VPLMBusConnection partSpecConnection : partSpecConnections) {
							// check that isVPMVisible is set at True
							VPLMBusObject vpmReferenceObject= partSpecConnection.getBacksideObject();
							// Boolean.valueOf accepts "true" in any letter case, so "TRUE" passes.
							// Any other value, including null, gives false, so "yes" fails.
							Boolean isVPMVisible = Boolean.valueOf(vpmReferenceObject.getAttributeValue("isVPMVisible"));
							// A component is added once for each failing connection, so its name
							// can appear more than once in the list.
							if (!isVPMVisible) {
								// if not we store the component name to further
								// report
								wrongVPMControlObjects
										.add(cmpObject
												.getSelectableValue("name"));
							}
						}
					}
				}

			

			if (!wrongVPMControlObjects.isEmpty()) {
				final String problemString = VPLMIntegrationReporter.getMessage(iContext, "emxVPLMSynchroStringResource",
						"emxVPLMJCollab.Failed.VPLMJCollaborationEmptyVPMControlConnectionCheck", new Object[]{wrongVPMControlObjects.toString()});

				// The list's toString form, such as "[A, B]", fills the message placeholder.
				ret = resultTag.toString() + "|" + problemString;
			} else {
				resultTag = Boolean.TRUE.toString();
				ret = resultTag.toString() + "|" + okMsg;
			}

		} catch (VPLMIntegException exc) {
			// SDK errors are not rethrown; they become a false result carrying the exception text.
			exc.printStackTrace();
			// return the error message
			ret = resultTag.toString() + "|" + exc;
		}
		}

		return ret;
	}

}
