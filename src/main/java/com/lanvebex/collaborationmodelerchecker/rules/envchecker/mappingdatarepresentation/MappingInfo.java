package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerAttrTestInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerRefinedAttrValue;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegration.util.VPLMxIntegDictionaryUtilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * This class serves to structure data for mapping information
 */
public abstract class MappingInfo {
    
    /**
     * Regular expression representing any number of horizontal white space characters ($[ \\t]{0,}$)
     */
    public static final String HORIZONTAL_WHITESPACES_RGX = "[ \\t]{0,}";
    
    /**
     * Regular expression representing multiple new-line characters ($[\\n]{2,}$)
     */
    public static final String MULTIPLE_NEWLINE_RGX = "[\\n]{2,}";

    /**
     * Character used to separate sub objects in preferences. ( $, $)
     */
    public static final String COMMA_SEPARATOR_STR = ",";
    
    /**
     * Character used to separate elements in preferences. ( $\n$)
     */
    public static final String NEWLINE_STR = "\n";
    
    /**
     * String valid RGX representing character used to separate elements in preferences. ( $\\n$)
     */
    public static final String NEWLINE_RGX = "\\n";
    
    
    /**
     * Character used to separate attributes and their origin. ( $|$)
     */
    public static final String PIPE_SEPARATOR_STR = "|";
    
    /**
     * Regular expression associated to character used to separate attributes and their origin. ( $\\|$ )
     */
    public static final String PIPE_SEPARATOR_RGX = "\\|";
    
    /**
     * String representing an empty string ($$)
     */
    public static final String EMPTY_STR = "";
    
    /**
     * Character used to delimit basic (ie literal) values in attributes. ( $$$$)
     */
    public static final String SURROUNDING_BASIC_ATTR_STR = "$$";
    
    /**
     * Regular expression associated to character used to delimit basic (ie literal) values in attributes. ( $\\$\\$$)
     */
    public static final String SURROUNDING_BASIC_ATTR_RGX = "\\$\\$";
    
    public void setVPMObject(TypeOrRelInfo VPMObject) {
        this.VPMObject = VPMObject;
    }

    public void setMXObject(TypeOrRelInfo MXObject) {
        this.MXObject = MXObject;
    }

    public void setKindOfMapping(KindOfMapping kindOfMapping) {
        this.kindOfMapping = kindOfMapping;
    }
    
    /*
    Following fields define the preferences to use
     ie which check is mapped to which preference
     */
    public static List<String> typeOrRelMappingAttributes = new ArrayList<String>(Arrays.asList("VPLMInteg-TypeMapping","VPLMInteg-RelationMapping","VPLMInteg-VPMToMxTypeMapping","VPLMInteg-VPMToMxRelationMapping"));
    
    /**
     * These are the preference names for MX-to-VPM type and relation attribute mappings.
     * Membership in this list or the interface one below makes an attribute line MX_To_VPM.
     */
    public static List<String> MXToVPMtypeOrRelAttrMappingAttributes = new ArrayList<String>(Arrays.asList("VPLMInteg-TypeAttrMapping","VPLMInteg-RelationAttrMapping"));
    public static List<String> VPMToMXtypeOrRelAttrMappingAttributes = new ArrayList<String>(Arrays.asList("VPLMInteg-VPMToMxTypeAttrMapping","VPLMInteg-VPMToMxRelationAttrMapping"));
    
    /**
     * Lines from this preference are handled as interface attribute mappings, where the line may
     * name an interface or a parent type rather than the mapped type.
     */
    public static List<String> MXToVPMinterfaceAttrMappingAttributes = new ArrayList<String>(Arrays.asList("VPLMInteg-MxtoVPMItfAttrMapping"));
    public static List<String> VPMToMXinterfaceAttrMappingAttributes = new ArrayList<String>(Arrays.asList("VPLMInteg-VPMtoMxItfAttrMapping"));

    
    /**
     * The VPM (we can see it as the source) object
     */
    protected TypeOrRelInfo VPMObject;
    
