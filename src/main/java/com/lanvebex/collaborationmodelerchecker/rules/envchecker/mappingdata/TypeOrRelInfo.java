package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;

import java.util.List;
import java.util.Objects;

/**
 * Describes an MX type or relationship. A new instance is visible, not abstract and not TNS until
 * the setters change that.
 */
public class TypeOrRelInfo {
	private KindOfObject kindOfObject;
	private boolean isSpecialization;
	private String name;
	private String displayName;
	private String inheritancePath;
	private boolean isAbstract;
	private boolean isVisible;
	private boolean isTNS;
	
	/**
	 * Stays null until setMappableAttributes is called.
	 */
	private List<AttributeInfo> mappableAttributes;
	
	

	public List<AttributeInfo> getMappableAttributes() {
		return mappableAttributes;
	}

	public void setMappableAttributes(List<AttributeInfo> mappableAttributes) {
		this.mappableAttributes = mappableAttributes;
	}

	/**
	 * 
	 * @param aKindOfObject : MX kind of the object (type or relationship)
	 * @param anIsSpecialization : true if the object is a specialization
	 * @param aName : mx symbolic name of the type
	 * @param anInheritancePath : string describing the path (symbolic names) between the object and a root (non specialized type)
	 */
	public TypeOrRelInfo (KindOfObject aKindOfObject, boolean anIsSpecialization, String aName,
			String anInheritancePath) {
		kindOfObject = aKindOfObject;
		isSpecialization = anIsSpecialization;
		name = aName;
		inheritancePath = anInheritancePath;
		isAbstract = false;
		isVisible = true;
		isTNS = false;
	}
	/**
	 * 
	 * @param aKindOfObject : MX kind of the object (type or relationship)
	 * @param anIsSpecialization : true if the object is a specialization
	 * @param aName : mx symbolic name of the type
	 * @param anInheritancePath : string describing the path (symbolic names) between the object and a root (non specialized type)
	 * @param aDisplayName : display name of the object
	 */
	public TypeOrRelInfo(KindOfObject aKindOfObject, boolean anIsSpecialization, String aName,
			String anInheritancePath, String aDisplayName) {
		// Chains to the four-argument constructor and then adds the display name. The flag resets
		// repeat the defaults it already set.
		this(aKindOfObject, anIsSpecialization, aName, anInheritancePath);
		displayName = aDisplayName;
		isAbstract = false;
		isVisible = true;
		isTNS = false;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public KindOfObject getKindOfObject() {
		return kindOfObject;
	}

	public void setInheritancePath(String inheritancePath) {
		this.inheritancePath = inheritancePath;
	}

	public boolean isSpecialization() {
		return isSpecialization;
	}

	public void setKindOfObject(KindOfObject kindOfObject) {
		this.kindOfObject = kindOfObject;
	}

	public void setSpecialization(boolean isSpecialization) {
		this.isSpecialization = isSpecialization;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAbstract(boolean anIsAbstract) {
		isAbstract = anIsAbstract;
	}

	public void setIsVisible(boolean anIsVisible) {
		isVisible = anIsVisible;
	}
	
	public void setIsTNS(boolean anIsTNS) {
		isTNS = anIsTNS;
	}
	public boolean isAbstract() {
		return isAbstract;
	}
	
	public boolean isVisible() {
		return isVisible;
	}

	public boolean isTNS() {
		return isTNS;
	}

	public String getName() {
		return name;
	}

	public String getInheritancePath() {
		return inheritancePath;
	}
	
	
	/**
	 * Identity, and the hash code, is the name plus the kind of object, so a type and a
	 * relationship with the same name stay distinct. Both fields must be non-null on this side.
	 */
	@Override
	public boolean equals(Object anObject) {
		if (this == anObject)
			return true;
		if (!(anObject instanceof TypeOrRelInfo))
			return false;
		return (name.equals(((TypeOrRelInfo)anObject).name) && kindOfObject.equals(((TypeOrRelInfo)anObject).kindOfObject));
		
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, kindOfObject);
	}

	/**
	 * The display name and the abstract, visible and TNS flags are left out.
	 */
	@Override
	public String toString() {
		StringBuilder buff = new StringBuilder();
		buff.append(name).append(" [ kind : ").append(kindOfObject).append(" | is Specialization : ")
				.append(isSpecialization).append(" | inheritance path : ").append(inheritancePath).append(" ] ");
		return buff.toString();
	}
	
}
