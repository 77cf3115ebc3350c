/* Stand-in for an attribute of the host's public dictionary (not the real product). */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicAttributeItf {

	String getName();

	String getFullName(Context context) throws MatrixException;

	boolean isBasicAttribute();

	/** The primitive type: String, Integer, Real, Boolean, Date... */
	String getPrimitive(Context context) throws MatrixException;

	String getDefaultValue(Context context) throws MatrixException;

	/** The authorised values; empty when the attribute takes any value. */
	List<String> getAuthorizedValues(Context context) throws MatrixException;

	String getNLSValue(Context context, String owner) throws MatrixException;

	/** The access the UI gives (ReadOnly...), or null when none is defined. */
	String getUIAccess(Context context) throws MatrixException;

	int getProtection2(Context context, IPLMDictionaryPublicEntityItf owner) throws MatrixException;

	/** A property of the attribute, or null. */
	String getPropertyValue(Context context, String property) throws MatrixException;
}
