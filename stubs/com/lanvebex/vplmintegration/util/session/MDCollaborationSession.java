/* Stand-in for the integration's collaboration session (not the real product): a Context with its parameter object. */
package com.lanvebex.vplmintegration.util.session;

import com.matrixone.vplmintegration.util.MDCollabParamObject;

import matrix.db.Context;

public class MDCollaborationSession {

	private final Context context;
	private final MDCollabParamObject paramObject;

	private MDCollaborationSession(Context context, MDCollabParamObject paramObject) {
		this.context = context;
		this.paramObject = paramObject;
	}

	public static MDCollaborationSession getInstance(Context context, MDCollabParamObject paramObject, String solution,
			String language, String role) {
		return new MDCollaborationSession(context, paramObject);
	}

	public Context getContext() {
		return context;
	}

	public MDCollabParamObject getParamObject() {
		return paramObject;
	}
}
