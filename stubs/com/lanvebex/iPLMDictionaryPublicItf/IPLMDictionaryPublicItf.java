/*
 * Stand-in for the host's public dictionary (not the real product): the types, relationships,
 * interfaces and packages of the host data file, found by name (null when unknown).
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf {

	IPLMDictionaryPublicClassItf getClass(Context context, String name) throws MatrixException;

	IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name) throws MatrixException;

	IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name) throws MatrixException;

	IPLMDictionaryPublicPackageItf getPackage(Context context, String name) throws MatrixException;
}
