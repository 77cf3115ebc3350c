/*
 * Maps one attribute on the MX side to one on the VPM side and writes or erases the matching text
 * lines in a map of mapping blocks keyed by mapping name. addToMappingObjectMap builds one
 * "object,attribute|object,attribute" line per enabled direction and appends it to the block
 * picked by the interface flags and the mapping kind. removeFromMappingObjectMap builds the same
 * line as a regular expression and deletes it from the same block. When the VPM attribute belongs
 * to an interface, both methods also keep an "MX object|VPLM type" line in the extension type
 * block in step with the attribute lines. The comparison methods differ in how strictly they treat
 * direction and interface flags, so callers must pick the one matching the intended notion of
 * sameness.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.VPLMxIntegDictionaryUtilities;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
 * Class designed to represent the mapping info 
 * 
 */
public final class MappingAttributeInfo extends MappingInfo {

    /**
     * VPM-side attribute; when hasVPMInterface is set, its interface name, not the VPM object
     * name, is written on the VPM side of each generated line.
     */
    private AttributeInfo VPMAttribute;
    private AttributeInfo MXAttribute;
    /**
     * Selects the interface attribute blocks, the interface-name prefix and the extension type
     * handling. It can differ from the attribute's actual interface name, because the second
     * constructor and the setter take it as given.
     */
    private boolean hasVPMInterface;
    private boolean hasMXInterface;
    
    /**
     * Constructor of class
     * @param pVPMObject
     * @param pVPMAttribute
     * @param pMXObject
     * @param pMXAttribute
     * @param pSynchDirection
     * @param pKindOfMapping
     */
    public MappingAttributeInfo(
                                TypeOrRelInfo pVPMObject,
                                AttributeInfo pVPMAttribute,
                                TypeOrRelInfo pMXObject,
                                AttributeInfo pMXAttribute,
                                SynchronizationDirection pSynchDirection,
                                KindOfMapping pKindOfMapping) {
        // The flags are derived here: a flag is true only when its attribute is non-null and has a
        // non-null interface name, e.g. a VPM attribute with interface "I" gives hasVPMInterface
        // true, and a null MX attribute gives hasMXInterface false.
        super(pVPMObject,pMXObject,pSynchDirection,pKindOfMapping);
        VPMAttribute = pVPMAttribute;
        MXAttribute = pMXAttribute;
        hasVPMInterface = pVPMAttribute != null && pVPMAttribute.getInterfaceName() != null;
        hasMXInterface = pMXAttribute != null && pMXAttribute.getInterfaceName() != null;
    }
    
    /**
     * Constructor of class
     * @param pVPMObject
     * @param pVPMAttribute
     * @param pMXObject
     * @param pMXAttribute
     * @param pHasVPMInterface
     * @param pHasMXInterface
     * @param pSynchDirection
     * @param pKindOfMapping
     */
    public MappingAttributeInfo(
                                TypeOrRelInfo pVPMObject,
                                AttributeInfo pVPMAttribute,
                                TypeOrRelInfo pMXObject,
                                AttributeInfo pMXAttribute,
                                boolean pHasVPMInterface,
                                boolean pHasMXInterface,
                                SynchronizationDirection pSynchDirection,
                                KindOfMapping pKindOfMapping) {
        // The flags are stored as passed, with no check against the attributes' interface names.
        super(pVPMObject,pMXObject,pSynchDirection,pKindOfMapping);
        VPMAttribute = pVPMAttribute;
        MXAttribute = pMXAttribute;
        hasVPMInterface = pHasVPMInterface;
        hasMXInterface = pHasMXInterface;
    }


    /**
     * Getter for VPM Attribute
     * @return
     */
    public AttributeInfo getVPMAttribute() {
        return VPMAttribute;
    }

    /**
     * Getter for MX Attribute
     * @return
     */
    public AttributeInfo getMXAttribute() {
        return MXAttribute;
    }

    /**
     * Getter for VPMInterface Info
     * @return
     */
    public boolean hasVPMInterface() {
        return hasVPMInterface;
    }

    /**
     * Getter for MXInterface Info
     * @return
     */
    public boolean hasMXInterface() {
        return hasMXInterface;
    }
    
