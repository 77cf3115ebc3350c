package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import java.util.Arrays;

/**
 * Information available for attributes tests
 */
public class MappingCheckerAttrTestInformation {
	
	public static final String TYPE_PATTERN_EQUIVALENT = "E";
	
	public static final String RELATION_PATTERN_EQUIVALENT = "R";
	
	public static final String POLICY_PATTERN_EQUIVALENT = "PO";
	
	public static final String PACKAGE_PATTERN_EQUIVALENT = "PA";
	
	public static final String PROGRAM_PATTERN_EQUIVALENT = "PR";
	
	public static final String INTERFACE_PATTERN_EQUIVALENT = "I";
	
	public static final String VAULT_PATTERN_EQUIVALENT = "V";
	
	public static final String ATTRIBUTE_PATTERN_EQUIVALENT = "A";
	
	public static final String CLASS_PATTERN_EQUIVALENT = "C";
	
	public static final String UNDEFINED_PATTERN_EQUIVALENT = "UNDF";
	
	
	/**
	 * Pattern to check syntax
	 */
	private final String pattern;
	
	/**
	 * Test Information :
	 * Orgin of the information. (Type, relation, interface or attribute mapping checker).
	 */
	private final String origin;
	

	/**
	 * Test Information :
	 * Indicates if the operator has marked this attribute as mandatory for the mapping.
	 */	
	private final boolean isMandatoryAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to interface file.
	 */	
	private final boolean isInterfaceAttrMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to extension mappings file.
	 */	
	private final boolean isExtensionMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to type or relation mapping file.
	 */	
	private final boolean isTypeRelMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to type mapping file.
	 */	
	private final boolean isTypeMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to attributes mapping file associated with type/relation mapping file.
	 */	
	private final boolean isTypeRelAttrMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if attribute belongs to attributes mapping file associated with type mapping file.
	 */	
	private final boolean isTypeAttrMappingAttribute;
	
	/**
	 * Test Information :
	 * Indicates if the attribute can contains auto-generated values potentially excluded by tests.
	 */

	private final boolean mayContainForbiddenValues;
	
	/**
	 * Test Information :
	 * Indicates if all mandatory values can be verified.
	 */
	private final boolean containsMandatoryValues;
	
	/**
	 * Test Information :
	 * Indicates if the value can be modifiable by the admin (excepting mandatory values which always has to be in file).
	 */
	private final boolean canBeMofify;
	
	/**
	 * Indicates if pattern is  java simple regular expression or not
	 */
	private final boolean patternIsRegExp;
	
	/**
	 * Test Information :
	 * OOTB value of the architecture
	 * Mandatory for non modifiable values
	 * Set the attribute and concerned mapping files have to contains mandatory values.
	 */
	private MappingCheckerRefinedAttrValue[] ootbValue;
	
	/**
	 * Assumed values found in a mapping file being not the good one and for which the user would be warned
	 */
	private MappingCheckerRefinedAttrValue[] assumedErrors;


