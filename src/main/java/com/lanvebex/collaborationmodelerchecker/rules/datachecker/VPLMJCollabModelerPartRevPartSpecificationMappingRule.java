/*
 * Checks that a Part and the PLMCoreReference it is mapped to through the session's mapping
 * relation agree on revision order, and reports the outcome as a message built by
 * consolidateReportMessage. validate handles each side of the link: a Part looks forward along the
 * relation to PLMCoreReference objects, and a PLMCoreReference looks back to Part objects. With
 * exactly one linked object, the Part's major order is compared with the reference's minor order.
 * When they match, the check also requires the relevant reference to be the object returned by
 * getBSFMinor. Each outcome is traced with the class name before returning.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VPLMJCollabModelerPartRevPartSpecificationMappingRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession collaborationSession, VPLMBusObject busObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> collaborationRevision) {
		// Kept for a null object or for a type that is neither Part nor PLMCoreReference, so those
		// calls return the plain string false.
		String responseMessage = Boolean.FALSE.toString();
		if (busObject != null) {
			try {
				boolean bMatchWithTypesPart = busObject.matchWithTypes("Part");
				// Tested only when the object is not a Part, so a Part is always handled by the
				// Part branch.
				boolean bMatchWithTypesPLMCoreReference = bMatchWithTypesPart ? false
						: busObject.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE);
				// The relation name is looked up by the object's basic type and used as the
				// relationship filter in both branches.
				String mappingRelation = collaborationSession.getParamObject()
						.getMappingRelationForBus(collaborationSession.getContext(), busObject.getBasicTypeName());				
				if (bMatchWithTypesPart) {
					// Follows the relation outward to PLMCoreReference objects; no linked object
					// means the Part has not been collaborated, and it passes.
					Set linkedPartReferences = busObject.getOutgoingRelatedObjects(mappingRelation,null, IRPCNaming.TYPE_PLMCOREREFERENCE, null).keySet();
					if (null != linkedPartReferences && !linkedPartReferences.isEmpty()) {
						int countLinkedPartObj = linkedPartReferences.size();
						String productMajorOrder = busObject.getSelectableValue("majororder");
						// More than one linked reference is an error, without any order
						// comparison.
						if (countLinkedPartObj > 1) {
							responseMessage = consolidateReportMessage(collaborationSession.getContext(),
									Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
									"emxVPLMJCollab.Error.MultiplepartSpec", busObject);
						} else {
							Iterator iterpartRefObj = linkedPartReferences.iterator();
							VPLMBusObject busPartReference = (VPLMBusObject) iterpartRefObj.next();
							String partMinorOrder = busPartReference.getSelectableValue("minororder");
							// Orders are compared as text first; when they differ they are parsed
							// as integers. For example, Part major 3 against reference minor 2
							// gives the sync warning, and 1 against 2 gives the error. A value
							// that does not parse ends in the catch below.
							if (productMajorOrder.equalsIgnoreCase(partMinorOrder)) {
								// The mapped object's getBSFMinor result must share its ADK id;
								// otherwise the order matches but a sync is still reported as
								// needed.
								VPLMBusObject partImage = MDCollabIntegrationUtilities
										.getMappedObjectBO(collaborationSession.getContext(), busObject);
								VPLMBusObject partImageMinor = partImage.getBSFMinor();

								if (partImageMinor.getIdForADK().equalsIgnoreCase(partImage.getIdForADK())) {
									responseMessage = consolidateReportMessage(collaborationSession.getContext(),
											Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Success.RevisionOrderCorrectlyMapped", busObject);

								} else
									responseMessage = consolidateReportMessage(collaborationSession.getContext(),
											Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Warning.SyncRequiredToUpdateRevisionOrder", busObject);
							} else if (Integer.parseInt(productMajorOrder) > Integer.parseInt(partMinorOrder))
								responseMessage = consolidateReportMessage(collaborationSession.getContext(),
										Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
										"emxVPLMJCollab.Warning.SyncRequiredToUpdateRevisionOrder", busObject);
							else if (Integer.parseInt(productMajorOrder) < Integer.parseInt(partMinorOrder))
								responseMessage = consolidateReportMessage(collaborationSession.getContext(),
										Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
										"emxVPLMJCollab.Error.PartRevOrderNotLessThanProductRevOrder", busObject);
						}
					} else
						responseMessage = consolidateReportMessage(collaborationSession.getContext(),
								Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Success.ObjectNotCollaborated", busObject);
				} else if (bMatchWithTypesPLMCoreReference) {
					// Mirror of the Part branch, following the relation inward from Part objects;
					// here the order values come from this reference's minorOrder and the Part's
					// majorOrder.
					Set linkedPartObj = busObject.getIngoingRelatedObjects(mappingRelation,null, DomainConstants.TYPE_PART, null).keySet();
					if (null != linkedPartObj && !linkedPartObj.isEmpty()) {
						int countLinkedPartObj = linkedPartObj.size();
						String partRefMinorOrder = busObject.getSelectableValue("minorOrder");
						if (countLinkedPartObj > 1) {
							responseMessage = consolidateReportMessage(collaborationSession.getContext(),
									Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
									"emxVPLMJCollab.Warning.MoreThanOneObjectsConnected", busObject);
						} else {
							Iterator iterpartObj = linkedPartObj.iterator();
							VPLMBusObject busPartReference = (VPLMBusObject) iterpartObj.next();
							String partMajorOrder = busPartReference.getSelectableValue("majorOrder");
							if (partMajorOrder.equalsIgnoreCase(partRefMinorOrder)) {
								// Here the reference itself, not a looked-up mapped object, must
								// equal its getBSFMinor result.
								VPLMBusObject partRevLastRevObj = busObject.getBSFMinor();
								if (partRevLastRevObj.getIdForADK().equalsIgnoreCase(busObject.getIdForADK())) {
									responseMessage = consolidateReportMessage(collaborationSession.getContext(),
											Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Success.RevisionOrderCorrectlyMapped", busObject);
								} else {
									responseMessage = consolidateReportMessage(collaborationSession.getContext(),
											Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Warning.SyncRequiredToUpdateRevisionOrder", busObject);
								}
							} else if (Integer.parseInt(partMajorOrder) > Integer.parseInt(partRefMinorOrder))
								responseMessage = consolidateReportMessage(collaborationSession.getContext(),
										Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
										"emxVPLMJCollab.Warning.SyncRequiredToUpdateRevisionOrder", busObject);
							else if (Integer.parseInt(partMajorOrder) < Integer.parseInt(partRefMinorOrder))
								responseMessage = consolidateReportMessage(collaborationSession.getContext(),
										Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
										"emxVPLMJCollab.Error.PartRevOrderNotLessThanProductRevOrder", busObject);
						}
					} else
						responseMessage = consolidateReportMessage(collaborationSession.getContext(),
								Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Success.ObjectNotCollaborated", busObject);
				}
			} catch (Exception ex) {
				// Any exception, including a failed parse of an order value, becomes a failure
				// report carrying the exception message.
				ex.printStackTrace();
				responseMessage = consolidateReportMessage(collaborationSession.getContext(), Boolean.FALSE.toString(),
						ex.getMessage(), null, null);
			}
		}
		// Runs on every path, including a null object.
		VPLMIntegTraceUtil.trace(collaborationSession.getContext(), this.getClass().getSimpleName() + ":" + responseMessage);
		return responseMessage;
	}
}
