package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

import java.util.List;
import java.util.Objects;

/**
 * Class designed to hold Attribute info
 */
public class AttributeInfo {
    /**
     * Name of the attribute
     */
    private String name;

    /**
     * Name of the interface containing this attribute
     */
    private String interfaceName;
    
    /**
     * Is this a basic attribute or not
     */
    private boolean isBasic;
    
    
    /**
     * Is this an enum attribute or not
     */
    private boolean isEnum;
    
    /**
     * Type of the attribute
     */
    private String type;
    
    /**
     * Default value of the attribute (null if no default value defined)
     */
    private String defaultValue;
    
    /**
     * Range of the attribute (null if no range defined)
     */
    private List<String> range;

    /**
     * Display Name of the Attribute
     */
    private String displayName;

    /**
     * @param  pDisplayName Display Name of the Attribute
     */
    public void setDisplayName(String pDisplayName) {
        this.displayName = pDisplayName;
    }

    /**
     * @return the Display Name Value
     */
    public String getDisplayName() {
        return this.displayName;
    }
    /**
     * Constructor for itf attribute without default value and range
     * @param pName
     * @param pInterfaceName
     * @param pType
     */
    public AttributeInfo(String pName, String pInterfaceName, String pType) {
        name = pName;
        interfaceName = pInterfaceName;
        // This constructor always starts the attribute as non-basic and non-enum, with no default
        // value and no range. The longer constructors chain through it and overwrite only the
        // fields they are given.
        isBasic = false;
        isEnum=false;
        type=pType;
        defaultValue = null;
        range = null;
    }

    /**
     * Constructor for composite attribute without default value and range
     * @param pName
     * @param pType
     */
    public AttributeInfo(String pName,String pInterfaceName, boolean pIsBasic, String pType) {
        // Chains through the interface constructor so the interface name is kept, then replaces
        // the basic flag.
        this(pName, pInterfaceName,pType);
        isBasic = pIsBasic;
        defaultValue = null;
        range = null;
    }

    /**
     * Constructor for composite attribute with default value and range
     * @param pName
     * @param pType
     */
    public AttributeInfo(String pName,String pInterfaceName, boolean pIsBasic, String pType, String pDefaultValue, List<String> pRange) {
        this(pName, pInterfaceName,pIsBasic,pType);
        defaultValue = pDefaultValue;
        range = pRange;
    }


    /**
     * Constructor for composite attribute with default value, range and display name
     * @param pName
     * @param pType
     */
    public AttributeInfo(String pName,String pInterfaceName, boolean pIsBasic, String pType, String pDefaultValue, List<String> pRange, String pDisplayName) {
        this(pName, pInterfaceName,pIsBasic,pType,pDefaultValue,pRange);
        displayName = pDisplayName;
    }
    
    
    /**
     * Constructor for composite attribute with default value, range, display name and enum flag
     * @param pName
     * @param pType
     */
    public AttributeInfo(String pName,String pInterfaceName, boolean pIsBasic, String pType, String pDefaultValue, List<String> pRange, String pDisplayName ,boolean pIsEnum) {
        // Chains through every shorter constructor, so all fields except the enum flag are set
        // before it is assigned here.
        this(pName, pInterfaceName,pIsBasic,pType,pDefaultValue,pRange,pDisplayName);
        isEnum = pIsEnum;
    }
    
    
    /**
     * 
     * @return Name of the attribute
     */
    public String getName() {
        return name;
    }

    /**
     * Getter for Interface Name
     * @return Interface name
     */
    public String getInterfaceName() {
        return interfaceName;
    }
    
    /**
     * Getter for isBasic;
     * @return
     */
    public boolean isBasic() {
        return isBasic;
    }

    /**
     * Setter of isBasic POJO
     * @param isBasic boolean to set
     */
    public void setBasic(boolean isBasic) {
        this.isBasic = isBasic;
    }
    
    /**
     * Getter for isEnum;
     * @return
     */
    public boolean isEnum() {
        return isEnum;
    }

    /**
     * Setter of isEnum POJO
     * @param isEnum boolean to set
     */
    public void setEnum(boolean isEnum) {
        this.isEnum = isEnum;
    }
    
    
    /**
     * Getter POJO for Type
     * @return
     */
    public String getType() {
        return type;
    }
    
    /**
     * Setter POJO for Type
     * @param pType to set
     */
    public void setType(String pType) {
        this.type=pType;
    }
    
    /**
     * Getter POJO for default value
     * @return
     */
    public String getDefaultValue() {
        return defaultValue;
    }
    
    /**
     * Setter of the default value POJO
     * @param pDefaultValue String to set as default value
     */
    public void setDefaultValue(String pDefaultValue) {
        this.defaultValue = pDefaultValue;
    }

    /**
     * Getter POJO for Range 
     * @return
     */
    public List<String> getRange() {
        return range;
    }
    
    /**
     * Setter for range POJO
     * @param pRange: List of String to set as range
     */
    public void setRange(List<String> pRange) {
        this.range = pRange;
    }
    
    /**
     * Checks if an attribute can be considered equal to this attribute
     * 
     * @param obj  Object
     * @return boolean does this object equal the current object? 
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument, or an object of any other class, yields false.
        if (obj instanceof AttributeInfo == false || obj == null)
            return false;
        AttributeInfo info = (AttributeInfo) obj;
        // Equality depends on the name alone, compared case-sensitively. Interface, type, flags,
        // default value and range are ignored, so same-named attributes on different interfaces
        // compare equal. The name must be non-null here.
        return name.equals(info.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only name, interface, type and the basic flag are shown, e.g. "weight [ interface : null
        // | type : real | is basic : false ]".
        builder.append(name).append(" [ interface : ").append(interfaceName).append(" | type : ").append(type).append(" | is basic : ")
                .append(isBasic).append(" ]");
        return builder.toString();
    }
}