	/**
	 * Constructor 
	 * @param pattern 
	 * 			The pattern over which the test must be done. Regular expression.
	 * @param origin
	 * 			The origin of the test information. (Type, relation, interface or attribute mapping checker).
	 * @param isMandatoryAttribute 
	 * 			Indicates if attribute is mandatory.
	 * @param isTypeRelMappingAttribute 
	 * 			Indicates if attribute belongs to type or relation mapping file.
	 * @param isTypeMappingAttribute
	 * 			Indicates if attribute belongs to type mapping file.
	 * @param isTypeRelAttrMappingAttribute 
	 * 			Indicates if attribute belongs to attributes mapping file associated with type/relation mapping file.
	 * @param isTypeAttrMappingAttribute 
	 * 			Indicates if attribute belongs to attributes mapping file associated with type mapping file.
	 * @param isInterfaceAttrMappingAttribute 
	 * 			Indicates if attribute belongs to interface file.
	 * @param isExtensionMappingAttribute 
	 * 			Indicates if attribute belongs to extension mappings file.
	 * @param mayContainForbiddenValues
	 * 			Indicates if the attribute can contains auto-generated values potentially excluded by tests. 
	 * @param containsMandatoryValues 
	 * 			Indicates if all mandatory values can be verified. 
	 * @param canBeMofify 
	 * 			Indicates if the value can be modifiable by the admin.
	 * @param patternIsRegExp
	 * 			Says if pattern is java simple regular expression
	 */
	public MappingCheckerAttrTestInformation(final String pattern, final String origin,
			final boolean isMandatoryAttribute,
			final boolean isTypeRelMappingAttribute,
			final boolean isTypeMappingAttribute, 
			final boolean isTypeRelAttrMappingAttribute,
			final boolean isTypeAttrMappingAttribute, 
			final boolean isInterfaceAttrMappingAttribute,
			final boolean isExtensionMappingAttribute,
			final boolean mayContainForbiddenValues,
			final boolean containsMandatoryValues, 
			final boolean canBeMofify ,
			final boolean patternIsRegExp) {
		// ootbValue and assumedErrors start as null, and their getters return null until the
		// setters are called.
		this.pattern =  pattern;
		this.origin = origin;
		this.isMandatoryAttribute = isMandatoryAttribute;
		this.isTypeRelMappingAttribute = isTypeRelMappingAttribute;
		this.isTypeMappingAttribute = isTypeMappingAttribute;
		this.isTypeRelAttrMappingAttribute = isTypeRelAttrMappingAttribute;
		this.isTypeAttrMappingAttribute =  isTypeAttrMappingAttribute;
		this.isInterfaceAttrMappingAttribute = isInterfaceAttrMappingAttribute;
		this.isExtensionMappingAttribute = isExtensionMappingAttribute;
		this.mayContainForbiddenValues = mayContainForbiddenValues;
		this.containsMandatoryValues = containsMandatoryValues;
		this.canBeMofify = canBeMofify;
		this.ootbValue =  null;
		this.assumedErrors =  null;
		this.patternIsRegExp =  patternIsRegExp;
	}

	
	/**
	* Gets the isInterfaceAttrMappingAttribute value.
	* 
	* @return The value.
	*/
	public boolean isInterfaceAttrMappingAttribute() {
		return isInterfaceAttrMappingAttribute;
	}

	
	public boolean patternIsRegExp() {
		return patternIsRegExp;
	}

	
	public String getPattern() {
		return pattern;
	}

	/**
	* Gets the isExtensionMappingAttribute value.
	* 
	* @return The value.
	*/
	public boolean isExtensionMappingAttribute() {
		return isExtensionMappingAttribute;
	}

	/**
	 * @param ootbValue
	 * 			Set the OOT values of the attribute in the architecture
	 */
	public void setOotbValue(final MappingCheckerRefinedAttrValue[] ootbValue) {
		this.ootbValue = ootbValue;
	}

	/**
	 * @param assumedErrors
	 * 			Set assumed errors, those value will be identified to be different from OOTB value.
	 * 			(Mandatory for non modifiable values)
	 */
	public void setAssumedErrors(final MappingCheckerRefinedAttrValue[] assumedErrors) {
		this.assumedErrors = assumedErrors;
	}
	
