/*
 * Direction of synchronization: either single direction, or both.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata;

public enum SynchronizationDirection {
	MX_To_VPM,
	VPM_To_MX,
	BOTH;
}
