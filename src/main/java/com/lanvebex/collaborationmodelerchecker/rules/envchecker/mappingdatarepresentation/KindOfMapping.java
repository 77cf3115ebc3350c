package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

/**
 * This enum is designed to define the mapping kind
 *
 */
public enum KindOfMapping {
    /**
     * Attribute mappings use TYPE to choose the type keys; any other kind gets the relation keys.
     */
    TYPE,
    RELATION
}
