package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdatarepresentation;

import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;

import java.util.List;
import java.util.Objects;

/**
 * class that store information relative to type or relationship object
 *
 */
public class TypeOrRelInfo {
	/**
	 * Kind of this object
	 */
	private VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject kindOfObject;
	/**
	 * true if this object is a specialization or false otherwise
	 */
	private boolean isSpecialization;
	/**
	 * name of this object in back-end
	 */
	private String name;
	/**
	 * path in term of classification
	 */
	private String inheritancePath;
	/**
	 * List of valid attributes of this object
	 */
	private List<AttributeInfo> mappableAttributes;
	/**
	 * display name of this object
	 */
	private String displayName;

	/**
	 * List of valid attributes of this object
	 * 
	 * @return mappableAttributes the mappableAttributes to get
	 */
	public List<AttributeInfo> getMappableAttributes() {
		// The stored list itself is returned, so changes made by the caller show up in this
		// object.
		return mappableAttributes;
	}

	/**
	 * List of valid attributes of this object
	 * 
	 * @param mappableAttributes the mappableAttributes to set
	 */
	public void setMappableAttributes(List<AttributeInfo> mappableAttributes) {
		this.mappableAttributes = mappableAttributes;
	}

	/**
	 * @param kind
	 * @param isSpec
	 * @param name
	 * @param inheritPath
	 */
	public TypeOrRelInfo(VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject kind, boolean isSpec,
			String name, String inheritPath) {
		// This constructor leaves the display name null. Both constructors leave the mappable
		// attributes null until they are set.
		kindOfObject = kind;
		isSpecialization = isSpec;
		this.name = name;
		inheritancePath = inheritPath;
	}

	/**
	 * @param kind
	 * @param isSpec
	 * @param name
	 * @param inheritPath
	 * @param displayName
	 */
	public TypeOrRelInfo(VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject kind, boolean isSpec,
			String name, String inheritPath, String displayName) {
		kindOfObject = kind;
		isSpecialization = isSpec;
		this.name = name;
		inheritancePath = inheritPath;
		this.displayName = displayName;
	}

	/**
	 * display name of this object
	 * 
	 * @return displayName the displayName to get
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * display name of this object
	 * 
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Kind of this object
	 * 
	 * @return kindOfObject the kindOfObject to get
	 */
	public VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject getKindOfObject() {
		return kindOfObject;
	}

	/**
	 * path in term of classification
	 * 
	 * @param inheritancePath the inheritancePath to set
	 */
	public void setInheritancePath(String inheritancePath) {
		this.inheritancePath = inheritancePath;
	}

	/**
	 * true if this object is a specialization or false otherwise
	 * 
	 * @return isSpecialization the isSpecialization to get
	 */
	public boolean isSpecialization() {
		return isSpecialization;
	}

	/**
	 * Kind of this object
	 * 
	 * @param kindOfObject the kindOfObject to set
	 */
	public void setKindOfObject(VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject kindOfObject) {
		this.kindOfObject = kindOfObject;
	}

	/**
	 * true if this object is a specialization or false otherwise
	 * 
	 * @param isSpecialization the isSpecialization to set
	 */
	public void setSpecialization(boolean isSpecialization) {
		this.isSpecialization = isSpecialization;
	}

	/**
	 * name of this object in back-end
	 * 
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * name of this object in back-end
	 * 
	 * @return name the name to get
	 */
	public String getName() {
		return name;
	}

	/**
	 * path in term of classification
	 * 
	 * @return inheritancePath the inheritancePath to get
	 */
	public String getInheritancePath() {
		return inheritancePath;
	}

	/**
	 * Identity is name plus kind only; specialization, inheritance path, display name and
	 * attributes are ignored. This object's name and kind must be non-null.
	 */
	@Override
	public boolean equals(Object objectToCompare) {
		if (this == objectToCompare) {
			return true;
		}

		// instanceof lets subclass instances compare equal to this class.
		if (!(objectToCompare instanceof TypeOrRelInfo)) {
			return false;
		}

		if (name.equals(((TypeOrRelInfo) objectToCompare).name)
				&& kindOfObject.equals(((TypeOrRelInfo) objectToCompare).kindOfObject)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, kindOfObject);
	}

	@Override
	public String toString() {
		// Produces, for example, "X [ kind : K | is Specialization : false | inheritance path : P
		// ] " with a trailing space. The display name is not included.
		StringBuilder returnString = new StringBuilder();
		returnString.append(name).append(" [ kind : ").append(kindOfObject).append(" | is Specialization : ")
				.append(isSpecialization).append(" | inheritance path : ").append(inheritancePath).append(" ] ");

		return returnString.toString();
	}
}