    /**
     * Check if one of the attribute in the mapping is an attribute of an interface
     * @return true if at leat one attribute (MX/VPM) is an interface attribute
     */
    public boolean isInterfaceAttrMapping() {
        // True when either side is flagged, which is also the test used to pick the interface
        // attribute blocks in add and remove.
        return hasMXInterface || hasVPMInterface;
    }

    /**
     * Method to add MappingBetween CAD and PLM
     * 
     * @param pMappingObjectMap   Map parameter
     */
    @Override
    public void addToMappingObjectMap(final Context pContext,
                                      Map<String, String> pMappingObjectMap) throws VPLMIntegException {
        /*
         *  Special Case. Attribute is a Basic Attributes coming as $$xxx$$ for readable MX Attributes.
         */
        String mxAttrNameForMappingFile = getMXAttribute().getName();
        // Basic MX attributes are looked up case-insensitively in the readable basic attribute
        // list and, on a match, take the list's spelling. Example: "name" matching a listed "Name"
        // becomes "Name".
        if (MXAttribute.isBasic()) {
            		
            for (String lReadableBasicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects ) {
                if (getMXAttribute().getName().equalsIgnoreCase(lReadableBasicAttribute)) {
                    mxAttrNameForMappingFile = lReadableBasicAttribute;
                    break;
                }
            }
            // The wrapping runs after the loop whether or not a match was found, so an unmatched
            // basic name keeps its own spelling but is still wrapped with
            // SURROUNDING_BASIC_ATTR_STR on both sides.
            mxAttrNameForMappingFile = SURROUNDING_BASIC_ATTR_STR + mxAttrNameForMappingFile + SURROUNDING_BASIC_ATTR_STR;
        }
        // The VPM side applies the same normalization, and it is checked against the same list of
        // readable basic attributes on MX objects.
        String vpmAttrNameForMappingFile = VPMAttribute.getName();
        if (VPMAttribute.isBasic()) {
            for (String lReadableBasicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects ) {
                if (VPMAttribute.getName().equalsIgnoreCase(lReadableBasicAttribute)) {
                    vpmAttrNameForMappingFile = lReadableBasicAttribute;
                    break;
                }
            }
            vpmAttrNameForMappingFile = SURROUNDING_BASIC_ATTR_STR + vpmAttrNameForMappingFile + SURROUNDING_BASIC_ATTR_STR;
        }
        // MX_To_VPM and BOTH both write a line in MX-to-VPM order, so a BOTH mapping produces
        // lines in both blocks.
        if (synchDirection.equals(SynchronizationDirection.MX_To_VPM) || synchDirection.equals(SynchronizationDirection.BOTH)) {
            StringBuilder builder = new StringBuilder();
            // With a VPM interface the VPM part uses the interface name. Example: MX object "A",
            // attribute "b", interface "I", VPM attribute "c" gives "A,b|I,c"; without the
            // interface it gives "A,b|V,c" for VPM object "V".
            if ( hasVPMInterface) {
                builder.append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile).append("|")
                       .append(VPMAttribute.getInterfaceName()).append(",")
                       .append(vpmAttrNameForMappingFile);
            } else {
                builder.append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile).append("|")
                       .append(VPMObject.getName()).append(",")
           					   .append(vpmAttrNameForMappingFile);
            }
            // The block is chosen in this order: any interface flag selects the interface block;
            // otherwise TYPE selects the type block and any other kind selects the relation block.
            String mappingKey = null;
            if (hasMXInterface || hasVPMInterface) {
                mappingKey = "VPLMInteg-MxtoVPMItfAttrMapping";
            }else if (kindOfMapping.equals(KindOfMapping.TYPE)) {
                mappingKey = "VPLMInteg-TypeAttrMapping";
            } else {
                mappingKey = "VPLMInteg-RelationAttrMapping";
            }
            // An existing non-empty block gets the line appended after a newline; a missing or
            // empty block is replaced by the bare line. The same mapping added twice therefore
            // appears twice.
            if ( pMappingObjectMap.containsKey(mappingKey) && !pMappingObjectMap.get(mappingKey).isEmpty()) {
                pMappingObjectMap.put(mappingKey, pMappingObjectMap.get(mappingKey) + builder.insert(0,"\n").toString());
            }else {
                pMappingObjectMap.put(mappingKey, builder.toString());
            }
            
