/*
 * Stand-in for a type, relationship or interface of the host's public dictionary (not the real
 * product), read from its elements of the host data file.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf {

	String getName();

	String getNLSValue(Context context) throws MatrixException;

	/** Whether this entity is the named one or derives from it. */
	boolean isKindOf(Context context, String ancestor) throws MatrixException;

	boolean isSpecialization(Context context) throws MatrixException;

	boolean isAbstract(Context context) throws MatrixException;

	int getCustomerExposition(Context context) throws MatrixException;

	/** An attribute of this entity or of an ancestor, or null. */
	IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name) throws MatrixException;

	/** The attributes of this entity, with those of its ancestors when inherited is true. */
	List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean inherited) throws MatrixException;

	/** The interfaces that apply to this entity, or also to an ancestor when inherited is true. */
	List<IPLMDictionaryPublicInterfaceItf> getExtendingInterfaces(Context context, boolean inherited) throws MatrixException;
}
