/*
 * Which way a mapping synchronizes; BOTH covers both one-way directions at once.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

public enum SynchronizationDirection {
	MX_To_VPM, VPM_To_MX, BOTH
}
