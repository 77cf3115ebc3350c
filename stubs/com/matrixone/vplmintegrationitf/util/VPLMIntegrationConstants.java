/* Stand-in for the integration's select constants (not the real product). */
package com.matrixone.vplmintegrationitf.util;

public class VPLMIntegrationConstants {

	public static final String SEL_VPM_ATT_NAME = "attribute[V_Name]";
	public static final String SEL_ATT_ITG_VPLM_IMAGE = "attribute[VPLM Image]";
	public static final String SEL_ATT_ITG_IS_VPMVISIBLE = "attribute[isVPMVisible]";
	public static final String SEL_ATT_VPM_IS_VPMCONTROLLED_BUS = "attribute[" + IRPCNaming.ATTRIB_PLMREF_V_ISVPLMCONTROLLED + "]";
}
