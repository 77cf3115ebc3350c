/*
 * Reports major revisions that are not change controlled, for a change-controlled root object or
 * for every object of a Change Action together with their mapped objects. validate gathers the
 * objects and asks getNonChangeControlledrevisions to filter each one's major revisions. It then
 * maps each object to its offending revisions. Any entry leads to a failure report whose message
 * holds one resource line per object and revision.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeRepairCollaboration;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.VPLMIntegChangeUtil;
import com.matrixone.vplmintegration.util.VPLMIntegRevisionUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class VPLMJCollaborationChangeObjectRevisionRule implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * Returns the OK report when no offending revision is found. A VPLMIntegException while
	 * gathering gives a failure report with its message. The root is used without a null check, so
	 * it has to be non-null.
	 */
	@Override
	public String validate(MDCollaborationSession aMDCollaborationSession, VPLMBusObject rootVPLMBusObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> mapNotAlignedImpactedChange) {
		VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
				">>VPLMJCollaborationChangeObjectRevisionRule.validate");
		boolean isOK = true;
		String consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(), String.valueOf(isOK),
				null, null, null);
		Map<VPLMBusObject, Set<VPLMBusObject>> mapObject2ListOfReplicatedNoCC = new HashMap();
		try {
			if (rootVPLMBusObject.matchWithTypes("Change Action")) {
				Set<VPLMBusObject> changeObjectSet = VPLMJChangeRepairCollaboration
						.getAssociatedObjectsFromCA(aMDCollaborationSession.getContext(), rootVPLMBusObject.getIdPhysical());
				// Iterating a copy lets mapped objects be added to changeObjectSet without
				// changing the set being walked. Added mapped objects are not themselves expanded
				// to their own mapped objects.
				Set<VPLMBusObject> changeObjectSet2 = new HashSet();
				changeObjectSet2.addAll(changeObjectSet);
				Iterator iterChangeObjectSet = changeObjectSet2.iterator();
				while (iterChangeObjectSet.hasNext()) {
					VPLMBusObject currentObject = (VPLMBusObject) iterChangeObjectSet.next();
					VPLMBusObject mappedObjectBO = MDCollabIntegrationUtilities
							.getMappedObjectBO(aMDCollaborationSession.getContext(), currentObject);
					if (mappedObjectBO != null && !changeObjectSet.contains(mappedObjectBO))
						changeObjectSet.add(mappedObjectBO);
				}
				Iterator iterChangeObjectSet2 = changeObjectSet.iterator();
				while (iterChangeObjectSet2.hasNext()) {
					// In the CA path every object and mapped object is checked, whether or not it
					// is change controlled itself.
					VPLMBusObject currentChangeObject = (VPLMBusObject) iterChangeObjectSet2.next();
					Set<VPLMBusObject> replicatesNoCC = getNonChangeControlledrevisions(aMDCollaborationSession,
							VPLMIntegRevisionUtil.getAllMajorRevisions(aMDCollaborationSession.getContext(), currentChangeObject, true));
					if (!replicatesNoCC.isEmpty()) {
						mapObject2ListOfReplicatedNoCC.put(currentChangeObject, replicatesNoCC);
					}
				}
			} else {
				// Outside a CA the root is checked only if it is change controlled.
				boolean isChangeControlled = (VPLMIntegChangeUtil.isChangeControl(aMDCollaborationSession.getContext(),
						rootVPLMBusObject));
				if (isChangeControlled) {
					Set<VPLMBusObject> replicatesNoCC = getNonChangeControlledrevisions(aMDCollaborationSession,
							VPLMIntegRevisionUtil.getAllMajorRevisions(aMDCollaborationSession.getContext(), rootVPLMBusObject, true));
					if (!replicatesNoCC.isEmpty()) {
						mapObject2ListOfReplicatedNoCC.put(rootVPLMBusObject, replicatesNoCC);
					}

				}
			}

			if (!mapObject2ListOfReplicatedNoCC.isEmpty()) {
				// errorMessage is never reset between objects, so each report built below holds
				// the messages of all objects so far and the last one holds them all. HashMap
				// iteration decides the order.
				String errorMessage = "";
				for (VPLMBusObject currentObjectChange : mapObject2ListOfReplicatedNoCC.keySet()) {
					for (VPLMBusObject currentReplicateRevision : mapObject2ListOfReplicatedNoCC
							.get(currentObjectChange)) {
						String tempErrorMessage = VPLMIntegrationReporter.getMessage(
								aMDCollaborationSession.getContext(), "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.ChangeObjectRevisionNonChangeControlled",
								new Object[] { currentObjectChange, currentReplicateRevision });
						VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
								this.getClass().getSimpleName() + " : " + tempErrorMessage);
						errorMessage = errorMessage.concat(tempErrorMessage);
					}
					consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
							String.valueOf(Boolean.FALSE), errorMessage, null, null);
				}
			}
		} catch (VPLMIntegException e) {
			e.printStackTrace();
			consolidatedReport = consolidateReportMessage(aMDCollaborationSession.getContext(),
					String.valueOf(Boolean.FALSE), e.getMessage(), null, null);
		}
		VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
				"<<VPLMJCollaborationChangeObjectRevisionRule.validate" + consolidatedReport);

		return consolidatedReport;
	}

	/**
	 * Keeps the revisions the change utility reports as not change controlled. A revision whose
	 * check throws is printed and left out of the result. The HashSet does not keep the sorted
	 * order of the input.
	 */
	private Set<VPLMBusObject> getNonChangeControlledrevisions(MDCollaborationSession aMDCollaborationSession,
			SortedSet<VPLMBusObject> allMajorRevisions) {
		Set<VPLMBusObject> arraySet = new HashSet();
		Iterator iteAllMagorRevisions = allMajorRevisions.iterator();
		while (iteAllMagorRevisions.hasNext()) {
			VPLMBusObject currentRevisionDUT = (VPLMBusObject) iteAllMagorRevisions.next();
			try {
				if (!VPLMIntegChangeUtil.isChangeControl(aMDCollaborationSession.getContext(), currentRevisionDUT)) {
					VPLMIntegTraceUtil.trace(aMDCollaborationSession.getContext(),
							this.getClass().getSimpleName() + " Revistion " + currentRevisionDUT.toString()
									+ " is non change controlled");
					arraySet.add(currentRevisionDUT);
				}
			} catch (VPLMIntegException e) {
				e.printStackTrace();
			}

		}
		return arraySet;
	}

}
