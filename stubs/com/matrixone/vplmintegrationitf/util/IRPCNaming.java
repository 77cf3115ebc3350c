/* Stand-in for the integration's naming constants (not the real product). */
package com.matrixone.vplmintegrationitf.util;

import matrix.db.HostData;

public class IRPCNaming {

	public static final String TYPE_PLM_REF = "PLMReference";
	public static final String TYPE_PLMCOREREFERENCE = "PLMCoreReference";
	public static final String TYPE_VPMREFERENCE = "VPMReference";
	public static final String REL_PLMINSTANCE = "PLMInstance";
	public static final String REL_VPM_INSTANCE = "VPMInstance";
	public static final String ATTRIB_PLMINSTANCE_V_TREEORDER = "PLMInstance.V_TreeOrder";
	public static final String ATTRIB_PLMINSTANCE_V_ISVPLMCONTROLLED = "PLMInstance.V_isVPLMControlled";
	public static final String ATTRIB_PLMREF_V_ISVPLMCONTROLLED = "PLMReference.V_isVPLMControlled";
	public static final String ATTRIB_PLMREF_V_HASCONFIGCONTEXT = "PLMReference.V_hasConfigContext";

	/** The NameMappingActive setting of the host data file. */
	public static boolean isNameMappingActive() {
		return HostData.current().setting("NameMappingActive");
	}
}
