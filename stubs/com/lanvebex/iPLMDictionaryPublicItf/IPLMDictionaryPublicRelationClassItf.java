/* Stand-in for a relationship of the host's public dictionary (not the real product). */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicRelationClassItf extends IPLMDictionaryPublicEntityItf {

	/** The types allowed at the from end (0) or at the to end (1). */
	List<String> getReferencedClassNames(Context context, int end) throws MatrixException;

	/** The relationships allowed at the from end (2) or at the to end (3). */
	List<String> getReferencedRelationClassNames(Context context, int end) throws MatrixException;
}
