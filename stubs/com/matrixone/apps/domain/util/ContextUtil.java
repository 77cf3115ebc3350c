/*
 * Stand-in for the host's context switch (not the real product): the stand-in host has a single
 * user, so pushing and popping the super-user context change nothing.
 */
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class ContextUtil {

	public static void pushContext(Context context, String user, String password, String vault) throws FrameworkException {
	}

	public static void popContext(Context context) throws FrameworkException {
	}
}
