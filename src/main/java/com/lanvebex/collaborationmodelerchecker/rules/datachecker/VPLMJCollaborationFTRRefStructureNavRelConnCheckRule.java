/*
 * Checks that an FTR object and the VPLM object it maps to are joined by exactly one mapped
 * connection, and that each recorded connection of the object has exactly one related connection
 * of the mapped navigation relationship. validate reads the object's structure type and sends FTR
 * objects to validateFTRStructures, which works along outgoing connections. Every other object
 * goes to validateVPLMStructures, which first finds the projecting FTR and then does the same
 * checks on ingoing connections. Both helpers resolve the mapped type, mapped relationship and
 * navigation relationship through the session's MDCollabParamObject. They read the connections to
 * check from p_objRelations, keyed by object and then by start object. The result is "true" or a
 * report from consolidateReportMessage.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject.StructureTypes;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.MDCollabParamObject;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * This rule checks whether there is only
 * single connection between PRC and VPLM
 * projection object. 
 */

public class VPLMJCollaborationFTRRefStructureNavRelConnCheckRule  implements IVPLMJCollaborationModelerCheckerRule {

	/**
	 * A null object is not checked and returns "true". A VPLMIntegException from the
	 * structure-type lookup becomes a false report carrying the exception message.
	 */
	@Override
	public String validate(MDCollaborationSession p_session, VPLMBusObject p_Object, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_objRelations) {
		String strData = Boolean.TRUE.toString();
		if (p_Object !=null) {
			try {
				StructureTypes ftrServiceType = MDCollabSynchronizerObject.StructureTypes.getStructureType(p_session.getContext(), p_session.getParamObject(), p_Object);
				// Any structure type other than FTR, product types included, takes the VPLM-side
				// path.
				if (ftrServiceType.equals(StructureTypes.FTR)) {
					strData = validateFTRStructures(p_session.getContext(), p_session.getParamObject(), p_Object, p_objRelations);
				} else {
					strData = validateVPLMStructures(p_session.getContext(), p_session.getParamObject(), p_Object, p_objRelations);
				}
			} catch (VPLMIntegException l_ex) {
				l_ex.printStackTrace();
				strData = consolidateReportMessage(p_session.getContext(), Boolean.FALSE.toString(), l_ex.getMessage(), null, null);
			} 
		}
		return strData;
	}

