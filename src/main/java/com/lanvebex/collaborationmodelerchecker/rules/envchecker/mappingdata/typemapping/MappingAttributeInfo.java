package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
* Class representing an attribute mapping.  This class extends the MappingTypeRelGenInfo to provide attribute specific functionality. 
* include <code> equals() </code> hashCode() and more.
*/
public final class MappingAttributeInfo extends MappingTypeRelGenInfo {

    /**
     * VPM-side attribute. addToMappingObjectMap, removeFromMappingObjectMap, toString and the
     * comparison methods dereference it directly, so it must be set before any of them is called.
     */
    private AttributeInfo VPMAttribute;
    private AttributeInfo MXAttribute;
    /**
     * Decides two things when records are written. The VPM side of a record uses the attribute's
     * interface name instead of the VPM object name, and the record goes under the interface
     * mapping key.
     */
    private boolean hasVPMInterface;
    private boolean hasMXInterface;
    /**
     * Set only through setIsInherited. It plays no part in equals, hashCode or the other
     * comparisons.
     */
    private boolean isInherited;
    /**
     * Set only through setChild. It plays no part in equals, hashCode or the other comparisons.
     */
    private boolean isChild;
/**
* Constructor for MappingAttributeInfo.  Creates a model for mapping an attribute between two objects. 
* @param vpmObject - the TypeOrRelInfo that defines information about the object on the VPM side of the mapping
* @param vpmAttribute - the AttributeInfo object defining information about the attribute on the VPM side of the mapping
* @param mxObject - the TypeOrRelInfo that defines information about the object on the 3DX side of the mapping
* @param mxAttribute - the AttributeInfo object defining information about the attribute on the 3DX side of mapping
* @param direction - the SynchronizationDirection value indicating which way(s) the mapping is sync'ing. 
* @param mapping - the KindOfMapping value.  This can be TYPE, to indicate it represents a type mapping, or RELATIONSHIP. 
*/
    public MappingAttributeInfo (TypeOrRelInfo vpmObject, AttributeInfo vpmAttribute,
                                 TypeOrRelInfo mxObject, AttributeInfo mxAttribute,
                                 SynchronizationDirection direction, KindOfMapping mapping) {
        super(vpmObject, mxObject, direction, mapping);
        this.VPMAttribute = vpmAttribute;
        this.MXAttribute = mxAttribute;
        // Each flag is true only when the attribute is non-null and reports an interface name.
        this.hasVPMInterface = vpmAttribute != null && vpmAttribute.getInterfaceName() != null;
        this.hasMXInterface = mxAttribute != null && mxAttribute.getInterfaceName() != null;
        isInherited = false;
    }

/**
* Constructor for MappingAttributeInfo.  Creates a model for mapping an attribute between two objects. 
* @param vpmObject - the TypeOrRelInfo that defines information about the object on the VPM side of the mapping
* @param vpmAttribute - the AttributeInfo object defining information about the attribute on the VPM side of the mapping
* @param mxObject - the TypeOrRelInfo that defines information about the object on the 3DX side of the mapping
* @param mxAttribute - the AttributeInfo object defining information about the attribute on the 3DX side of mapping
* @param hasVPMInterface - flag indicating whether this attribute mapping involves an attribute on the VPM side that is associated with an interface. 
* @param hasMXInterface - flag indicating whether this attribute mapping involves an attribute on the MX side that is associated with an interface
* @param direction - the SynchronizationDirection value indicating which way(s) the mapping is sync'ing. 
* @param mapping - the KindOfMapping value.  This can be TYPE, to indicate it represents a type mapping, or RELATIONSHIP. 
*/
    public MappingAttributeInfo (TypeOrRelInfo vpmObject, AttributeInfo vpmAttribute, TypeOrRelInfo mxObject, AttributeInfo mxAttribute, boolean hasVPMInterface, boolean hasMXInterface, SynchronizationDirection direction, KindOfMapping mapping) {
 
        // Delegates first, then overwrites the derived interface flags with the given ones. The
        // caller's flags win even when they disagree with the attributes' interface names.
        this(vpmObject, vpmAttribute, mxObject, mxAttribute, direction, mapping );
        this.VPMAttribute = vpmAttribute;
        this.MXAttribute = mxAttribute;
        this.hasVPMInterface = hasVPMInterface;
        this.hasMXInterface = hasMXInterface;
        isInherited = false;
    }
/**
* Accessor for the VPMAttribute variable
* @return AttributeInfo - the AttributeInfo represented by this variable
*/
    public AttributeInfo getVPMAttribute() {
        return VPMAttribute;
    }
/**
* Accessor for the MXAttribute variable
* @return AttributeInfo - the AttributeInfo represented by this variable
*/
    public AttributeInfo getMXAttribute() {
        return MXAttribute;
    }
/**
* Accessor for the hasVPMInterface variable - whether the MappingAttributeInfo object has a VPM interface
* @return boolean - true if has an associated VPM interface, false if not
*/
    public boolean hasVPMInterface() { return hasVPMInterface; }

/**
* Accessor for the hasMXInterface variable - whether the MappingAttributeInfo object has a MX interface
* @return boolean - true if has an associated MX interface, false if not
*/
    public boolean hasMXInterface() { return hasMXInterface; }

/**
* Checks if the MappingAttributeInfo involves an interface on one side or the other. 
* @return boolean - true if there is an interface on either side, false if not
*/
    public boolean isInterfaceAttrMapping() { return hasMXInterface || hasVPMInterface; }

/**
* Accessor for the isInherited variable - whether the MappingAttributeInfo object was inherited from another mapping
* @return boolean - true if inherited, false if not
*/
    public boolean isInherited() { return isInherited; }
/**
* Setter for the VPMAttribute variable
* @param attr - the AttributeInfo object defining information about the attribute on the VPM side of the mapping
*/
    public void setVPMAttribute(AttributeInfo attr) { VPMAttribute = attr; }
/**
* Setter for the MXAttribute variable
* @param attr - the AttributeInfo object defining information about the attribute on the 3DX side of mapping
*/
    public void setMXAttribute(AttributeInfo attr) { MXAttribute = attr; }
/**
* Setter for whether the VPMAttribute has an interface
* @param flag - true if the VPMAttribute has an interface, false if not
*/
    public void setHasVPMInterface(boolean flag) { hasVPMInterface = flag; }
/**
* Setter for whether the MXAttribute has an interface
* @param flag - true if the MXAttribute has an interface, false if not
*/
    public void setHasMXInterface(boolean flag) { hasMXInterface = flag; }
/**
* Setter for the isInherited variable, indicating if this mapping was inherited
* @param flag - true if inherited, false if not
*/
    public void setIsInherited(boolean flag) { isInherited = flag; }

