/*
 * Checks EBOM quantities of Part objects against the instance connections projected from them.
 * validate walks the Part's entry in the child map and, for each EBOM connection, reads its unit
 * of measure and rounded quantity. It then fetches the instance connections through the
 * relationship mapped from the EBOM type, and gets a phantom multiplier from the mapped objects at
 * both ends. Only connections with multiplier 1 are compared. Each connection sets status in turn,
 * and the last failure recorded wins over later passes. Integration errors yield a false result
 * with the exception message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.adapter.relationship.MDCollabRelationshipSyncAdapter;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabMatrixUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationUOMQuantityInstanceValueCheckRule implements IVPLMJCollaborationModelerCheckerRule{

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject vplmObject, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> childPhysicalObjects) 
	{	
		// This KO result survives only if no EBOM connection is found among the children.
		String status = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), getClass().getSimpleName()+": KO \n", null, null);;
		try 
		{
			// Anything other than a Part passes without checks.
			if(vplmObject.matchWithTypes("Part"))
			{
				// A Part with no entry in the child map has no EBOM children and passes.
				if(null != childPhysicalObjects && childPhysicalObjects.keySet().contains(vplmObject))
				{
					Map<VPLMBusObject, Set<VPLMBusConnection>> ebomMap = childPhysicalObjects.get(vplmObject);
					if(null == ebomMap || ebomMap.keySet().isEmpty())
					{
						status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), getClass().getSimpleName()+": OK \n", null, null);
						return status;
					}
					// A later EBOM connection's pass does not replace a failure: the last failure
					// found is returned.
					String failure = null;
					Iterator<VPLMBusObject> ebomKeys = ebomMap.keySet().iterator();
					while(ebomKeys.hasNext())
					{
						Set<VPLMBusConnection> ebomSet = ebomMap.get(ebomKeys.next());
						for(VPLMBusConnection conn: ebomSet)
						{
							// Connections of other types are skipped and leave status unchanged.
							if(conn.matchWithTypes("EBOM"))
							{
								VPLMBusObject fromSide = conn.getForesideObject();
								VPLMBusObject toSide = conn.getBacksideObject();
								String UOM = conn.getAttributeValue(DomainConstants.ATTRIBUTE_UNIT_OF_MEASURE);
								// The quantity is rounded to the nearest whole number, so 2.4
								// counts as 2 and 2.6 as 3. A non-numeric value throws
								// NumberFormatException, which the VPLMIntegException handler does
								// not catch, so it leaves validate.
								Integer quantity = (int) Math.round(Double.parseDouble(conn.getAttributeValue(DomainConstants.ATTRIBUTE_QUANTITY)));
								// The instance connections are those leaving the EBOM connection
								// along the relationship mapped from its basic type name.
								Map<VPLMBusConnection, VPLMBusObject> ebomInsMap = conn.getOutgoingRelatedConnections(session.getParamObject().getMappingRelationForRel(session.getContext(), conn.getBasicTypeName(), true), null, null, null);
								Set<VPLMBusConnection> ebomInstanceSet = ebomInsMap.keySet();
								if(!ebomInstanceSet.isEmpty())
								{
									// Only the first instance is used to compute the multiplier,
									// even when several exist.
									VPLMBusConnection ebomInstanceConn = ebomInstanceSet.iterator().next();
									
									VPLMBusObject mainProduct = MDCollabIntegrationUtilities.getMappedObjectBO(session.getContext(), fromSide);
									VPLMBusObject mprOfVplmObject = MDCollabIntegrationUtilities.getMappedObjectBO(session.getContext(), toSide);
									int multiplier = MDCollabRelationshipSyncAdapter.getPhantomMultiplier(session.getContext(), session.getParamObject(), mprOfVplmObject, ebomInstanceConn, mainProduct, null);
									// The checks run only when the multiplier is 1. A phantom
									// instance (multiplier above 1) is not checked here and passes.
									if(multiplier==1)
									{
										// A unit other than EA (each) allows only a single
										// instance. With two or more it fails unless the foreside
										// part is released; for example, kg with two instances on
										// an unreleased part fails.
										if(!UOM.equalsIgnoreCase("EA (each)") && ebomInstanceSet.size()>1 && !MDCollabMatrixUtil.isReleasedPart(session.getContext(), conn.getForesideObject()))
										{
											status = failure = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource",
													"emxVPLMJCollab.Error.UOMNotEachButmoreThanOneinstanceConnected", conn.getForesideObject().getSelectableValue(DomainConstants.SELECT_NAME), conn.getBacksideObject().getSelectableValue(DomainConstants.SELECT_NAME));
										}
										else if(UOM.equalsIgnoreCase("EA (each)") && quantity.intValue() != ebomInstanceSet.size())
										{
											// With EA (each), the rounded quantity must equal the
											// number of instances, so a quantity of 3 with two
											// instances fails.
											status = failure = consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), null, "emxVPLMSynchroStringResource", 
													"emxVPLMJCollab.Error.QuantityAndConnInstanceNotMatched", conn.getForesideObject().getSelectableValue(DomainConstants.SELECT_NAME), conn.getBacksideObject().getSelectableValue(DomainConstants.SELECT_NAME));
										}
										else
										{
											status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), getClass().getSimpleName()+": OK \n", null, null);
										}
									}
									else
										status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), getClass().getSimpleName()+": OK \n", null, null);
								}
								else
								{
									// An EBOM connection without any instance is reported with the
									// NoProjection message but a true flag. It therefore does not
									// count as a failure and does not set failure.
									status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), null, "emxVPLMSynchroStringResource", 
											"emxVPLMJCollab.Error.NoProjection", conn.getForesideObject().getSelectableValue(DomainConstants.SELECT_NAME), conn.getBacksideObject().getSelectableValue(DomainConstants.SELECT_NAME));
								}
							}
						}
					}
					if(null != failure)
						status = failure;
				}
				else
				{
					status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), getClass().getSimpleName()+": OK \n", null, null);
				}
			}
			else
			{
				status = consolidateReportMessage(session.getContext(), Boolean.TRUE.toString(), getClass().getSimpleName()+": OK \n", null, null);
			}
		} 
		catch (VPLMIntegException e) 
		{
			e.printStackTrace();
			// This replaces any partial result, including a recorded failure, with a false status
			// carrying the exception message.
			status=consolidateReportMessage(session.getContext(), Boolean.FALSE.toString(), e.getMessage(), null, null);
		}
		return status;
	}
}
