/*
 * Checks that each EBOM connection recorded for a Part in filteredCollabConn has a non-empty Find
 * Number attribute. Objects that are not Parts pass with "true|" plus the class's simple name and
 * ": OK ", and so do a null filtered map, a part with no entry, and an empty entry. A missing Find
 * Number gives "false|" with a message naming both ends of the connection. Messages are not joined
 * as in the catalog and library rules, so at most one failing connection is reported. A
 * VPLMIntegException gives "false|" with its message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VPLMJCollaborationEmptyFNCheckRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession session, VPLMBusObject vplmpart, Map<VPLMBusObject,Map<VPLMBusObject,Set<VPLMBusConnection>>> filteredCollabConn) {
		
		String status = Boolean.FALSE.toString();
		try
		{
			if(vplmpart.matchWithTypes("Part"))
			{
				if(null != filteredCollabConn)
				{
					// A part that has no entry in the map passes through the matching else further
					// down.
					if(filteredCollabConn.keySet().contains(vplmpart))
					{
					Map<VPLMBusObject, Set<VPLMBusConnection>> map = filteredCollabConn.get(vplmpart);
					
					if(null == map || map.keySet().isEmpty())
						status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";
					else
					{
					// A later EBOM connection's Find Number does not replace a failure; with no EBOM
					// connection the part passes.
					String failure = null;
					status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";
					Iterator<VPLMBusObject> ite = map.keySet().iterator();
					while(ite.hasNext())
					{
						VPLMBusObject relatedObject = ite.next();
						Set<VPLMBusConnection> setofrel = map.get(relatedObject);

						for (VPLMBusConnection r : setofrel) {
							if (r.matchWithTypes("EBOM")) 
							{
								// Both null and an empty string count as a missing Find Number.
								String findNum = r.getAttributeValue(DomainConstants.ATTRIBUTE_FIND_NUMBER);
								if(findNum == null || findNum.isEmpty())
								{
									String msg = VPLMIntegrationReporter.getMessage(session.getContext(),
											"emxVPLMSynchroStringResource",
											"emxVPLMJCollab.Error.EmptyFindNumber", 
											new Object[] { "EBOM between "+r.getForesideObject().getSelectableValue("name")+" and "+r.getBacksideObject().getSelectableValue("name")});
									// failure is overwritten by each later empty Find Number, so
									// with connections A empty, B filled and C empty the result
									// reports C only.
									status = failure = Boolean.FALSE.toString()+"|"+ msg;
								}
								else
									status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";
							}
						}
					}
					// With A empty and then B filled, status ends the loop as OK from B; this step
					// puts A's failure back.
					if(null != failure)
						status = failure;
					}
				}
					else
						status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";
				}
				else
					status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";
			}
			else
				status = Boolean.TRUE.toString()+"|"+ getClass().getSimpleName()+": OK ";

		} 
		catch (VPLMIntegException e)
		{
			// The exception text becomes the whole status, and the part is reported as failing.
			e.printStackTrace();
			status = Boolean.FALSE.toString()+"|"+ e.getMessage();
		}
		return status;
	}
}