	/**
     * Add mapping to mapping object map
     * @param context
     * @param mappingRecords
     * @throws VPLMIntegException 
     */
    @Override
    public void addToMappingObjectMap(Context context, Map<String, String> mappingRecords) throws VPLMIntegException {


    	// A basic attribute takes the spelling of the first list entry that matches
    	// case-insensitively, then is wrapped in $$. For example, if the list held "name", an MX
    	// attribute "NAME" would be written as "$$name$$".
    	String MxAttrName = this.MXAttribute.getName();
    	
		if (MXAttribute.isBasic()) {
			for (String basicAttr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
				if (this.getMXAttribute().getName().equalsIgnoreCase(basicAttr)) {
					MxAttrName = basicAttr;
					break;
				}
			}
			// The wrapping applies even when no list entry matched; the attribute's own name is
			// then wrapped unchanged.
			MxAttrName = SURROUNDING_BASIC_ATTR_STR+MxAttrName+SURROUNDING_BASIC_ATTR_STR;
		}
    	
		String VPMAttrName = this.VPMAttribute.getName();
    	if (VPMAttribute.isBasic()) {
			for (String basicAttr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
				if (this.getVPMAttribute().getName().equalsIgnoreCase(basicAttr)) {
					VPMAttrName = basicAttr;
					break;
				}
			}
			VPMAttrName = SURROUNDING_BASIC_ATTR_STR+VPMAttrName+SURROUNDING_BASIC_ATTR_STR;
    	}
		
        //Add mx typeToVPM MX,Attr|VPM,Attr(on the same line)
    	if(synchDirection.equals(SynchronizationDirection.MX_To_VPM)
    
    			|| synchDirection.equals(SynchronizationDirection.BOTH)  ) {

    		// One record per line, in the form "MXObject,MxAttr|VPMSide,VPMAttr". With a VPM
    		// interface, VPMSide is the interface name, e.g. "T1,a1|I1,b1"; otherwise it is the
    		// VPM object name, e.g. "T1,a1|T2,b1".
    		StringBuilder newMapping=new StringBuilder();
    		if(hasVPMInterface)
    		{
    			newMapping.append(this.MXObject.getName()).append(",").append(MxAttrName).append("|").append(this.VPMAttribute.getInterfaceName()).append(",").append(VPMAttrName);
    		}
    		
    		else
    		{
    			newMapping.append(this.MXObject.getName()).append(",").append(MxAttrName).append("|").append(VPMObject.getName()).append(",").append(VPMAttrName);
    		}
    		String mappingRecordKey =null;
			
			// An interface on either side sends the record to the interface key, whatever the kind
			// of mapping. Only non-interface records are split by TYPE versus any other kind.
			if (!(this.hasMXInterface) && !(this.hasVPMInterface))
			{
				if(this.kindOfMapping.equals(KindOfMapping.TYPE)){
					mappingRecordKey="VPLMInteg-TypeAttrMapping";
				}
				else {
					mappingRecordKey="VPLMInteg-RelationAttrMapping";
				}
			}
			else 
			{
				mappingRecordKey="VPLMInteg-MxtoVPMItfAttrMapping";
			}
			
	        // Each key holds newline-separated records in one string. Presence is tested line by
	        // line, ignoring spaces and tabs around the record.
	        if (mappingRecords.containsKey(mappingRecordKey) && !mappingRecords.get(mappingRecordKey).isEmpty())  {
	        	if (!hasRecord(mappingRecords.get(mappingRecordKey), newMapping.toString()))
	        	{
	        		// The leading newline keeps records on separate lines. An absent or empty
	        		// value gets the record without one.
	        		mappingRecords.put(mappingRecordKey, mappingRecords.get(mappingRecordKey)+newMapping.insert(0, "\n").toString());
	        	} 
	        	
	        } else {
	        	mappingRecords.put(mappingRecordKey, newMapping.toString());
	        }
	        
	        // The extension record "MXObject|VPLMType" is added only for the MX-to-VPM or BOTH
	        // directions with a VPM interface. A null conversion result adds nothing.
	        if(hasVPMInterface) {
	        	try {
					String vplmTypeName =MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(context, this.VPMAttribute.getInterfaceName());
					if(vplmTypeName!=null)
					{
						String newExtensionMapping = this.MXObject.getName()+"|"+vplmTypeName;
						// This value is dereferenced, so the extension key must already be in the
						// map; an empty string is allowed.
						String lastExtensionMap = mappingRecords.get("VPLMInteg-MxToVPMExtensionTypeMapping");
						
						if (!hasRecord(lastExtensionMap, newExtensionMapping))
						{
							if (lastExtensionMap.isEmpty()){
								mappingRecords.put("VPLMInteg-MxToVPMExtensionTypeMapping", newExtensionMapping);
							}
							else if (!hasRecord(lastExtensionMap, newExtensionMapping)) {
								mappingRecords.put("VPLMInteg-MxToVPMExtensionTypeMapping", lastExtensionMap+"\n" +newExtensionMapping );	
							}
						}
					}
				} catch (VPLMIntegException e) {
					// Only the message of the caught exception is carried over, not the exception
					// itself as the cause.
					throw new VPLMIntegException("addToMappingObjectMap:Unable to retrieve VPLM type name for interface.  error: "+ e.getMessage());
				}
	        }


    	}

        //Add vpm typeToMX VPM,Attr|MX,Attr(on the same line)
	    if(synchDirection.equals(SynchronizationDirection.VPM_To_MX)
			|| synchDirection.equals(SynchronizationDirection.BOTH)) {
	      	

	    	// Reverse direction, in the form "VPMSide,VPMAttr|MXObject,MxAttr", stored under the
	    	// VPMToMx keys. This direction writes no extension record.
	    	StringBuilder newMapping=new StringBuilder();
	    	if(hasVPMInterface)
			{
	    		newMapping.append(this.VPMAttribute.getInterfaceName()).append(",").append(VPMAttrName).append("|").append(this.MXObject.getName()).append(",").append(MxAttrName);
			}
			else
			{
				newMapping.append(VPMObject.getName()).append(",").append(VPMAttrName).append("|").append(this.MXObject.getName()).append(",").append(MxAttrName);
			}
	    	
	    	String mappingRecordKey =null;
			if (!(this.hasMXInterface) && !(this.hasVPMInterface))
			{
				if(this.kindOfMapping.equals(KindOfMapping.TYPE)){
					mappingRecordKey="VPLMInteg-VPMToMxTypeAttrMapping";
				}
				else {
					mappingRecordKey="VPLMInteg-VPMToMxRelationAttrMapping";
				}
			}
			else 
			{
				mappingRecordKey="VPLMInteg-VPMtoMxItfAttrMapping";
			}
			
	        if (mappingRecords.containsKey(mappingRecordKey) && !mappingRecords.get(mappingRecordKey).isEmpty()) {
	        	if (!hasRecord(mappingRecords.get(mappingRecordKey), newMapping.toString()))
	        	{
	        		
	        		mappingRecords.put(mappingRecordKey, mappingRecords.get(mappingRecordKey) +newMapping.insert(0, "\n").toString());
	        	}
	        	
	        } else {
	        	mappingRecords.put(mappingRecordKey, newMapping.toString());
	        }
	    }
	    
	    
    }

