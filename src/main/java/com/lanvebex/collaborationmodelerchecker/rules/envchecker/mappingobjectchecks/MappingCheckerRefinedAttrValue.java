package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

/**
 * Class defining a value and its coherence line in mapping file.
 */
public class MappingCheckerRefinedAttrValue {

	/**
	 * Value
	 */
	private String[] values;

	/**
	 * Line number
	 */
	private int lineNumber;

	/**
	 * Related functionality
	 */
	private String relatedFunctionality;

	/**
	 * Flag tracking if value is never checked
	 */
	private boolean isNeverChecked;

	/**
	 * Constructor
	 * 
	 * @param values
	 *            
	 * @param lineNumber
	 *            line number
	 */
	public MappingCheckerRefinedAttrValue(final String[] values,
			final int lineNumber) {
		// This constructor leaves isNeverChecked at its default of false.
		this.values = values;
		this.lineNumber = lineNumber;
		this.relatedFunctionality = null;
	}
	
	/**
	* Gets the value
	* 
	* @return The value.
	*/
	public String[] getValues() {
		return values;
	}

	/**
	* Gets the value
	* 
	* @return The value.
	*/
	public int getLineNumber() {
		return lineNumber;
	}
	
	
	/**
	 * Constructor
	 * 
	 * @param values
	 * @param lineNumber
	 *            line number
	 * @param relatedFunctionality
	 *            functionality
	 */
	public MappingCheckerRefinedAttrValue(final String[] values,
			final int lineNumber, final String relatedFunctionality) {
		this.values = values;
		this.lineNumber = lineNumber;
		this.relatedFunctionality = relatedFunctionality;
		this.isNeverChecked = false;
	}

	/**
	 * Constructor marking the value as never checked
	 * 
	 * @param values
	 *            
	 * @param lineNumber
	 *            line number
	 * @param relatedFunctionality
	 *            functionality
	 * @param isNeverChecked
	 *            not read; the value is always marked as never checked
	 */
	public MappingCheckerRefinedAttrValue(final String[] values,
			final int lineNumber, final String relatedFunctionality,
			final boolean isNeverChecked) {
		this(values, lineNumber, relatedFunctionality);
		this.isNeverChecked = true;
	}

	/**
	 * @param relatedFunctionality
	 *            functionality
	 */
	public void isRelatedToFunctionality(final String relatedFunctionality) {
		this.relatedFunctionality = relatedFunctionality;
	}

	/**
	 * @return related functionality
	 */
	public String getRelatedFunctionality() {
		return relatedFunctionality;
	}

	/**
	 * @return tracks if never checked
	 */
	public boolean isNeverChecked() {
		return isNeverChecked;
	}
	
	/**
	 * Only the values are compared, element by element and in order. The line number,
	 * functionality and never-checked flag are ignored. Elements of this object's array must not
	 * be null.
	 */
	@Override
	public boolean equals(Object o) {
		if(this==o) return true;
		if(!(o instanceof MappingCheckerRefinedAttrValue)) return false;
		MappingCheckerRefinedAttrValue other= (MappingCheckerRefinedAttrValue) o;
		
		if(values.length!=other.values.length) return false;
		
		for(int i=0; i<values.length;i++)
		{
			if(!values[i].equals(other.values[i]))
			{
				return false;
			}
		}
		
		//Value are equals
		return true;
	}
	
	/**
	 * Hashes the values that equals compares, so equal values hash alike.
	 */
	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(values);
	}
	
	
	@Override
	public String toString()
	{
		String result="\"";
		for(int i=0;i<values.length;i++)
		{
			result+=values[i]+" | ";
		}
		// Each value is followed by " | ", and cutting the last three characters removes the final
		// separator, so {"A","B"} gives "\"A | B\"". The values must not be empty: for an empty
		// array the cut index is -2 and substring throws.
		int valueMaxIndex=result.length()-3;
		return result.substring(0,valueMaxIndex)+"\"";
	}
	
}
