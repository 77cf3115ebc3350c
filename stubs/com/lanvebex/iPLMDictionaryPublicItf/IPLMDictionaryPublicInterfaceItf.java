/* Stand-in for an interface of the host's public dictionary (not the real product). */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicInterfaceItf extends IPLMDictionaryPublicEntityItf {

	/** The types the interface applies to. */
	List<IPLMDictionaryPublicClassItf> getTypes(Context context) throws MatrixException;

	boolean isDeploymentInterface(Context context) throws MatrixException;

	boolean isCustomerInterface(Context context) throws MatrixException;
}
