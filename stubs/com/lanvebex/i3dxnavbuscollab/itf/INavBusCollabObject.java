/* Stand-in for a node of the collaboration's navigation tree (not the real product): a business object. */
package com.lanvebex.i3dxnavbuscollab.itf;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

public interface INavBusCollabObject {

	VPLMBusObject getBusObject();
}
