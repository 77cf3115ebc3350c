/*
 * Counterpart of the catalog rule for library-type objects: it resolves the mapped type and
 * relationship, then checks the outgoing side. It requires either no link, or exactly one
 * mapped-type neighbour reached through exactly the one mapped-relationship connection. Results
 * use the same status string, "true" or "false|" with messages. The scan of filteredCollabConn
 * runs only for libraries and flags connections that have outgoing connections of their own. A
 * failure while scanning one connection is recorded and the scan goes on, while a failure in the
 * mapping check replaces the whole status.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMxIntegDictionaryUtilities;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VPLMJCollabModelerLibraryToCatalogConnCheckRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject ecamatlib, Map<VPLMBusObject,Map<VPLMBusObject,Set<VPLMBusConnection>>> filteredCollabConn) {
		String status = Boolean.TRUE.toString();
		try 
		{
			if(ecamatlib != null)
			{
				MDCollabSynchronizerObject.StructureTypes strType = MDCollabSynchronizerObject.StructureTypes.getStructureType(session.getContext(), session.getParamObject(), ecamatlib);
				if(strType.equals(MDCollabSynchronizerObject.StructureTypes.LIBRARY))
				{
					// Same lookup as the catalog rule but with the flag set to true; the result
					// drives the outgoing neighbour search below.
					String mappedType = session.getParamObject().getMappedTypeForBus(session.getContext(), ecamatlib.getBasicTypeName(), true,ecamatlib , null);
					boolean isNameMappingActive = IRPCNaming.isNameMappingActive();
					if(!isNameMappingActive)
					{
						// With name mapping inactive, the mapped name is translated through the
						// dictionary against the PLMCoreReference core type.
						mappedType = VPLMxIntegDictionaryUtilities.getVPLMTypeFromCustoName(session.getContext(), mappedType, VPLMxIntegDictionaryUtilities.coreTypes.PLMCoreReference);
					}
					// A missing mapping throws; the outer catch turns it into "false|" plus this
					// message, dropping nothing else since no message exists yet.
					if(mappedType == null || mappedType.isEmpty())
						throw new VPLMIntegException("mapped type not defined for "+ecamatlib.getBasicTypeName());
					String relMapped = session.getParamObject().getMappingRelationForBus(session.getContext(), ecamatlib.getBasicTypeName());
					if(relMapped == null || relMapped.isEmpty())
						throw new VPLMIntegException("mapped relationship not defined for "+ecamatlib.getBasicTypeName());
					
					//get mapped type objects (type Mapped as target object of relMapped)
					Map<VPLMBusObject, Set<VPLMBusConnection>> relObjects = ecamatlib.getOutgoingRelatedObjects(null, null, mappedType, null);
					//get relMapped connections directly on the library
					Set<VPLMBusConnection> conns = ecamatlib.getOutgoingConnections(relMapped, null);
					// Cases by (related objects, connections): more than one of either fails as
					// several mapped objects. (1,0) means a wrong relationship, and (0,1) means a
					// wrong type. (1,1) goes on to the set comparison, and (0,0) passes.
					if(relObjects.size() > 1 || conns.size() > 1)
					{
						String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
								"emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.LibrarySeveralmappedObject", 
								new Object[] { ecamatlib.getSelectableValue("name")});
						status = Boolean.FALSE.toString()+"|"+ msg;
					}
					else if(relObjects.size() == 1 && conns.size() == 0)
					{
						String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
								"emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.LibraryWrongMappedRel", 
								new Object[] { ecamatlib.getSelectableValue("name")});
						status = Boolean.FALSE.toString()+"|"+ msg;
					}
					else if(relObjects.size() == 0 && conns.size() == 1)
					{
						String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
								"emxVPLMSynchroStringResource",
								"emxVPLMJCollab.Error.LibraryWrongMappedType", 
								new Object[] { ecamatlib.getSelectableValue("name")});
						status = Boolean.FALSE.toString()+"|"+ msg;
					}
					else if(relObjects.size() == 1 && conns.size() == 1)
					{
						// The single neighbour must be reached through exactly the
						// mapped-relationship connections; any other or extra connection makes the
						// sets differ.
						Set<VPLMBusConnection> relConns = relObjects.get(relObjects.keySet().iterator().next());
						if(!relConns.equals(conns))
						{
							String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
									"emxVPLMSynchroStringResource",
									"emxVPLMJCollab.Error.LibraryWrongMappedRel", 
									new Object[] { ecamatlib.getSelectableValue("name")});
							status = Boolean.FALSE.toString()+"|"+ msg;
						}
					}
				}
				
				if(filteredCollabConn != null)
				{
					// Only this object's entry in the filtered map is scanned; no entry means no
					// further findings.
					Map<VPLMBusObject, Set<VPLMBusConnection>> map = filteredCollabConn.get(ecamatlib);
					if(null != map)
					{
						Iterator<VPLMBusObject> it = map.keySet().iterator();
						while(it.hasNext())
						{
							Set<VPLMBusConnection> set = map.get(it.next());
							for (VPLMBusConnection connection : set) 
							{
								Set<VPLMBusConnection> connections = null;
								// Only libraries are scanned; for any other structure type every
								// connection is skipped, so a catalog passed to this rule keeps
								// the default "true".
								if(strType.equals(MDCollabSynchronizerObject.StructureTypes.LIBRARY))
								{
									// The try wraps each connection separately, so one failing
									// lookup does not stop the remaining connections from being
									// checked.
									try {
										connections = connection.getOutgoingConnections(null,null);
										if(strType.equals(MDCollabSynchronizerObject.StructureTypes.CATALOG))
											connections = connection.getIngoingConnections(null,null);
										if(connections != null && !connections.isEmpty())
										{
											String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
													"emxVPLMSynchroStringResource",
													"emxVPLMJCollab.Error.CatLibReltoRelConnection", 
													new Object[] { connection.getSelectableValue("name"), connection.getForesideObject().getSelectableValue("name"), connection.getBacksideObject().getSelectableValue("name")});
											// Example: "false|A" plus message B gives "false|A,
											// B"; from plain "true" only B is kept.
											if(status.contains("|"))
												msg = status.substring(status.indexOf("|")+1, status.length()).concat(", " + msg);
											status = Boolean.FALSE.toString()+"|"+ msg;
										}
									}
									catch (VPLMIntegException e) {
										e.printStackTrace();
										// The exception message is added to the messages gathered
										// so far.
										String msg = e.getMessage();
										// Example: status "true" with exception text E becomes
										// "false|E"; status "false|A" becomes "false|A, E".
										if(status.contains("|"))
											msg = status.substring(status.indexOf("|")+1, status.length()).concat(", " + msg);
										status = Boolean.FALSE.toString()+"|"+ msg;
									}
								}
							}
						}
					}
				}
			}
		}
		catch (VPLMIntegException e) 
		{
			// A failure in the mapping check ends the rule, and the status holds only the
			// exception's message.
			e.printStackTrace();
			status = Boolean.FALSE.toString()+"|"+ e.getMessage();
		}
		return status;
	}

}
