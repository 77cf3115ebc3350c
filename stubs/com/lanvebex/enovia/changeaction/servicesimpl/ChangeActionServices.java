/*
 * Stand-in for the host's change action services implementation (not the real product), loaded by
 * name: the realized changes of a Change Action are the objects of its outgoing Change Affected
 * Item connections whose attribute Realized is true, in the host data file.
 */
package com.lanvebex.enovia.changeaction.servicesimpl;

import java.util.ArrayList;
import java.util.List;

import com.lanvebex.enovia.changeaction.interfaces.IChangeAction;
import com.lanvebex.enovia.changeaction.interfaces.IChangeActionServices;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class ChangeActionServices implements IChangeActionServices {

	@Override
	public IChangeAction retrieveChangeActionFromDatabase(Context context, String changeActionId) throws VPLMIntegException {
		VPLMBusObject changeAction = new VPLMBusObject(context, changeActionId);
		return ctx -> {
			List<VPLMBusObject> realized = new ArrayList<>();
			for (VPLMBusConnection affectedItem : changeAction.getOutgoingConnections("Change Affected Item", null))
				if (Boolean.parseBoolean(affectedItem.getAttributeValue("Realized")) && affectedItem.getForesideObject() != null)
					realized.add(affectedItem.getForesideObject());
			return realized;
		};
	}
}
