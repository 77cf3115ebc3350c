/* Stand-in for a type of the host's public dictionary (not the real product). */
package com.lanvebex.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicClassItf extends IPLMDictionaryPublicEntityItf {
}