    /**
     * The MX (we can see it as the target) object
     */
    protected TypeOrRelInfo MXObject;

    /**
     * Direction of the synchronization
     */
    protected SynchronizationDirection synchDirection;
    
    /**
     * Kind of mapping
     */
    protected KindOfMapping kindOfMapping;
    
    /**
     * Indicate if it is a default desired mapping
     */
    protected boolean isDefaultValue = false;
            
    
    /**
     * Description of the constructor
     * @param VPMObject_p The VPM object
     * @param MXObject_p The MX object
     * @param synchDirection_p The synchronization direction
     * @param kindOfMapping_p The kind of mapping (type or relation)
     */
    protected MappingInfo(TypeOrRelInfo VPMObject_p, TypeOrRelInfo MXObject_p
            , SynchronizationDirection synchDirection_p, KindOfMapping kindOfMapping_p) {
        
        //initiate fields
        this.VPMObject = VPMObject_p;
        this.MXObject = MXObject_p;
        this.synchDirection = synchDirection_p;
        this.kindOfMapping = kindOfMapping_p;
    }

    
    /**
     * Return the VPM object
     */
    public TypeOrRelInfo getVPMObject() {
        return this.VPMObject;
    }


    /**
     * Return the MX object
     */
    public TypeOrRelInfo getMXObject() {
        return this.MXObject;
    }
    
    
    /**
     * Indicate if is a default mapping
     * @return true if it is a default mapping
     */
    public boolean isDefaultValue() {
        return isDefaultValue;
    }
    
    
    /**
     * Set it as default value
     */
    public void setAsDefaultValue() {
        // Nothing in this class clears the flag once set. getStructuredMapping sets the field
        // directly instead of calling this method.
        this.isDefaultValue = true;
    }
    
    /**
     * Return the synchronization direction of the data
     */
    public SynchronizationDirection getSynchDirection() {
        return this.synchDirection;
    }
    
    /**
     * Return the kind of mapping
     */
    public KindOfMapping getKindOfMapping() {
        return this.kindOfMapping;
    }
    
    
    /**
     * To set the synch direction
     * @param direction_p The synchronization direction
     */
    public void setSynchDirection(SynchronizationDirection direction_p) {
        // This is used to widen a mapping to BOTH when its symmetric counterpart is found.
        this.synchDirection = direction_p;
    }

    
    /**
     * To add a mapping info to a map
     * @param mappingObjectMap_p the map to update
     * @throws VPLMIntegException
     */
    public abstract void addToMappingObjectMap(Context context_p, Map<String,String> mappingObjectMap_p) throws VPLMIntegException;

    
    /**
     * To remove a mapping info from a map
     * @param mappingObjectMap_p the map to update
     * @throws VPLMIntegException
     */
    public abstract void removeFromMappingObjectMap(Context context_p, Map<String,String> mappingObjectMap_p) throws VPLMIntegException;
    
    /**
     * To check if there is symmetry with the definition of a MappingInfo
     * @return true if the given mapping is symmetric to this one
     */
    public abstract boolean isSymmetricTo(MappingInfo mapping);


