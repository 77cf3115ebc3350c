/* Stand-in for a package of the host's public dictionary (not the real product). */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicPackageItf {

	List<String> getClassNames(Context context) throws MatrixException;

	List<String> getRelationClassNames(Context context) throws MatrixException;
}