    /**
     * Remove mapping from mapping map
     * @param context
     * @param mappingRecords
     * @throws VPLMIntegException 
     */
    @Override
    public void removeFromMappingObjectMap(Context context, Map<String, String> mappingRecords) throws VPLMIntegException {
        
		// Removal uses regular expressions that match whole lines, so names are quoted and "$" is
		// escaped to match literally.
		// "\\$\\$name\\$\\$" matches the text "$$name$$" written by addToMappingObjectMap.
		String MxAttrName = Pattern.quote(this.MXAttribute.getName());
		
		if (MXAttribute.isBasic()) {
			for (String basicAttr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
				if (this.getMXAttribute().getName().equalsIgnoreCase(basicAttr)) {
					MxAttrName = basicAttr;
					break;
				}
			}
			MxAttrName = SURROUNDING_BASIC_ATTR_RGX+MxAttrName+SURROUNDING_BASIC_ATTR_RGX;
			
		}
		
		String VPMAttrName =Pattern.quote(this.VPMAttribute.getName());
		
		if (VPMAttribute.isBasic()) {
			for (String basicAttr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
				if (this.getVPMAttribute().getName().equalsIgnoreCase(basicAttr)) {
					VPMAttrName = basicAttr;
					break;
				}
			}
			VPMAttrName = SURROUNDING_BASIC_ATTR_RGX+VPMAttrName+SURROUNDING_BASIC_ATTR_RGX;
    	}
		
		
    	//Remove mx typeToVPM MX,Attr|VPM,Attr(on the same line)
    	if(synchDirection.equals(SynchronizationDirection.MX_To_VPM)
    
    			|| synchDirection.equals(SynchronizationDirection.BOTH)  ) {

    		StringBuilder newMappingPattern=new StringBuilder();
    		if(hasVPMInterface)
    		{
    			
    			
    			// The optional spaces and tabs on both ends are removed along with the record, so
    			// its line ends up empty. "|" is escaped because it means alternation in a regex.
    			newMappingPattern.append("(?m)^[ \\t]{0,}").append(Pattern.quote(this.MXObject.getName())).append(",").append(MxAttrName).append("\\|").append(Pattern.quote(this.VPMAttribute.getInterfaceName())).append(",").append(VPMAttrName).append("[ \\t]{0,}$");
    		}
    		
    		else
    		{
    			newMappingPattern.append("(?m)^[ \\t]{0,}").append(Pattern.quote(this.MXObject.getName())).append(",").append(MxAttrName).append("\\|").append(Pattern.quote(VPMObject.getName())).append(",").append(VPMAttrName).append("[ \\t]{0,}$");
    		}
    		String mappingRecordKey =null;
			
			if (!(this.hasMXInterface) && !(this.hasVPMInterface))
			{
				if(this.kindOfMapping.equals(KindOfMapping.TYPE)){
					mappingRecordKey="VPLMInteg-TypeAttrMapping";
				}
				else {
					mappingRecordKey="VPLMInteg-RelationAttrMapping";
				}
			}
			else 
			{
				mappingRecordKey="VPLMInteg-MxtoVPMItfAttrMapping";
			}
			
	        if (mappingRecords.containsKey(mappingRecordKey) && !mappingRecords.get(mappingRecordKey).isEmpty())  {
	        	// After removal, runs of two or more newlines collapse to one and trim drops blank
	        	// ends. For example, removing "b" from "a\nb\nc" gives "a\n\nc" and then "a\nc".
	        	mappingRecords.put(mappingRecordKey, mappingRecords.get(mappingRecordKey).replaceAll(newMappingPattern.toString(),"").replaceAll(MULTIPLE_NEWLINE_RGX,NEWLINE_STR).trim());
	        	
	        }
	        
	        //Check if the interface is still used by another interface attribute mapping
	        if(hasVPMInterface) {
	        	
	        	// Runs after this mapping's own record is removed. It looks for any remaining
	        	// interface record whose VPM attribute resolves to the same interface. The loop
	        	// stops at the first hit, so count is only ever 0 or 1.
	        	int count = 0;
				IPLMDictionaryPublicItf dic = new IPLMDictionaryPublicFactory().getDictionary();
				for (String record : mappingRecords.get("VPLMInteg-MxtoVPMItfAttrMapping").split(NEWLINE_RGX)) {
					
					String[] refinedCursor = VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(record);
					
					String interfaceName=null;
					AttributeInfo VPMAttr=null;
					
					// Lines that do not refine into exactly four parts are skipped. Parts 2 and 3
					// are passed as the interface and attribute names.
					if ((refinedCursor != null)
							&& (refinedCursor.length == 4)) {
						
						
						// check the interface name
						VPMAttr = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(context, dic,
								VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.INTERFACE, refinedCursor[2], refinedCursor[3]);
						// The second lookup is used only when the public-attribute lookup finds
						// nothing.
						if (VPMAttr == null) {
							VPMAttr = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInfo(context, dic, 
									refinedCursor[2], refinedCursor[3]);
						}
						
						if ((VPMAttr != null)) {
							interfaceName = VPMAttr.getInterfaceName();
						
						}
					}
					if(interfaceName != null &&interfaceName.equals(this.VPMAttribute.getInterfaceName())) {
						count++;
						break;
					}	
					
				}
				// The extension record is removed only when no remaining interface record still
				// uses the same interface.
				if(count==0) {
					try {
						String vplmTypeName =MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(context, this.VPMAttribute.getInterfaceName());
						if(vplmTypeName!=null)
						{
							String newExtensionMapping = this.MXObject.getName()+"|"+vplmTypeName;
							String lastExtensionMap = mappingRecords.get("VPLMInteg-MxToVPMExtensionTypeMapping");
							// This extension value is dereferenced, so the key must be present in
							// the map.
							if (lastExtensionMap.contains(newExtensionMapping))
							{
								String newExtensionMappingPattern = "(?m)^[ \\t]{0,}"+ Pattern.quote(this.MXObject.getName()+"|"+vplmTypeName)+"[ \\t]{0,}$";
								if (mappingRecords.containsKey("VPLMInteg-MxToVPMExtensionTypeMapping") && !mappingRecords.get("VPLMInteg-MxToVPMExtensionTypeMapping").isEmpty())  {
							        mappingRecords.put("VPLMInteg-MxToVPMExtensionTypeMapping", mappingRecords.get("VPLMInteg-MxToVPMExtensionTypeMapping").replaceAll(newExtensionMappingPattern,"").replaceAll(MULTIPLE_NEWLINE_RGX,NEWLINE_STR).trim());
								}
							}
							
						}
					} catch (VPLMIntegException e) {
						throw new VPLMIntegException("addToMappingObjectMap:Unable to retrieve VPLM type name for interface.  error: "+ e.getMessage());
					}
				}
	        
	        }


    	}

        //Remove vpm typeToMX VPM,Attr|MX,Attr(on the same line)
	    if(synchDirection.equals(SynchronizationDirection.VPM_To_MX)
			|| synchDirection.equals(SynchronizationDirection.BOTH)) {
	      	

	    	// Reverse direction removal. It does no extension-record cleanup, matching what
	    	// addToMappingObjectMap writes for this direction.
	    	StringBuilder newMappingPattern=new StringBuilder();
	    	if(hasVPMInterface)
			{
	    		newMappingPattern.append("(?m)^[ \\t]{0,}").append(Pattern.quote(this.VPMAttribute.getInterfaceName())).append(",").append(VPMAttrName).append("\\|").append(Pattern.quote(this.MXObject.getName())).append(",").append(MxAttrName).append("[ \\t]{0,}$");
			}
			else
			{
				newMappingPattern.append("(?m)^[ \\t]{0,}").append(Pattern.quote(VPMObject.getName())).append(",").append(VPMAttrName).append("\\|").append(Pattern.quote(this.MXObject.getName())).append(",").append(MxAttrName).append("[ \\t]{0,}$");
			}
	    	
	    	String mappingRecordKey =null;
			if (!(this.hasMXInterface) && !(this.hasVPMInterface))
			{
				if(this.kindOfMapping.equals(KindOfMapping.TYPE)){
					mappingRecordKey="VPLMInteg-VPMToMxTypeAttrMapping";
				}
				else {
					mappingRecordKey="VPLMInteg-VPMToMxRelationAttrMapping";
				}
			}
			else 
			{
				mappingRecordKey="VPLMInteg-VPMtoMxItfAttrMapping";
			}
			
	        if (mappingRecords.containsKey(mappingRecordKey) && !mappingRecords.get(mappingRecordKey).isEmpty()) {
	        	mappingRecords.put(mappingRecordKey, mappingRecords.get(mappingRecordKey).replaceAll(newMappingPattern.toString(),"").replaceAll(MULTIPLE_NEWLINE_RGX,NEWLINE_STR).trim());
	        }
	    }
        

    }

/**
* Main check to compare this attribute mapping to another attribute mapping   This check takes into account 
* both the vpmObject and mxObject, the synchronization direction, as well as, whether both mappings make use
* of an interface on the same side. 
* @param mi - the MappingTypeRelGenInfo object to compare to this MappingAttributeInfo object
* @return boolean - true if this MappingAttributeInfo is symmetric to the MappingTypeRelGenInfo being passed in, false if not
*/
    public boolean isSymmetricTo(MappingTypeRelGenInfo mi) {
        // Symmetric means the same objects, attributes, kind and interface flags, with opposite
        // one-way directions. A BOTH mapping on either side is never symmetric.
        if (!(mi instanceof MappingAttributeInfo)) {
            return false;
        }

        boolean hasSameVPMObj = false;

        // A null VPM object counts as the same only when both are null. MXObject and both
        // attributes are compared with equals without null checks.
        if (((MappingAttributeInfo)mi).VPMObject == null && VPMObject == null
        	|| (((MappingAttributeInfo)mi).VPMObject != null && VPMObject != null && ((MappingAttributeInfo)mi).VPMObject.equals(VPMObject))) {
			hasSameVPMObj = true;
		}

        if (hasSameVPMObj && ((MappingAttributeInfo)mi).MXObject.equals(MXObject)
        	&& ((MappingAttributeInfo)mi).VPMAttribute.equals(VPMAttribute)
        	&& ((MappingAttributeInfo)mi).MXAttribute.equals(MXAttribute)
        	&& ((MappingAttributeInfo)mi).kindOfMapping.equals(kindOfMapping)
        	&& hasMXInterface == ((MappingAttributeInfo)mi).hasMXInterface
        	&& hasVPMInterface == ((MappingAttributeInfo)mi).hasVPMInterface
        	// If the current mapping goes from MX to VPM, the other one should go
            // the other way round for this check to be valid.
        	&& (
        		(((MappingAttributeInfo)mi).synchDirection.equals(SynchronizationDirection.MX_To_VPM)
        		&& synchDirection.equals(SynchronizationDirection.VPM_To_MX))
            || (((MappingAttributeInfo)mi).synchDirection.equals(SynchronizationDirection.VPM_To_MX)
                && synchDirection.equals(SynchronizationDirection.MX_To_VPM))
            )) {

        	return true;
        }


        return false;
    }

/**
* Determines whether this attribute mapping is already contained within the given MappingTypeRelGenInfo object. 
* Takes into account the vpm attribute, mx attribute, VPM object, MX object, synchronization direction and whether
* each mapping is using interfaces on the same side.
* @param mi - the MappingTypeRelGenInfo object to compare to this MappingAttributeInfo object
* @return boolean - true if this MappingTypeRelGenInfo is contained in the one passed in, false if not
*/
    public boolean isContainedIn(MappingTypeRelGenInfo mi) {
        // Callers must pass a MappingAttributeInfo; any other subtype fails this cast with
        // ClassCastException. The argument contains this mapping when its direction is equal or is
        // BOTH, so a BOTH mapping is contained only in another BOTH.
        boolean hasSameVPMObj = false;

        if (((MappingAttributeInfo)mi).VPMObject == null && VPMObject == null
        	|| (((MappingAttributeInfo)mi).VPMObject != null && VPMObject != null && ((MappingAttributeInfo)mi).VPMObject.equals(VPMObject))) {
			hasSameVPMObj = true;
		}

        if (hasSameVPMObj && ((MappingAttributeInfo)mi).MXObject.equals(MXObject)
        	&& ((MappingAttributeInfo)mi).VPMAttribute.equals(VPMAttribute)
        	&& ((MappingAttributeInfo)mi).MXAttribute.equals(MXAttribute)
        	&& ((MappingAttributeInfo)mi).kindOfMapping.equals(kindOfMapping)
        	&& hasMXInterface == ((MappingAttributeInfo)mi).hasMXInterface
        	&& hasVPMInterface == ((MappingAttributeInfo)mi).hasVPMInterface
            && (mi.synchDirection.equals(synchDirection)
                || mi.synchDirection.equals(SynchronizationDirection.BOTH))) {

        	return true;
        }


        return false;
    }

/**
* Provides a String representation of this Object, displaying the VPMObject, MXObject, VPMAttribute, MXAttribute and synchronization direction.
* @return String - a description of this MappingAttributeInfo for display purposes
*/
    @Override
    public String toString() {
    	// A null VPM object prints as an empty name. Example output: "MX: T1, a1 ---> VPM: T2,
    	// b1".
    	String vpmObj = "";
    	if (VPMObject != null) {
    		vpmObj = VPMObject.getName();
    	}

        return "MX: " + MXObject.getName() + ", " + MXAttribute.getName()
                + (synchDirection.equals(SynchronizationDirection.BOTH) ? " <--> " :
                	(synchDirection.equals(SynchronizationDirection.MX_To_VPM) ? " ---> " : " <--- "))
               +  "VPM: " + vpmObj + ", " + VPMAttribute.getName();
    }

/**
* Determines whether this attribute mapping involves the same entities as the one being passed in.
* Takes into account the vpm attribute, mx attribute, VPM object, MX object and the kind of mapping.
* @param mi - the MappingAttributeInfo object to compare to this MappingAttributeInfo object
* @return boolean - true if this is the same usage as the mapping information passed within the param
*/
    public boolean involvesSameEntities(MappingAttributeInfo mi) {

        boolean hasSameVPMObj = false;

        if (mi.VPMObject == null && VPMObject == null
            || mi.VPMObject != null && VPMObject != null && mi.VPMObject.equals(VPMObject)) {
            hasSameVPMObj = true;
        }

        // Ignores direction and the interface flags, so opposite or partial-direction mappings of
        // the same pair still match.
        return hasSameVPMObj && mi.MXObject.equals(MXObject) && mi.VPMAttribute.equals(VPMAttribute)
                && mi.MXAttribute.equals(MXAttribute) && mi.kindOfMapping.equals(kindOfMapping);
    }
 
/**
* Method used for comparing two objects and determining if they are equal.  Compares the VPM and MX objects,
* the VPM and MX attributes, the kind of mapping and the synchronization direction.
* @param o - the Object to compare equality on
* @return boolean - true if obj is the same instance, or the same type/value as obj, false if not
*/
    @Override
    public boolean equals(Object o) {
        // Equality covers objects, attributes, kind and direction. Interface flags, isInherited,
        // isChild and the default-value flag are ignored, so mappings differing only in those are
        // equal.
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof MappingAttributeInfo) {
            boolean hasSameVPMObj = false;

            if (((MappingAttributeInfo)o).VPMObject == null && VPMObject == null
                    || ((MappingAttributeInfo)o).VPMObject != null && VPMObject != null && ((MappingAttributeInfo)o).VPMObject.equals(VPMObject)) {
                hasSameVPMObj = true;
            }

            return hasSameVPMObj && ((MappingAttributeInfo) o).MXObject.equals(MXObject)
                    && ((MappingAttributeInfo) o).VPMAttribute.equals(VPMAttribute)
                    && ((MappingAttributeInfo) o).MXAttribute.equals(MXAttribute)
                    && ((MappingAttributeInfo) o).kindOfMapping.equals(kindOfMapping)
                    && ((MappingAttributeInfo) o).synchDirection.equals(synchDirection);
        }

        return false;
    }

/**
* Generates a hashcode for the specified MappingAttributeInfo object using the synchronization direction, the kind of mapping,
* the VPM Object and attribute, and the MX Object and attribute
* @return int - the int value for the hashcode generated
*/
    @Override
    public int hashCode() {
        // Hashes exactly the fields compared in equals; the two must change together. Objects.hash
        // accepts a null VPM object.
        return Objects.hash(synchDirection, kindOfMapping, VPMObject, VPMAttribute, MXObject, MXAttribute);
    }

/**
* Setter for whether this MappingAttributeInfo represents a mapping for a default value (i.e. assigned a value on only one side of the mapping)
* @param flag - true if this is for default value, false if not
*/
    @Override
    public void setDefaultValue(boolean flag) { isDefaultValue = flag; }
    
    public boolean isChild() {
		return isChild;
	}

	public void setChild(boolean isChild) {
		this.isChild = isChild;
	}

	/** True when the records hold this record as a whole line, spaces and tabs around it allowed. */
	private static boolean hasRecord(String records, String record) {
		return Pattern.compile("(?m)^[ \\t]{0,}" + Pattern.quote(record) + "[ \\t]{0,}$").matcher(records).find();
	}
}
