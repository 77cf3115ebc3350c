/*
 * Stand-in for the integration's synchronizer object (not the real product): the structure type
 * of an object and its phantom and configuration flags, read from the host data file.
 */
package com.lanvebex.vplmintegration;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.MDCollabParamObject;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import matrix.db.Context;
import matrix.db.HostData;

public class MDCollabSynchronizerObject {

	public enum StructureTypes {
		VPM_PS, ENG, PRODUCTION, ECC, FTR, CHANGE_OBJECT, CATALOG, LIBRARY;

		/** The structure parameter of the object's type (and policy); an object with none throws. */
		public static StructureTypes getStructureType(Context context, MDCollabParamObject paramObject, VPLMBusObject object)
				throws VPLMIntegException {
			String structure = HostData.of(context).parameter("type", object.getBasicTypeName(),
					object.getSelectableValue("policy"), "structure");
			if (structure == null)
				throw new VPLMIntegException("No structure type is defined for " + object);
			return valueOf(structure);
		}
	}

	/** An object is phantom when its attribute isPhantom is true. */
	public static boolean isPhantomInVPLM(VPLMBusObject object) throws VPLMIntegException {
		return Boolean.parseBoolean(object.getAttributeValue("isPhantom"));
	}

	/** A product has a configuration context when its attribute PLMReference.V_hasConfigContext is true. */
	public static boolean hasConfigurationContext(VPLMBusObject object) throws VPLMIntegException {
		return Boolean.parseBoolean(object.getAttributeValue(IRPCNaming.ATTRIB_PLMREF_V_HASCONFIGCONTEXT));
	}
}