            /**
             * If the vpm attribute has an interface, the corresponding extension type mapping
             * needs to be added
             */
            if (hasVPMInterface) {
            	// The interface name is converted to its VPLM type name; a lookup failure is
            	// rethrown as a new VPLMIntegException carrying only the original message.
            	String vplmTypeName = null;
				try {
					vplmTypeName = VPLMxIntegDictionaryUtilities.convertMatrixTypeToVPLMType(pContext, VPMAttribute.getInterfaceName());
				} catch (VPLMIntegException lExcep) {
					throw new VPLMIntegException("addToMappingObjectMap:Unable to retrieve VPLM type name for interface.  error: "+lExcep.getMessage());
				}
                // The extension line has the form "MX object|VPLM type", e.g. "A|T".
                String mxVplmTypeMapping = MXObject.getName() + "|" + vplmTypeName;
                String extensionTypeMapping = pMappingObjectMap.get("VPLMInteg-MxToVPMExtensionTypeMapping");
                // The extension block must already be in the map, since it is matched directly.
                // The pattern is anchored per line by (?m), tolerates spaces and tabs around the
                // line, and quotes the text so "|" and other metacharacters match literally. The
                // line is added only when no existing line equals it.
                if (!Pattern.compile("(?m)^[ \\t]{0,}" + Pattern.quote(mxVplmTypeMapping) + "[ \\t]{0,}$").matcher(extensionTypeMapping).find()) {
                    // An empty block receives the line without a leading newline, so the block
                    // never starts with a blank line.
                    if (extensionTypeMapping.isEmpty()) {
                        pMappingObjectMap.put("VPLMInteg-MxToVPMExtensionTypeMapping", mxVplmTypeMapping);
                    }else {
                        pMappingObjectMap.put("VPLMInteg-MxToVPMExtensionTypeMapping", extensionTypeMapping + "\n" + mxVplmTypeMapping);
                    }
                }
            }
        }
        
        // The reverse direction puts the VPM part first; for BOTH this runs in addition to the
        // branch above.
        if(synchDirection.equals(SynchronizationDirection.VPM_To_MX) || synchDirection.equals(SynchronizationDirection.BOTH)) {
            StringBuilder builder = new StringBuilder();
            // Example with interface: interface "I", VPM attribute "c", MX object "A", attribute
            // "b" gives "I,c|A,b". The extension type block is not updated in this direction.
            if ( hasVPMInterface ) {
                builder.append(VPMAttribute.getInterfaceName()).append(",")
                	   .append(vpmAttrNameForMappingFile).append("|")
                	   .append(MXObject.getName()).append(",")
                	   .append(mxAttrNameForMappingFile);
            }else {
                builder.append(VPMObject.getName()).append(",")
                	   .append(vpmAttrNameForMappingFile).append("|")
                       .append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile);
            }
            // The choice follows the same order as the MX-to-VPM branch, with the VPM-to-MX block
            // names.
            String mappingKey = null;
            if(hasMXInterface || hasVPMInterface) {
                mappingKey = "VPLMInteg-VPMtoMxItfAttrMapping";
            }else if(kindOfMapping.equals(KindOfMapping.TYPE)) {
                mappingKey = "VPLMInteg-VPMToMxTypeAttrMapping";
            } else {
                mappingKey = "VPLMInteg-VPMToMxRelationAttrMapping";
            }
            // The same append rule applies: a newline is added before the line only when the block
            // already has content.
            if(pMappingObjectMap.containsKey(mappingKey) && !pMappingObjectMap.get(mappingKey).isEmpty()) {
            	pMappingObjectMap.put(mappingKey, pMappingObjectMap.get(mappingKey) + builder.insert(0,"\n").toString());
            }else {
            	pMappingObjectMap.put(mappingKey, builder.toString());
            }
                
        }
        
    }


    /**
     * Method to remove MappingBetween CAD and PLM
     * 
     * @param pMappingObjectMap   Map parameter
     */
    @Override
    public void removeFromMappingObjectMap(final Context pContext,
                                           Map<String, String> pMappingObjectMap) throws VPLMIntegException {
        /*
         *  Special Case. Attribute is a Basic Attributes coming as $$xxx$$ for readable MX Attributes.
         */
        String mxAttrNameForMappingFile = getMXAttribute().getName();
        // The same normalization as in add, but with SURROUNDING_BASIC_ATTR_RGX, because the name
        // becomes part of a regular expression instead of literal text.
        if (MXAttribute.isBasic()) {
            for (String lReadableBasicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects ) {
                if (getMXAttribute().getName().equalsIgnoreCase(lReadableBasicAttribute)) {
                    mxAttrNameForMappingFile = lReadableBasicAttribute;
                    break;
                }
            }
            mxAttrNameForMappingFile = SURROUNDING_BASIC_ATTR_RGX + mxAttrNameForMappingFile + SURROUNDING_BASIC_ATTR_RGX;
        }
        String vpmAttrNameForMappingFile = VPMAttribute.getName();
        if (VPMAttribute.isBasic()) {
            for (String lReadableBasicAttribute : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects ) {
                if (VPMAttribute.getName().equalsIgnoreCase(lReadableBasicAttribute)) {
                    vpmAttrNameForMappingFile = lReadableBasicAttribute;
                    break;
                }
            }
            vpmAttrNameForMappingFile = SURROUNDING_BASIC_ATTR_RGX + vpmAttrNameForMappingFile + SURROUNDING_BASIC_ATTR_RGX;
        }
        // The pattern mirrors the MX-to-VPM line written by add, with HORIZONTAL_WHITESPACES_RGX
        // at both ends to tolerate padding. The pipe is escaped as "\\|" so it matches a literal
        // bar instead of alternation.
        if (synchDirection.equals(SynchronizationDirection.MX_To_VPM) || synchDirection.equals(SynchronizationDirection.BOTH)) {
            StringBuilder builder = new StringBuilder();
            if ( hasVPMInterface) {
                builder.append(HORIZONTAL_WHITESPACES_RGX).append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile).append("\\|")
                       .append(VPMAttribute.getInterfaceName()).append(",")
                       .append(vpmAttrNameForMappingFile)
                       .append(HORIZONTAL_WHITESPACES_RGX);
            } else {
            	builder.append(HORIZONTAL_WHITESPACES_RGX).append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile).append("\\|")
                       .append(VPMObject.getName()).append(",")
                       .append(vpmAttrNameForMappingFile)
                       .append(HORIZONTAL_WHITESPACES_RGX);
            }
            String mappingKey = null;
            if (hasMXInterface || hasVPMInterface) {
                mappingKey = "VPLMInteg-MxtoVPMItfAttrMapping";
            }else if (kindOfMapping.equals(KindOfMapping.TYPE)) {
                mappingKey = "VPLMInteg-TypeAttrMapping";
            } else {
                mappingKey = "VPLMInteg-RelationAttrMapping";
            }
            if ( pMappingObjectMap.containsKey(mappingKey) && !pMappingObjectMap.get(mappingKey).isEmpty()) {
                // Every line fully matching the pattern is blanked. MULTIPLE_NEWLINE_RGX runs are
                // then collapsed to one newline, and trim removes leading and trailing newlines
                // left by a first or last line. A missing or empty block is left untouched.
                pMappingObjectMap.put(mappingKey, pMappingObjectMap.get(mappingKey).replaceAll("(?m)^" + builder.toString() + "$", "").replaceAll(MULTIPLE_NEWLINE_RGX, "\n").trim());
            }
            
            /**
             * If type mapping attribute has an interface
             * then it needs to be checked if other lines contain the same interface extension
             * col name. If it is the only one, then the extension type mapping must be removed
             */
            if (hasVPMInterface) {
                // The scan runs after the line was removed, so the removed mapping no longer
                // counts. It always reads the MX-to-VPM interface block, which must be present
                // because it is split directly.
                IPLMDictionaryPublicItf pDict= (new IPLMDictionaryPublicFactory()).getDictionary();
                boolean atLeastOneAttrWithSameItfExt = false;
                String mxToVPMItfAttrMapping = pMappingObjectMap.get("VPLMInteg-MxtoVPMItfAttrMapping");
                // Each line is split by refineRawValue. Only results with exactly four parts are
                // examined: parts 2 and 3 are taken as interface and attribute.
                for (String line : mxToVPMItfAttrMapping.split(NEWLINE_RGX)) {
                    String[] lineObjects = VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(line);
                    AttributeInfo lAttrInfo = null;
                    String lExtColValue = null;
                    if (lineObjects != null && lineObjects.length == 4 ) {
                        // The interface attribute lookup is tried first, and the item attribute
                        // lookup runs only if it returns null. Whichever result is non-null
                        // supplies the interface name to compare.
                        if ( (((lAttrInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(pContext, pDict, VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.INTERFACE, lineObjects[2], lineObjects[3])) != null || (lAttrInfo = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation(pContext, pDict, lineObjects[2], lineObjects[3])) != null ))) {
                            lExtColValue = lAttrInfo.getInterfaceName();
                        }
                        // The scan stops at the first remaining line whose attribute belongs to
                        // the same interface, since one match is enough to keep the extension
                        // line.
                        if (lExtColValue!=null && lExtColValue.equals(VPMAttribute.getInterfaceName())) {
                            atLeastOneAttrWithSameItfExt = true;
                            break;
                        }
                    }
                }
                // When no other attribute uses this interface, the extension line built exactly as
                // in add is removed.
                if (!atLeastOneAttrWithSameItfExt) {
                	String vplmTypeName = null;
    				try {
    					vplmTypeName = VPLMxIntegDictionaryUtilities.convertMatrixTypeToVPLMType(pContext, VPMAttribute.getInterfaceName());
    				} catch (VPLMIntegException lExcep) {
    					throw new VPLMIntegException("addToMappingObjectMap:Unable to retrieve VPLM type name for interface.  error: "+lExcep.getMessage());
    				}
                    String mxVplmTypeMapping = MXObject.getName() + "|" + vplmTypeName;
                    String extensionTypeMapping = pMappingObjectMap.get("VPLMInteg-MxToVPMExtensionTypeMapping");
                    // contains is a quick substring test. The actual removal uses a per-line
                    // anchored pattern that also tolerates surrounding spaces and tabs.
                    if (extensionTypeMapping.contains(mxVplmTypeMapping)) {
                        String regexp = "(?m)^[ \\t]{0,}" + MXObject.getName() + "\\|" + vplmTypeName + "[ \\t]{0,}$";
                        if ( pMappingObjectMap.containsKey("VPLMInteg-MxToVPMExtensionTypeMapping") && !pMappingObjectMap.get("VPLMInteg-MxToVPMExtensionTypeMapping").isEmpty()) {
                            pMappingObjectMap.put("VPLMInteg-MxToVPMExtensionTypeMapping", pMappingObjectMap.get("VPLMInteg-MxToVPMExtensionTypeMapping").replaceAll(regexp, "").replaceAll(MULTIPLE_NEWLINE_RGX, "\n").trim());
                        }
                    }
                }
            }
        }
        
        // Reverse-direction removal touches only the VPM-to-MX attribute blocks; the extension
        // type block is handled only in the branch above.
        if(synchDirection.equals(SynchronizationDirection.VPM_To_MX) || synchDirection.equals(SynchronizationDirection.BOTH)) {
            StringBuilder builder = new StringBuilder();
            if ( hasVPMInterface ) {
                builder
                	   .append(HORIZONTAL_WHITESPACES_RGX).append(VPMAttribute.getInterfaceName()).append(",")
                	   .append(vpmAttrNameForMappingFile).append("\\|")
                       .append(MXObject.getName()).append(",")
                       .append(mxAttrNameForMappingFile)
                       .append(HORIZONTAL_WHITESPACES_RGX);
            }else {
            	builder
            	   .append(HORIZONTAL_WHITESPACES_RGX).append(VPMObject.getName()).append(",")
            	   .append(vpmAttrNameForMappingFile).append("\\|")
                   .append(MXObject.getName()).append(",")
                   .append(mxAttrNameForMappingFile)
                   .append(HORIZONTAL_WHITESPACES_RGX);
            }
            String mappingKey = null;
            if(hasMXInterface || hasVPMInterface) {
                mappingKey = "VPLMInteg-VPMtoMxItfAttrMapping";
            }else if(kindOfMapping.equals(KindOfMapping.TYPE)) {
                mappingKey = "VPLMInteg-VPMToMxTypeAttrMapping";
            } else {
                mappingKey = "VPLMInteg-VPMToMxRelationAttrMapping";
            }
            // This uses the same blank-collapse-trim sequence as the other branch, so the
            // remaining lines stay one per line with no blank gaps.
            if (pMappingObjectMap.containsKey(mappingKey) && !pMappingObjectMap.get(mappingKey).isEmpty()) {
                pMappingObjectMap.put(mappingKey, pMappingObjectMap.get(mappingKey).replaceAll("(?m)^" + builder.toString() + "$", "").replaceAll(MULTIPLE_NEWLINE_RGX, "\n").trim());
            }
        }
    }



    /**
     * Checks if the given mapping links the same entities in the opposite direction
     * @param pMapping mapping to compare
     * @return boolean is the given mapping symmetric to this one
     */
    @Override
    public boolean isSymmetricTo(MappingInfo pMapping) {
        // Every entity, the kind and both interface flags must match, and the directions must be
        // exactly opposite single directions. Example: this VPM_To_MX and the other MX_To_VPM
        // gives true; if either side is BOTH, the result is false.
        if (pMapping instanceof MappingAttributeInfo == false) {
            return false;
        }
        if (((MappingAttributeInfo)pMapping).VPMObject.equals(VPMObject) &&
            ((MappingAttributeInfo)pMapping).MXObject.equals(MXObject) &&
            ((MappingAttributeInfo)pMapping).VPMAttribute.equals(VPMAttribute) &&
            ((MappingAttributeInfo)pMapping).MXAttribute.equals(MXAttribute) &&
            ((MappingAttributeInfo)pMapping).kindOfMapping.equals(kindOfMapping) &&
            hasMXInterface == ((MappingAttributeInfo)pMapping).hasMXInterface &&
            hasVPMInterface == ((MappingAttributeInfo)pMapping).hasVPMInterface &&
            (((((MappingAttributeInfo)pMapping).synchDirection.equals(SynchronizationDirection.MX_To_VPM)) &&
            (synchDirection.equals(SynchronizationDirection.VPM_To_MX))) ||
            (((MappingAttributeInfo)pMapping).synchDirection.equals(SynchronizationDirection.VPM_To_MX) &&
              synchDirection.equals(SynchronizationDirection.MX_To_VPM)))) {
                return true;
        }
        return false;
    }

    /**
     * Checks if this mapping is already contained in a given mapping
     * @param pMapping: mapping to compare
     * @return boolean are there equivalences
     */
    public boolean isContainedIn(MappingAttributeInfo pMapping) {
        // The argument must be non-null. Entities, kind and flags must match, and the other
        // mapping's direction must equal this one or be BOTH. Example: this MX_To_VPM in a BOTH
        // mapping gives true, but this BOTH in an MX_To_VPM mapping gives false, so the test is
        // not symmetric.
        if (pMapping.VPMObject.equals(VPMObject) &&
            pMapping.MXObject.equals(MXObject) &&
            pMapping.VPMAttribute.equals(VPMAttribute) &&
            pMapping.MXAttribute.equals(MXAttribute) &&
            pMapping.kindOfMapping.equals(kindOfMapping) &&
            hasMXInterface == pMapping.hasMXInterface &&
            hasVPMInterface == pMapping.hasVPMInterface &&
            (pMapping.synchDirection.equals(synchDirection) ||
              (pMapping.synchDirection.equals(SynchronizationDirection.BOTH)))) {
                return true;
        }
        return false;
    }

    /**
     * Checks if this attribute mapping has a symmetric mapping in a list of mappings
     * @param pMappingList list of mappings to check
     * @return a symmetric parameter 
     */
    public MappingAttributeInfo hasSymmetricMappingContainedIn(List<MappingAttributeInfo> pMappingList) {
        // A null list yields null; otherwise the first symmetric mapping in list order is
        // returned, or null when none is found.
        if (pMappingList == null) {
            return null;
        }
        for (MappingAttributeInfo mappingInfo : pMappingList) {
            if (isSymmetricTo(mappingInfo)) {
                return mappingInfo;
            }
        }
        return null;
    }


    /**
     * VPM Attribute setter
     * @param pAttrInfo
     */
    public void setVPMAttribute(AttributeInfo pAttrInfo) {
        // Replacing the attribute does not recompute hasVPMInterface, so the flag keeps its
        // earlier value unless setHasVPMInterface is also called.
        VPMAttribute = pAttrInfo;
    }

    /**
     * MX Attribute setter
     * @param pAttrInfo
     */
    public void setMXAttribute(AttributeInfo pAttrInfo) {
        // As with the VPM setter, hasMXInterface is left unchanged.
        MXAttribute = pAttrInfo;
    }

    /**
     * VPMInterface setter
     * @param pHasInterface
     */
    public void setHasVPMInterface(boolean pHasInterface) {
        // This overrides the flag derived by the first constructor; it changes which blocks and
        // prefixes add and remove use.
        hasVPMInterface = pHasInterface;
    }

    /**
     * MX Interface setter
     * @param pHasInterface
     */
    public void setHasMXInterface(boolean pHasInterface) {
        hasMXInterface = pHasInterface;
    }

    /**
     * MX is always printed on the left: BOTH shows " <--> ", MX_To_VPM shows " ---> ", and any
     * other direction shows " <--- ".
     */
    @Override
    public String toString() {
        return "MX: " + MXObject.getName() + ", " + MXAttribute.getName()
            + (synchDirection.equals(SynchronizationDirection.BOTH) ? " <--> " : synchDirection.equals(SynchronizationDirection.MX_To_VPM) ? " ---> " : " <--- ")
            + "VPM: " + VPMObject.getName() + ", " + VPMAttribute.getName();
    }
    
    
    /**
     * Checks if this attribute mapping has the same involved object 
     * @param pAttrMapping mapping to compare
     * @return boolean: do both mapping involve the same object
     */
    public boolean involvesSameEntities(MappingAttributeInfo pAttrMapping) {
        // Unlike isContainedIn and isSymmetricTo, direction and interface flags are ignored; only
        // the two objects, the two attributes and the kind are compared.
        if (pAttrMapping.VPMObject.equals(VPMObject) &&
            pAttrMapping.MXObject.equals(MXObject) &&
            pAttrMapping.VPMAttribute.equals(VPMAttribute) &&
            pAttrMapping.MXAttribute.equals(MXAttribute) &&
            pAttrMapping.kindOfMapping.equals(kindOfMapping)) {
                return true;
        }
        return false;
    }

    /**
     * Identity short-circuits before any field is read.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Direction is compared but the interface flags are not, so two mappings differing only in
        // hasVPMInterface are equal. Attributes compare by name alone, as AttributeInfo.equals
        // does.
        if (obj instanceof MappingAttributeInfo &&
            ((MappingAttributeInfo)obj).VPMObject.equals(VPMObject) &&
            ((MappingAttributeInfo)obj).MXObject.equals(MXObject) &&
            ((MappingAttributeInfo)obj).VPMAttribute.equals(VPMAttribute) &&
            ((MappingAttributeInfo)obj).MXAttribute.equals(MXAttribute) &&
            ((MappingAttributeInfo)obj).kindOfMapping.equals(kindOfMapping) &&
            ((MappingAttributeInfo)obj).synchDirection.equals(synchDirection)) {
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The same six fields as equals are hashed, so equal mappings share a hash code;
        // attributes contribute only their names through AttributeInfo.hashCode.
        return Objects.hash(synchDirection, kindOfMapping, VPMObject, VPMAttribute, MXObject, MXAttribute);
    }

    /**
     * Setter for the default value flag
     * @param pIsDefaultValue
     */
    public void setDefaultValue(boolean pIsDefaultValue) {
        // This stores the inherited isDefaultValue flag; none of the add, remove or comparison
        // methods above read it.
        this.isDefaultValue = pIsDefaultValue;
    }
}
