/* Stand-in for the integration's synchronisation engine factory (not the real product); both APIs simulate alike. */
package com.matrixone.vplmintegration.engine;

import matrix.db.Context;

public class MDCollabSynchronizeEngineFactory {

	public static MdCollabSynchronizeEngine getSynchronizerEngine(Context context, String api) {
		return new MdCollabSynchronizeEngine();
	}
}