	/**
	 * Checks an FTR from its own side: at most one outgoing connection of its mapped relationship
	 * may exist. With exactly one, every connection recorded for it in p_objRelations is checked
	 * against the mapped navigation relationship.
	 */
	private String validateFTRStructures (Context context,  MDCollabParamObject paramObj, VPLMBusObject p_FTRObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_objRelations) {
		String strData= Boolean.TRUE.toString();
		try {
			// The mapped type is only tested for presence. A null or empty mapping throws, and the
			// handler below turns that into a false report with this message.
			String mappedType = paramObj.getMappedTypeForBus(context, p_FTRObject.getBasicTypeName(), true, p_FTRObject, null);
			if (mappedType==null || mappedType.isEmpty()) {
				throw new VPLMIntegException("Mapped type not defined for " + p_FTRObject.getBasicTypeName());
			}
			String mappedRelationship = paramObj.getMappingRelationForBus(context, p_FTRObject.getBasicTypeName());
			if (mappedRelationship==null || mappedRelationship.isEmpty()) {
				throw new VPLMIntegException("Mapped relationship not defined for " + p_FTRObject.getBasicTypeName());
			}
			
			// An empty set leaves the result "true", so an FTR with no mapped connection passes.
			Set <VPLMBusConnection> linksSet = p_FTRObject.getOutgoingConnections(mappedRelationship, null);

			if (!linksSet.isEmpty()) {

				if (linksSet.size() == 1) {
					// The navigation relationship for the FTR type is looked up, then translated
					// to its mapped name, which is the relationship counted on each recorded
					// connection.
					String refStructRelationName = paramObj.getNavigationRelation(context, p_FTRObject.getBasicTypeName());
					String mappedNavRelationName = paramObj.getMappingRelationForRel(context, refStructRelationName, true);
					if(null != p_objRelations) {
						// A null p_objRelations, or no entry for this object, leaves the result
						// "true".
						Map<VPLMBusObject, Set<VPLMBusConnection>> mapRel = p_objRelations.get(p_FTRObject);
						if(mapRel != null && !mapRel.isEmpty()) {
							for(VPLMBusObject startObj : mapRel.keySet()) {
								Set<VPLMBusConnection> busID = mapRel.get(startObj);
								for(VPLMBusConnection vplmBusConnection : busID) {
									// Zero related connections fails just like two or more; for
									// example, a count of 2 gives a failure naming that
									// connection. strData is never set back to "true", so the last
									// failing connection's report is returned.
									if (vplmBusConnection.getOutgoingRelatedConnections(mappedNavRelationName, null, null, null).keySet().size() != 1) {
										strData = consolidateReportMessage(context, Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FTRConnectionMultipleProjection",vplmBusConnection );
									}
								}
							}	
						}

					}
				} else {
					// Two or more mapped connections fail, with a report naming the FTR and the
					// relationship.
					strData = consolidateReportMessage(context, Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FTRObjectMultiplemappedObject",p_FTRObject, mappedRelationship);

				}

			}

		}catch (VPLMIntegException l_ex) {
			l_ex.printStackTrace();
			strData = consolidateReportMessage(context, Boolean.FALSE.toString(), l_ex.getMessage(), null, null);
		} 

		return strData;
	}


	/**
	 * Finds the projecting object through ingoing "VPLM Projection" objects, falling back to
	 * "Product Specification" when there are none. The checks run only when that object is an FTR,
	 * and they mirror validateFTRStructures with ingoing connections.
	 */
	private String validateVPLMStructures (Context context,  MDCollabParamObject paramObj, VPLMBusObject p_vpmObject,  Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> p_objRelations) {
		String strData= Boolean.TRUE.toString();
		try {

			Set <VPLMBusObject> ingoingConObjs = p_vpmObject.getIngoingRelatedObjects("VPLM Projection", null, null, null).keySet();
			if(ingoingConObjs.isEmpty())
				ingoingConObjs =  p_vpmObject.getIngoingRelatedObjects("Product Specification", null, null, null).keySet();
			if(null != ingoingConObjs && !ingoingConObjs.isEmpty()) {
				// With several related objects, the first one in iteration order decides the
				// structure type and supplies the type name for the lookups.
				VPLMBusObject vpmProjectionBO = ingoingConObjs.iterator().next();
					StructureTypes structureTypes = MDCollabSynchronizerObject.StructureTypes.getStructureType(context, paramObj, vpmProjectionBO);
					if (structureTypes.equals(StructureTypes.FTR)) {
						if(null != ingoingConObjs && ingoingConObjs.size() == 1) {
							String mappedType = paramObj.getMappedTypeForBus(context, vpmProjectionBO.getBasicTypeName(), true, vpmProjectionBO, null);
							if (mappedType==null || mappedType.isEmpty()) {
								throw new VPLMIntegException("Mapped type not defined for " + p_vpmObject.getBasicTypeName());
							}
							String mappedRelationship = paramObj.getMappingRelationForBus(context, vpmProjectionBO.getBasicTypeName());
							if (mappedRelationship==null || mappedRelationship.isEmpty()) {
								throw new VPLMIntegException("Mapped relationship not defined for " + p_vpmObject.getBasicTypeName());
							}

							// The mapping comes from the FTR's type, but the connections counted
							// are the ingoing ones on the VPLM object itself.
							Set <VPLMBusConnection> linksSet = p_vpmObject.getIngoingConnections(mappedRelationship, null);

							if (!linksSet.isEmpty()) {
								if (linksSet.size() == 1) {
									String refStructRelationName = paramObj.getNavigationRelation(context, vpmProjectionBO.getBasicTypeName());
									String mappedNavRelationName = paramObj.getMappingRelationForRel(context, refStructRelationName, true);
									if(null != p_objRelations) {
										Map<VPLMBusObject, Set<VPLMBusConnection>> mapRel = p_objRelations.get(p_vpmObject);
										if(mapRel != null && !mapRel.isEmpty()) {
											for(VPLMBusObject startObj : mapRel.keySet()) {
												Set<VPLMBusConnection> busID = mapRel.get(startObj);
												for(VPLMBusConnection vplmBusConnection : busID) {
													if (vplmBusConnection.getIngoingRelatedConnections(mappedNavRelationName, null, null, null).keySet().size() != 1) {
														strData = consolidateReportMessage(context, Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FTRConnectionMultipleProjection",vplmBusConnection );
													}
												}
											}	
										}
									}
								} else {
									strData = consolidateReportMessage(context, Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.FTRObjectMultiplemappedObject",p_vpmObject, mappedRelationship);
								}
							}

						} else {
							// More than one related FTR fails before any mapping is looked up.
							strData = consolidateReportMessage(context, Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", "emxVPLMJCollab.Error.ReferenceMultiplemappedFTRObject",p_vpmObject );
						}
					}
			}

		}catch (VPLMIntegException l_ex) {
			l_ex.printStackTrace();
			// This handler builds the false result directly, as "false|" followed by the exception
			// message.
			strData = Boolean.FALSE.toString()+"|"+ l_ex.getMessage() ;
		} 

		return strData;
	}

}
