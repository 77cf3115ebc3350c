/*
 * Stand-in for the integration's configured-part services (not the real product): a part is
 * configured when its structure type in the host data file is ECC.
 */
package com.matrixone.vplmintegrationitf.factory;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject.StructureTypes;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class ECCSyncAbstractionFactory {

	public static ECCSyncAbstraction getECCSyncAbstraction() {
		return new ECCSyncAbstraction();
	}

	public static class ECCSyncAbstraction {

		public boolean isConfigured(Context context, VPLMBusObject part) throws VPLMIntegException {
			return StructureTypes.getStructureType(context, null, part) == StructureTypes.ECC;
		}
	}
}
