/*
 * Holds the description of one attribute: its name, owning interface, type, default value, allowed
 * range, display name, and flags for basic, enum, read-only, custom access and inherited. The
 * constructors chain from shortest to longest, each longer one calling the one before it and then
 * setting its extra field. The remaining methods are plain getters and setters, and name and
 * interfaceName stay fixed after construction since neither has a setter. Equality and the hash
 * code depend on the name alone.
 */
package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata;

import java.util.List;

public class AttributeInfo {
	private String name;
	private String interfaceName;
	/**
	 * Every constructor leaves this null; only setInterfaceScope fills it.
	 */
	private List<String> interfaceScope;
	private String displayName;
	private boolean isBasic;
	private boolean isEnum;
	private boolean isReadOnly;
	private String type;
	private String defaultValue;
	/**
	 * Stored as passed, not copied, so the caller's list and the one returned by getRange are the
	 * same list.
	 */
	private List<String> range;
	private boolean isCustoAccessDefined;
	/**
	 * No constructor assigns this, so it stays false until setInheritedAttribute is called.
	 */
	private boolean isInherited;
	
	/**
	 * displayName, isReadOnly and isInherited are not assigned here and keep the Java defaults of
	 * null and false.
	 */
	public AttributeInfo (String aName) {
		name = aName;
		interfaceName = null;
		isBasic = false;
		isEnum = false;
		type = null;
		defaultValue = null;
		range = null;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}

	public AttributeInfo (String aName, String anInterfaceName) {
		name = aName;
		interfaceName = anInterfaceName;
		isBasic = false;
		isEnum = false;
		type = null;
		defaultValue = null;
		range = null;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}

	public AttributeInfo (String aName, String anInterfaceName, String aType) {
		name = aName;
		interfaceName = anInterfaceName;
		isBasic = false;
		isEnum = false;
		type = aType;
		defaultValue = null;
		range = null;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}
	
	
	/**
	 * Chains to the three-argument constructor for name, interface and type, then sets the basic
	 * flag; the following assignments repeat values that constructor already set.
	 */
	public AttributeInfo (String aName, String anInterfaceName, boolean aIsBasic, String aType) {
		this(aName,anInterfaceName, aType);
		isBasic = aIsBasic;
		defaultValue = null;
		range = null;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}

	public AttributeInfo (String aName, String anInterfaceName, boolean aIsBasic, String aType, String aDefaultValue, List<String> aRange) {
		this(aName,anInterfaceName, aIsBasic, aType);
		defaultValue = aDefaultValue;
		range = aRange;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}
	/**
	 * Each constructor from here on chains to the previous one, so the nine-argument call runs the
	 * three-, four-, six-, seven- and eight-argument bodies in turn before it sets isReadOnly.
	 */
	public AttributeInfo (String aName, String anInterfaceName, boolean aIsBasic, String aType, String aDefaultValue, List<String> aRange, String aDisplayName) {
		this(aName,anInterfaceName, aIsBasic, aType, aDefaultValue, aRange);
		displayName = aDisplayName;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}
	
	public AttributeInfo (String aName, String anInterfaceName, boolean aIsBasic, String aType, String aDefaultValue, List<String> aRange, String aDisplayName, boolean aIsEnum) {
		this(aName,anInterfaceName, aIsBasic, aType, aDefaultValue, aRange, aDisplayName);
		isEnum = aIsEnum;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}
	
	public AttributeInfo (String aName, String anInterfaceName, boolean aIsBasic, String aType, String aDefaultValue, List<String> aRange, String aDisplayName, boolean aIsEnum, boolean aIsReadOnly) {
		this(aName,anInterfaceName, aIsBasic, aType, aDefaultValue, aRange, aDisplayName, aIsEnum);
		isReadOnly = aIsReadOnly;
		isCustoAccessDefined = false;
		interfaceScope = null;
	}
	
	public boolean isCustoAccessDefined() {
		return isCustoAccessDefined;
	}
	
	public void setCustoAccessDefined(boolean aIsCustoAccess) {
		isCustoAccessDefined = aIsCustoAccess;
	}

	public boolean isInheritedAttribute() {
		return isInherited;
	}

	public void setInheritedAttribute(boolean aIsInherited) {
		isInherited = aIsInherited;
	}

	

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public boolean isBasic() {
		return isBasic;
	}

	public void setBasic(boolean isBasic) {
		this.isBasic = isBasic;
	}

	

	public boolean isEnum() {
		return isEnum;
	}

	public void setIsEnum(boolean anIsEnum) {
		this.isEnum = anIsEnum;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setIsReadOnly(boolean anIsReadOnly) {
		this.isReadOnly = anIsReadOnly;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public List<String> getRange() {
		return range;
	}

	public void setRange(List<String> range) {
		this.range = range;
	}

	public List<String> getInterfaceScope() {
		return interfaceScope;
	}

	public void setInterfaceScope(List<String> aInterfaceScope) {
		this.interfaceScope = aInterfaceScope;
	}

	
	/**
	 * Equality and the hash code use the name only, so two entries with the same name on different
	 * interfaces or types are equal. name must be non-null on this side, since it is dereferenced.
	 */
	@Override
	public boolean equals(Object anObject) {
		// instanceof is already false for null, so the null test never changes the result; an
		// instance of a subclass with the same name also compares equal.
		if (anObject instanceof AttributeInfo && anObject != null) {
			AttributeInfo other = (AttributeInfo)anObject;
			return (name.equals(other.name)); 
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null name hashes to 0, and since equals compares names only, equal entries always
		// share a hash code.
		return name == null ? 0 : name.hashCode();
	}
	
	@Override
	public String toString() {
		// Only name, interface, type, basic and read-only are printed, e.g. "weight [ interface :
		// I | type : real | is basic : true | is RO : false ]".
		StringBuilder buff = new StringBuilder();
		buff.append(name).append(" [ interface : ").append(interfaceName).append(" | type : ").append(type)
				.append(" | is basic : ").append(isBasic).append(" | is RO : ").append(isReadOnly).append(" ]");
		return buff.toString();
	}
	
	
}
