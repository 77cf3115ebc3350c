/*
 * Checks whether a change object has the expected link to an ECA-type object, and returns the
 * verdict and a message joined as "true|message" or "false|message". Only objects matching the
 * PUEECO schema type are checked. The rule reads the object's outgoing "VPLM Projection"
 * connections and its ECACollaboration attribute, then counts the connected objects that match the
 * ECA type. Every outcome is also written to the trace.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationModelerIsECALinkedRule implements IVPLMJCollaborationModelerCheckerRule {
	/**
	 * Relationship name used to fetch the projected objects of the change object.
	 */
	String RELATIONSHIP_VPLM_PROJECTION = "VPLM Projection";
	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject rCollaborationObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> rWorkingWatchedObjectsCollaborationMapping) {

		// Stays FALSE for a null object, a non-PUEECO object, a failed check or an exception.
		Boolean result = Boolean.FALSE;
		// Stays empty when the object is null or not a PUEECO, so the result is just "false|".
		String detailMessage = new String();

		Set<VPLMBusConnection> cConnectionList;
		VPLMBusObject newECA;
		
		// The schema type name is resolved once here, not once per connection.
		String schemaECA = PropertyUtil.getSchemaProperty(session.getContext(),"type_VPLMtyp@PLMActionBase");


		int ECACount = 0;
		if (rCollaborationObject != null) {
			try {
				if (rCollaborationObject
						.matchWithTypes(PropertyUtil.getSchemaProperty(session.getContext(), "type_PUEECO"))) {
					cConnectionList = rCollaborationObject.getOutgoingConnections(RELATIONSHIP_VPLM_PROJECTION, null);
					String ECACollabEAttribute = rCollaborationObject.getAttributeValue(PropertyUtil.getSchemaProperty(session.getContext(),"attribute_ECACollaboration"));

					// Any casing of "true" turns the check on, and any other value turns it off.
					boolean ECACollaboration = ECACollabEAttribute.equalsIgnoreCase("True");
					
					// Count the ECA objects among the projected objects
					if(!cConnectionList.isEmpty()) {

						for (VPLMBusConnection vplmBusConnection : cConnectionList) {
							// The check uses the foreside end of each projection connection.
							newECA = vplmBusConnection.getForesideObject();


							if(newECA.matchWithTypes(schemaECA)) {
								ECACount++;
							}
							
						}
						// With the flag on, exactly one ECA is required: two ECAs among three
						// connections gives a count of 2 and fails, and so does a count of 0. With
						// the flag off, any non-empty list passes.
						if(ECACollaboration && ECACount!=1) {
							detailMessage = new String("Mapping is NOT CORRECT (several ECA linked) regarding the change object : " + rCollaborationObject+"id : "+rCollaborationObject.getIdForADK());
							VPLMIntegTraceUtil.trace(session.getContext(), this.getClass().getSimpleName()+" : Mapping is NOT CORRECT (several ECA linked) regarding the change object : " + rCollaborationObject+"id : "+rCollaborationObject.getIdForADK());
						}
						else {
							// The mapping is correct
							result = Boolean.TRUE;
							detailMessage = new String("Mapping is CORRECT regarding the change object" + rCollaborationObject + "id : " + rCollaborationObject.getIdForADK());
							VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName()+" : Mapping is CORRECT regarding the change object" + rCollaborationObject + "id : " + rCollaborationObject.getIdForADK());
						}
					}
					

					// Both branches need an empty list, so they never overwrite the result of the
					// loop above.
					if (cConnectionList.isEmpty() && !ECACollaboration) {
						// The mapping is correct
						result = Boolean.TRUE;
						detailMessage = new String("Mapping is CORRECT regarding the change object" + rCollaborationObject + "id : " + rCollaborationObject.getIdForADK());
						VPLMIntegTraceUtil.trace(session.getContext(),this.getClass().getSimpleName()+" : Mapping is CORRECT regarding the change object" + rCollaborationObject + "id : " + rCollaborationObject.getIdForADK());
					}
					else if (cConnectionList.isEmpty()) {
						detailMessage = new String("Mapping is NOT CORRECT (no ECA linked) regarding the change object : " + rCollaborationObject+"id : "+rCollaborationObject.getIdForADK());
						VPLMIntegTraceUtil.trace(session.getContext(), this.getClass().getSimpleName()+" : Mapping is NOT CORRECT (no ECA linked) regarding the change object : " + rCollaborationObject+"id : "+rCollaborationObject.getIdForADK());
					}

				} 
				else{
					// Only traced here, so the result remains FALSE with an empty message.
					VPLMIntegTraceUtil.trace(session.getContext(), this.getClass().getSimpleName() + " : The folllowing Object analyzed is not a PUEECO : " + rCollaborationObject+"id : "+rCollaborationObject.getIdForADK());

				}
			}
			catch (VPLMIntegException e){
				// An exception fails the rule with its message.
				e.printStackTrace();
				// Reset explicitly because an exception may come after result was already set
				// TRUE.
				result = Boolean.FALSE;
				detailMessage = e.getMessage();
			}

		}
		return result.toString() + "|" + detailMessage;
	}

}