    /**
     * Method to extract from attributes Matrix the corresponding informations and store it into MappingInfo objects
     * @param context_p
     * @param attribute_p map of all the attributes of currently analyzed ruleEnvironmentInfo
     * @param testInformations_p test informations of each attribute
     * @return the list of all MappingInfo in ruleEnvironmentInfo
     */
    public static final List<MappingTypeRelInfo> getStructuredMapping(Context context_p
            , Map<String,List<MappingCheckerRefinedAttrValue>> attribute_p, Map<String,MappingCheckerAttrTestInformation> testInformations_p, boolean isDeploymentMapping_p) {            
        
        //construct the dictionary object to read dico information
        IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
        List<MappingTypeRelInfo> mappings_l = new LinkedList<MappingTypeRelInfo>();
        
        for (Map.Entry<String, List<MappingCheckerRefinedAttrValue>> entry_p : attribute_p.entrySet()) {
            // Every key in attribute_p must also be a key of testInformations_p, or this lookup
            // throws a NullPointerException. Only type and relation mapping preferences are
            // handled here. Attribute preferences are read later by getMappingAttributeList.
            if (!testInformations_p.get(entry_p.getKey()).isTypeRelMappingAttribute()) {
                continue;
            }
            MappingCheckerRefinedAttrValue[] defaultPreferences_l = testInformations_p.get(entry_p.getKey()).getOotbValue();

		    //get the direction of the synch
		    SynchronizationDirection direction_l = SynchronizationDirection.MX_To_VPM; // default case
		    KindOfMapping kindOfMapping_l = KindOfMapping.RELATION;
		    // Any origin other than "VPM" keeps the MX_To_VPM default.
		    if (testInformations_p.get(entry_p.getKey()).getOrigin().equals("VPM")) { // values hosted in the VPM world, the others are in the MX world
		        direction_l = SynchronizationDirection.VPM_To_MX;
		    }
		    // The kind stays RELATION unless the preference is flagged as a type mapping.
		    if (testInformations_p.get(entry_p.getKey()).isTypeMappingAttribute()) {	        
                kindOfMapping_l = KindOfMapping.TYPE;
            }
		    
		    //for each attribute of the given preference
		    for (MappingCheckerRefinedAttrValue attrValue_p : entry_p.getValue()) {
		        
		        //be sure we get a valid mapping
		        if (attrValue_p.getValues().length != 3) {
		            // Lines with any other element count are skipped silently, because the index
		            // reads below assume exactly three parts.
		            continue;
		        }

		        //local fields
		        String VPMName_l = null, MXName_l = null;
		        
		        String relOrAttrName_l = attrValue_p.getValues()[1];
		        // A type or relation line has three parts: the source name, the relation or
		        // attribute name, and the target name. The source is the MX side unless the
		        // preference is hosted in VPM. For example, {"A","r","B"} from an MX-hosted
		        // preference gives MX "A", VPM "B" and middle part "r". From a VPM-hosted
		        // preference the same line gives VPM "A" and MX "B".
		        if (direction_l.equals(SynchronizationDirection.MX_To_VPM)) {
		            VPMName_l = attrValue_p.getValues()[2];
		            MXName_l = attrValue_p.getValues()[0];
		        } else {
		            VPMName_l = attrValue_p.getValues()[0];
		            MXName_l = attrValue_p.getValues()[2];
		        }
		        
		        TypeOrRelInfo mxType_l = null;
                TypeOrRelInfo vpmType_l = null;

                //get the mapping information
                mxType_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getTypeOrRelInformation(context_p, dictionary, (kindOfMapping_l.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, MXName_l);
                vpmType_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getTypeOrRelInformation(context_p, dictionary, (kindOfMapping_l.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, VPMName_l);
		        

    		    //unexisting mapping ?!
                if (mxType_l == null || vpmType_l == null) {
        		    // If either end is unknown to the dictionary, the line is dropped and no
        		    // attribute mappings are collected for it.
        		    continue;
                }


    		    //create the MappingInfo object
                MappingTypeRelInfo mappingTypeRelInfo_l = new MappingTypeRelInfo(vpmType_l, mxType_l, relOrAttrName_l, direction_l, kindOfMapping_l, null);

                //get preference associated to this mapping if exists
                if (defaultPreferences_l != null) {
                    for (int i = 0; i < defaultPreferences_l.length; ++i) {
                        if (attrValue_p.equals(defaultPreferences_l[i])) {
                            //the related functionality, if any, is enabled through an environment variable
                            if (defaultPreferences_l[i].isNeverChecked() || (defaultPreferences_l[i].getRelatedFunctionality() == null) || Boolean.parseBoolean(System.getenv(defaultPreferences_l[i].getRelatedFunctionality()))) {
                                //mark as default mapping
                                mappingTypeRelInfo_l.isDefaultValue = true;
                            }
                            break;
                        }
                    }
                }
    		    //check if the mapping is not already present (in an equivalent way)
    		    MappingTypeRelInfo alreadyPresentMapping_l = mappingTypeRelInfo_l.hasSymmetricMappingContainedIn(mappings_l);
                
    		    //if a mapping is already in the list containing a symmetric mapping we will update the synch direction in BOTH way
    		    if (alreadyPresentMapping_l != null) {
    		        alreadyPresentMapping_l.setSynchDirection(SynchronizationDirection.BOTH);
    		        
    		        //we update its attribute mapping list (get all attribute mapping for this case)
    		        try {
                        // Attribute mappings are gathered using the newer object's direction and
                        // appended to the kept entry's list, so a BOTH entry ends up holding the
                        // attribute lines of both directions. A MatrixException leaves that list
                        // partly filled and is not reported.
                        getMappingAttributeList(context_p, attribute_p, mappingTypeRelInfo_l, alreadyPresentMapping_l.getAttributeMappingList(), testInformations_p);
                    } catch (MatrixException e) {
                        //do nothing
                    }
    		    } else {
    
                    //get all attribute mapping for this case
                    List<MappingAttributeInfo> mapping_l = new LinkedList<MappingAttributeInfo>();
                    try {
                        getMappingAttributeList(context_p, attribute_p, mappingTypeRelInfo_l, mapping_l, testInformations_p);
                    } catch (MatrixException e) {
                        //do nothing
                    }
                    //add the list to the mapping
                    mappingTypeRelInfo_l.setAttributeMappingList(mapping_l);
                    
                    //add it to the resulting list
                    mappings_l.add(mappingTypeRelInfo_l);
    		    }
		    }
		}
        
        // The order follows the iteration order of attribute_p and then the preference values. An
        // entry merged into BOTH keeps the position of the line first seen.
        return mappings_l;
    }
    
    
    /**
     * Method to extract from attributes Matrix the corresponding informations and store it into MappingAttributeInfo objects
     * @param context_p
     * @param attributes_p map of all the attributes of currently analyzed ruleEnvironmentInfo
     * @param mappingInfo_p the type/relation mapping whose attribute mappings are searched
     * @param list_p the list filled with the attribute mappings
     * @param testInformations_p test informations of each attribute
     * @throws MatrixException 
     */
    private static void getMappingAttributeList(Context context_p, Map<String,List<MappingCheckerRefinedAttrValue>> attributes_p, MappingInfo mappingInfo_p, List<MappingAttributeInfo> list_p, Map<String,MappingCheckerAttrTestInformation> testInformations_p) throws MatrixException {

        //construct the dictionary object to read dico information
        IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
        List<String> attrNameToCheck_l = new LinkedList<String>();
        // Only MX_To_VPM selects the MX-to-VPM preference names. Any other direction, BOTH
        // included, selects the VPM-to-MX names. Callers in this class always pass a mapping whose
        // direction is still one-way.
        if (mappingInfo_p.getSynchDirection().equals(SynchronizationDirection.MX_To_VPM)) {
            attrNameToCheck_l.addAll(MXToVPMtypeOrRelAttrMappingAttributes);
            attrNameToCheck_l.addAll(MXToVPMinterfaceAttrMappingAttributes);
        } else {
            attrNameToCheck_l.addAll(VPMToMXtypeOrRelAttrMappingAttributes);
            attrNameToCheck_l.addAll(VPMToMXinterfaceAttrMappingAttributes);
        }

        //get the desired attribute mapping
        for (Map.Entry<String, List<MappingCheckerRefinedAttrValue>> entry_p : attributes_p.entrySet()) {
            if (!attrNameToCheck_l.contains(entry_p.getKey())) {
                continue;
            }
            
            //get the default value
            MappingCheckerRefinedAttrValue[] defaultPreferences_l = testInformations_p.get(entry_p.getKey()).getOotbValue();

            //for each attribute of the given preference
            for (MappingCheckerRefinedAttrValue attrValue_p : entry_p.getValue()) {

                //be sure we get a valid mapping
                if (attrValue_p.getValues().length != 4) {
                    continue;
                }
                
                //get the direction of the synch
                boolean isMxToVpm_l = MXToVPMtypeOrRelAttrMappingAttributes.contains(entry_p.getKey()) || MXToVPMinterfaceAttrMappingAttributes.contains(entry_p.getKey());
                SynchronizationDirection direction_l = isMxToVpm_l ? SynchronizationDirection.MX_To_VPM : SynchronizationDirection.VPM_To_MX;

                //retrieve the kind of mapping
                KindOfMapping kindOfMapping_l = mappingInfo_p.getKindOfMapping();
                
                
                //local fields
                String VPMName_l = null, VPMAttributeName_l = null, MXName_l = null, MXAttributeName_l = null;
                
                //retrieve all mapping information
                if (isMxToVpm_l) {
                    VPMName_l = attrValue_p.getValues()[2];
                    VPMAttributeName_l = attrValue_p.getValues()[3];
                    MXName_l = attrValue_p.getValues()[0];
                    MXAttributeName_l = attrValue_p.getValues()[1];
                } else {
                    VPMName_l = attrValue_p.getValues()[0];
                    VPMAttributeName_l = attrValue_p.getValues()[1];
                    MXName_l = attrValue_p.getValues()[2];
                    MXAttributeName_l = attrValue_p.getValues()[3];
                }

                //for typeAttrMapping concerning the analyzed mapping
                if (mappingInfo_p.getMXObject().getName().equals(MXName_l) && mappingInfo_p.getVPMObject().getName().equals(VPMName_l)
                        && (MXToVPMtypeOrRelAttrMappingAttributes.contains(entry_p.getKey()) || VPMToMXtypeOrRelAttrMappingAttributes.contains(entry_p.getKey()))) {
                    AttributeInfo mxAttrInfo_l = null;
                    AttributeInfo vpmAttrInfo_l = null;

                    //this is default preference
                    boolean isDefaultPreference_l = false;
                    if (defaultPreferences_l != null) {
                        for (int i = 0; i < defaultPreferences_l.length; ++i) {
                            if (attrValue_p.equals(defaultPreferences_l[i])) {
                                //the related functionality, if any, is enabled through an environment variable
                                if (defaultPreferences_l[i].isNeverChecked() || (defaultPreferences_l[i].getRelatedFunctionality() == null) || Boolean.parseBoolean(System.getenv(defaultPreferences_l[i].getRelatedFunctionality()))) {
                                    //mark as default preference
                                    isDefaultPreference_l = true;
                                }
                                break;
                            }
                        }
                    }
                    //this is already default preference in the preferences
                    if (isDefaultPreference_l && (VPMAttributeName_l.equals("$$EFFECTIVITY$$") || MXAttributeName_l.equals("$$EFFECTIVITY$$"))) {
                        continue;
                    }
                
                    //get the attributes informations
                    mxAttrInfo_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(context_p, dictionary, (mappingInfo_p.kindOfMapping.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, MXName_l, MXAttributeName_l);
                    vpmAttrInfo_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(context_p, dictionary, (mappingInfo_p.kindOfMapping.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, VPMName_l, VPMAttributeName_l);
                    
                    //if no attributes, don't create any mappingAttribut
                    if (mxAttrInfo_l == null || vpmAttrInfo_l == null) { //no need to check for the others params
                        continue;
                    }
                    
                    //create the MappingAttributeInfo object
                    MappingAttributeInfo mappingAttributeInfo_l = new MappingAttributeInfo(mappingInfo_p.getVPMObject(), vpmAttrInfo_l, mappingInfo_p.getMXObject(), mxAttrInfo_l, direction_l, kindOfMapping_l);
                    
                    //set default value
                    if (isDefaultPreference_l) {
                        mappingAttributeInfo_l.isDefaultValue = true;
                    }
                    
                    // A symmetric attribute mapping already in the list is switched to BOTH
                    // instead of adding a second entry.
                    MappingAttributeInfo alreadyPresentAttrMapping_l = mappingAttributeInfo_l.hasSymmetricMappingContainedIn(list_p);
                    
                    //if a mapping is already in the list containing a symmetric mapping we will update the synch direction in BOTH way
                    if (alreadyPresentAttrMapping_l != null) {
                        alreadyPresentAttrMapping_l.setSynchDirection(SynchronizationDirection.BOTH);
                    } else {
                        //add it to the resulting list
                        list_p.add(mappingAttributeInfo_l);
                    }
                //for interface attribute mapping
                } else if (MXToVPMinterfaceAttrMappingAttributes.contains(entry_p.getKey()) || VPMToMXinterfaceAttrMappingAttributes.contains(entry_p.getKey())) {
                    
                    //check if it is a real interface attribute mapping
                    /* for that we will check if there is at least one interface in MX that is linked to the MX class that is involved in the mapping
                    */
                    //get the class corresponding to the MX object involved in the mapping
                    try {
                        IPLMDictionaryPublicClassItf MXTypeClass_l = dictionary.getClass(context_p, mappingInfo_p.getMXObject().getName());
                        
                        // The line is skipped when the mapping's MX type is not in the dictionary
                        // or is not a kind of the type named in the line.
                        if (MXTypeClass_l == null || !MXTypeClass_l.isKindOf(context_p, MXName_l)) {//not sure the Class exists in this dico or doesn't inheritate from MXName_l
                            continue;
                        }
                        
                        AttributeInfo mxAttr_l = null;
                        AttributeInfo vpmAttr_l = null;
                        
                        //this is default preference
                        boolean isDefaultPreference_l = false;
                        if (defaultPreferences_l != null) {
                            for (int i = 0; i < defaultPreferences_l.length; ++i) {
                                if (attrValue_p.equals(defaultPreferences_l[i])) {
                                    //the related functionality, if any, is enabled through an environment variable
                                    if (defaultPreferences_l[i].isNeverChecked() || (defaultPreferences_l[i].getRelatedFunctionality() == null) || Boolean.parseBoolean(System.getenv(defaultPreferences_l[i].getRelatedFunctionality()))) {
                                        //mark as default preference
                                        isDefaultPreference_l = true;
                                    }
                                    break;
                                }
                            }
                        }
            
                        //check that the VPM type/relation is linked with the corresponding interface : only for target interfaces
                        IPLMDictionaryPublicClassItf VPMTypeClass_l = dictionary.getClass(context_p, mappingInfo_p.getVPMObject().getName());
                        IPLMDictionaryPublicInterfaceItf itfLinkedToVPM = null;
                        // When the VPM name in the line is not the mapping's VPM type or one of
                        // its parents, it is looked up as an interface.
                        if (VPMTypeClass_l == null || !VPMTypeClass_l.isKindOf(context_p, VPMName_l)) {//it is an interface
                            try {
                                itfLinkedToVPM = dictionary.getInterface(context_p, VPMName_l);
                                boolean match = false;
                                if (itfLinkedToVPM != null) {
                                    for (IPLMDictionaryPublicClassItf compatibleType_l : (List<IPLMDictionaryPublicClassItf>) (List) itfLinkedToVPM.getTypes(context_p)) {

                                        // The interface matches when it is attached to the
                                        // mapping's VPM type itself, or to a type that the VPM
                                        // class is a kind of.
                                        if (compatibleType_l.getName().equals(mappingInfo_p.VPMObject.getName()) || (VPMTypeClass_l != null && VPMTypeClass_l.isKindOf(context_p, compatibleType_l.getName()))) {
                                            match = true;
                                            break;
                                        }
                                    }
                                    
                                    //current VPM interface is not linked to the analyzed type or to its vpm parent
                                    if (!match) {
                                        // An interface attached to neither is skipped. A name that
                                        // is not an interface at all falls through to the lookups
                                        // below.
                                        continue;
                                    }
                                }

                                //interface which is neither a deployment interface nor a default preference
                                if (itfLinkedToVPM != null && !itfLinkedToVPM.isDeploymentInterface(context_p) && !isDefaultPreference_l) { //no need to check for the others params
                                    // Interfaces that are neither deployment interfaces nor part
                                    // of a default preference are not taken into account.
                                    continue;
                                }
                                
                                //read the VPM attribute from the deployment interface or the interface of a default preference
                                if (itfLinkedToVPM != null && (itfLinkedToVPM.isDeploymentInterface(context_p) || isDefaultPreference_l) && match) {
                                    IPLMDictionaryPublicAttributeItf VPMitfAttr_l = itfLinkedToVPM.getAttribute(context_p, VPMAttributeName_l);
                                    if (VPMitfAttr_l != null) {
                                        // The NLS value is read in the context of the interface
                                        // name.
                                        vpmAttr_l = new AttributeInfo(VPMAttributeName_l, VPMName_l, VPMitfAttr_l.isBasicAttribute(), VPMitfAttr_l.getPrimitive(context_p), VPMitfAttr_l.getDefaultValue(context_p), VPMitfAttr_l.getAuthorizedValues(context_p), VPMitfAttr_l.getNLSValue(context_p, itfLinkedToVPM.getName()));
                                    }
                                }
                            } catch (MatrixException e) {
                                // traced and the line skipped by the catch below
                                throw e;
                            }    
                        }
                        
                        //this can append in case of attribute on point/facade type/relation rather than an interface
                        if (vpmAttr_l == null) {
                            // Lookup order is the interface attribute of the named object first,
                            // then the public attribute of the type or relation. The line is
                            // skipped if neither exists.
                            vpmAttr_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation(context_p, dictionary, VPMName_l, VPMAttributeName_l);
                            if (vpmAttr_l == null) {
                                //get the attributes informations from the types if not found at the point/facade
                                vpmAttr_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(context_p, dictionary, (mappingInfo_p.kindOfMapping.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, VPMName_l, VPMAttributeName_l);    
                                if (vpmAttr_l == null) {
                                    continue;
                                }
                            }
                        }
                        
                        //get the attribute from the interface
                        mxAttr_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation(context_p, dictionary, MXName_l, MXAttributeName_l);
                        if (mxAttr_l == null) {
                            //get the attribute from the types if not found at the interface
                            mxAttr_l = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation(context_p, dictionary, (mappingInfo_p.kindOfMapping.equals(KindOfMapping.TYPE)) ? VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.TYPE : VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject.RELATION, MXName_l, MXAttributeName_l);
                            if (mxAttr_l == null) {
                                continue;
                            }
                        }
                            
                        //this is not an attribute of an interface or the attribute has not been found
                        if (vpmAttr_l.getInterfaceName() == null && mxAttr_l.getInterfaceName() == null) {
                            continue;
                        }

                        //create the MappingAttributeInfo object
                        MappingAttributeInfo mappingAttributeInfo_l = new MappingAttributeInfo(mappingInfo_p.getVPMObject(), vpmAttr_l, mappingInfo_p.getMXObject(), mxAttr_l, (vpmAttr_l.getInterfaceName() != null), (mxAttr_l.getInterfaceName() != null), direction_l, kindOfMapping_l);
                        
                        //set default value
                        if (isDefaultPreference_l) {
                            mappingAttributeInfo_l.isDefaultValue = true;
                        }
                        
                        MappingAttributeInfo alreadyPresentAttrMapping_l = mappingAttributeInfo_l.hasSymmetricMappingContainedIn(list_p);
                        
                        //if a mapping is already in the list containing a symmetric mapping we will update the synch direction in BOTH way
                        if (alreadyPresentAttrMapping_l != null) {
                            alreadyPresentAttrMapping_l.setSynchDirection(SynchronizationDirection.BOTH);
                        } else {
                            //add it to the resulting list
                            list_p.add(mappingAttributeInfo_l);
                        }
                    } catch (MatrixException e) {
                        // Any dictionary error in this branch is traced and the line is skipped.
                        // Later lines are still processed.
                        VPLMIntegTraceUtil.trace(context_p, "MappingInfo.getAttributeList - error : Usage of public dictionary led to an error (" + e.getMessage()+ ")");
                    }
                }
            }
        }
    }
    
    /**
     * For a given mapping, find all the mapping which are the parents of it.
     * @param context_p
     * @param target_p
     * @param mappings_p
     * @return list of the Type/Relation Mapping that are parent of the given Type/Relation Mapping
     */
    public static List<MappingTypeRelInfo> getParentMappingLines(Context context_p, MappingTypeRelInfo target_p, List<MappingTypeRelInfo> mappings_p) {

        //local fields
        List<MappingTypeRelInfo> result_l = new LinkedList<MappingTypeRelInfo>();
        
        //get all the mapping lines that are parent of a given one
        for (MappingTypeRelInfo candidate_l : mappings_p) {
            //a mapping can't be itself a parent of itself
            if (candidate_l == target_p) {
                // This is an identity test, not equals. A distinct but equal mapping object can
                // still be reported as its own parent.
                continue;
            }

            //find if it is a parent
            /*
             * For type mapping
             * All of the candidate properties should be identical to the target's one,
             *      except the MX and VPM objects which should be one of the parent of the target ones
             */

            try {
                // isKindOf(target, candidate) holds when the target's type is the candidate's type
                // or derives from it. Directions are compatible when they are equal or either one
                // is BOTH.
                if (candidate_l.kindOfMapping.equals(KindOfMapping.TYPE)
                        //both MX types are identical or the candidate's one is a parent of the target's one.
                        && (VPLMxIntegDictionaryUtilities.isKindOf(context_p, target_p.MXObject.getName(),
                        candidate_l.MXObject.getName()))
                        //both VPM types are identical or the candidate's one is a parent of the target's one.
                        && (VPLMxIntegDictionaryUtilities.isKindOf(context_p, target_p.VPMObject.getName(),
                        candidate_l.VPMObject.getName()))
                        //both directions are identical or one of them is BOTH.
                        && (candidate_l.getSynchDirection().equals(target_p.getSynchDirection()) || candidate_l.getSynchDirection().equals(SynchronizationDirection.BOTH) || target_p.getSynchDirection().equals(SynchronizationDirection.BOTH))) {
                    //add to parent list
                    result_l.add(candidate_l);
                }

            } catch (VPLMIntegException e) {
                VPLMIntegTraceUtil.trace(context_p, "MappingInfo.getParentMappingLines - error : Type kind-of check led to an error (" + e.getMessage()+ ")");
            }

            /*
             * For relation mapping
             * All of the candidate properties should be identical to the target's one,
             *      except the MX and VPM objects which should be one of the parent of the target ones
             */

            try {
                // A candidate has exactly one kind, so at most one of the two tests can add it. A
                // dictionary error only drops the candidate for that kind.
                if (candidate_l.kindOfMapping.equals(KindOfMapping.RELATION)
                        //both MX relations are identical or the candidate's one is a parent of the target's one.
                        && (VPLMJCollaborationModelerCheckerMappingCheckerUtil.isKindOfRel(context_p,
                        target_p.MXObject.getName(), candidate_l.MXObject.getName()))
                        //both VPM relations are identical or the candidate's one is a parent of the target's one.
                        && (VPLMJCollaborationModelerCheckerMappingCheckerUtil.isKindOfRel(context_p,
                        target_p.VPMObject.getName(), candidate_l.VPMObject.getName()))
                        //both directions are identical or one of them is BOTH.
                        && (candidate_l.getSynchDirection().equals(target_p.getSynchDirection()) || candidate_l.getSynchDirection().equals(SynchronizationDirection.BOTH) || target_p.getSynchDirection().equals(SynchronizationDirection.BOTH))) {
                    //add to parent list
                    result_l.add(candidate_l);
                }
            } catch (VPLMIntegException e) {
                VPLMIntegTraceUtil.trace(context_p, "MappingInfo.getParentMappingLines - error : Relation kind-of check led to an error (" + e.getMessage()+ ")");
            }
        }
        
        // Candidates whose types equal the target's types are included alongside true ancestors.
        return result_l;
    }
}
