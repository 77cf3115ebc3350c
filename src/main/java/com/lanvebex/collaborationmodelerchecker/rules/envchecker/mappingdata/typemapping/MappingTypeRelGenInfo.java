package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.MappingInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;

import java.util.List;

/**
* Main class used for representing a mapping for a type or relationship.  This serves as a parent-definition for other mapping classes.  This class includes
* the basic synchronization direction, as well as a reference to the VPM and MX type definition.
*/
public abstract class MappingTypeRelGenInfo extends MappingInfo {
    /**
     * May be null; subclasses compare it null-aware, treating two nulls as equal.
     */
    protected TypeOrRelInfo VPMObject;
    /**
     * Dereferenced directly by subclass comparisons and record building, so it must be non-null.
     */
    protected TypeOrRelInfo MXObject;
    /**
     * Compared with equals in subclass methods, so it must be non-null before they run.
     */
    protected SynchronizationDirection synchDirection;

/**
* Constructor for the MappingTypeRelGenInfo object.  Sets the vpm object definitio, mx object definition, synchronization direction and
* the kind of mapping (type or relationship)
* @param vpmObject - the TypeOrRelInfo object containing definitional information for the VPM object or relationship being mapped
* @param mxObject - the TypeOrRelInfo object containing definitional information for the MX object or relationship being mapped
* @param direction - the SynchronizationDirection enum indicating which direction of mappping is being implemented
* @param mapping - the KindOfMapping enum indicating whether this is a Type or Relationship mapping
*/
    public MappingTypeRelGenInfo(TypeOrRelInfo vpmObject, TypeOrRelInfo mxObject,
                                 SynchronizationDirection direction, KindOfMapping mapping) {
        // The superclass keeps the kind of mapping; subclasses read it when choosing record keys
        // and comparing.
        super(mapping);

        synchDirection = direction;
        MXObject = mxObject;
        VPMObject = vpmObject;
    }

/**
* Accessor for the VPMObject attribute of this MappingTypeRelGenInfo object
* @return TypeOrRelInfo - the TypeOrRelInfo object contianing definitional information about the VPM side of the mapping
*/
    public TypeOrRelInfo getVPMObject() { return VPMObject; }

/**
* Accessor for the MXObject attribute of this MappingTypeRelGenInfo object
* @return TypeOrRelInfo - the TypeOrRelInfo object contianing definitional information about the MX side of the mapping
*/
    public TypeOrRelInfo getMXObject() { return MXObject; }

/**
* Setter for the VPMObject attribute of this MappingTypeRelGenInfo object
* @param info - the TypeOrRelInfo object contianing definitional information about the VPM side of the mapping
*/
    public void setVPMObject(TypeOrRelInfo info) { VPMObject = info; }

/**
* Setter for the MXObject attribute of this MappingTypeRelGenInfo object
* @param info - the TypeOrRelInfo object contianing definitional information about the MX side of the mapping
*/
    public void setMXObject(TypeOrRelInfo info) { MXObject = info; }

/**
* Accessor for the Synchronization Direction attribute of this MappingTypeRelGenInfo object
* @return SynchronizationDirection - the Sync Direction attribute of this MappingTypeRelGenInfo object
*/
    public SynchronizationDirection getSynchDirection() { return synchDirection; }

/**
* Setter for the synchronization direction attribute of this MappingTypeRelGenInfo object
* @param synch - the SynchronizationDirection enum object indicating which direction the mapping is being sync'd
*/
    public void setSynchDirection(SynchronizationDirection synch) { synchDirection = synch; }

/**
* Abstract check to determine if this MappingTypeRelGenInfo object is symmetrical to the one being passed in
* @param mi - the MappingTypeRelGenInfo to compare to this mapping
* @return boolean - true if this is symmetric to the passed-in mapping, false if not
*/
    public abstract boolean isSymmetricTo(MappingTypeRelGenInfo mi);

/**
* Abstract check to determine if this MappingTypeRelGenInfo object is already in the MappingTypeRelGenInfo object being passed in
* @param mi - the MappingTypeRelGenInfo to compare to this mapping
* @return boolean - true if this is contained in the passed-in mapping, false if not
*/
    public abstract boolean isContainedIn(MappingTypeRelGenInfo mi);

/**
* Main check to determine if this MappingTypeRelGenInfo object is symmetric to one of the MappingTypeRelGenInfo objects in the list passed-in
* @param list - the List of MappingTypeRelGenInfo objects to check for symmetry
* @return MappingTypeRelGenInfo - the MappingTypeRelGenInfo object representing the existing symmetric mapping to this one, or NULL if not found
*/
    public MappingTypeRelGenInfo hasSymmetricMappingContainedIn(List<? extends MappingTypeRelGenInfo> list) {
        // A null list is treated as having no symmetric mapping.
        if (list == null) {
            return null;
        }

        // The first symmetric entry in list order is returned; any later symmetric entries are not
        // reported.
        for (MappingTypeRelGenInfo ti : list) {
            if (isSymmetricTo(ti)) {
                return ti;
            }
        }

        return null;
    }
}
