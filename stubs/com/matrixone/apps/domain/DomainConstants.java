/* Stand-in for the host's domain constants (not the real product). */
package com.matrixone.apps.domain;

public class DomainConstants {

	public static final String TYPE_PART = "Part";
	public static final String SELECT_NAME = "name";
	public static final String ATTRIBUTE_FIND_NUMBER = "Find Number";
	public static final String ATTRIBUTE_QUANTITY = "Quantity";
	public static final String ATTRIBUTE_UNIT_OF_MEASURE = "Unit of Measure";
}
