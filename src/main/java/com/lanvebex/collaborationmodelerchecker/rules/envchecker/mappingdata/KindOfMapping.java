/*
 * Kinds of mapping: TYPE, as used by the TNS mapping, or RELATION.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata;

public enum KindOfMapping {
	TYPE,
	RELATION;
}