	/**
	 * This method replaces tag <> not understood by java regular expression 
	 * @return
	 * 			The pattern adapted to be understand by java regular expressions
	 */
	public String getSyntaxPattern() {
		if(pattern!=null && !pattern.isEmpty())
		{
			// Each <UPPERCASE> tag becomes a capture group of one or more letters, digits, spaces,
			// '_', '$', '.' or '-'. For example, "<NAME>,<REV>" becomes two such groups separated
			// by a comma. The backslashes are doubled because replaceAll reads them as escapes in
			// the replacement. Tags in lower case stay literal.
			return pattern.replaceAll("<[A-Z]+>", "([A-Za-z0-9 _\\$\\.\\\\-&&[\\\\S ]]+)");
		}
		else
		{
			// A null or empty pattern matches any value.
			return ".*";
		}
		
	}
	
	
	/**
	 * This method returns the pattern limited to the coherence values inside prefixed by a |
	 * example : <WORKSHEET>|<PRODUCT>|<DRAWING> will return WORKSHEET , PRODUCT , DRAWING
	 * Espcially helpful for RDT or interface where different objects are specified under 1 attribute
	 * @return
	 * 			The pattern adapted to get only the correct values of pattern
	 */
	public String[] getCoherencePattern() {
		// The first and last characters are always dropped, so a non-empty pattern needs at least
		// two characters; with one, substring throws. A null or empty pattern gives null, not an
		// empty array.
		if(pattern!=null && !pattern.isEmpty())
		{
			String[] strArray=null;
			//drop the enclosing characters and the backslashes, then split on the alternatives
			strArray= pattern.substring(1, pattern.length()-1).replace("\\","").split("\\|");
			
			for(int i=0;i<strArray.length ;i++)
			{
				//Check if need to split again because multiple values in pattern can be present : <WRENCH>,<TIGER>,<HAMMER>
				if(strArray[i].matches("<.+>(,<.+>)|(,<.+>)\\{.*\\}"))
				{
					String[] subSplitArray=strArray[i].split(",");
					strArray=Arrays.copyOf(strArray, strArray.length+subSplitArray.length-1);
					
					for(int j=strArray.length-1;j>=i+subSplitArray.length;j--)
					{	
						strArray[j]=strArray[j-(subSplitArray.length-1)];
					}
					
					for(int j=i;j<i+subSplitArray.length;j++)
					{
						strArray[j]=subSplitArray[j-i];
					}
					// Going back one step makes the split parts at position i pass through the
					// loop again so that they get cleaned.
					i--;
					
				}
				else
				{
					// This removes angle brackets, {...} quantifiers, '+', '?', '*' and everything
					// from the first '(' to the last ')', then trims. For example,
					// "<PRODUCT>{0,1}" gives "PRODUCT".
					strArray[i]=strArray[i].replaceAll("<|>|\\{.*\\}|\\+|\\?|\\*|\\(.*\\)", "").trim();
				}

			}
			
			return strArray;
		}
		else
		{
			return null;
		}
		
	}

	
	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return origin;
	}

	
	/**
	 * @return  value of isMandatoryAttribute
	 */
	public boolean isMandatoryAttribute() {
		return isMandatoryAttribute;
	}

	
	/**
	 * @return the isTypeRelMappingAttribute
	 */
	public boolean isTypeRelMappingAttribute() {
		return isTypeRelMappingAttribute;
	}	
	
	
	/**
	 * @return the isTypeMappingAttribute
	 */
	public boolean isTypeMappingAttribute() {
		return isTypeMappingAttribute;
	}


	/**
	 * @return the isTypeRelAttrMappingAttribute
	 */
	public boolean isTypeRelAttrMappingAttribute() {
		return isTypeRelAttrMappingAttribute;
	}

	/**
	 * @return the isTypeAttrMappingAttribute
	 */
	public boolean isTypeAttrMappingAttribute() {
		return isTypeAttrMappingAttribute;
	}

	/**
	 * @return the mayContainForbiddenValues
	 */
	public boolean mayContainForbiddenValues() {
		return mayContainForbiddenValues;
	}


	/**
	 * @return the containsMandatoryValues
	 */
	public boolean containsMandatoryValues() {
		return containsMandatoryValues;
	}


	/**
	 * @return the canBeModify
	 */
	public boolean canBeModify() {
		return canBeMofify;
	}


	/**
	 * @return the ootbValue
	 */
	public MappingCheckerRefinedAttrValue[] getOotbValue() {
		return ootbValue;
	}


	/**
	 * @return the assumedErrors
	 */
	public MappingCheckerRefinedAttrValue[] getAssumedErrors() {
		return assumedErrors;
	}
	
}
