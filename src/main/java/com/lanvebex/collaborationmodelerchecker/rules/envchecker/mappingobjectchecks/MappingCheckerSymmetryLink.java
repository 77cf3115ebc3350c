package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import java.util.Objects;


/**
 * One pair of mapping entries: a VPM-to-MX entry and an MX-to-VPM entry, each holding an MX type
 * and a VPM type.
 */
public class MappingCheckerSymmetryLink {

	//A symmetry link is composed only of 4 informations (VPM type to MX type && MX type to VPM type)	
	//VPM to MX mapping
	//MX type
	private String VPMToMX_mxType;
	//VPM type
	private String VPMToMX_vpmType;

	//MX to VPM mapping
	//MX type
	private String MXToVPM_mxType;
	//VPM type
	private String MXToVPM_vpmType;

    public MappingCheckerSymmetryLink( String rVPMToMX_mx, String rVPMToMX_vpm, String rMXToVPM_mx, String rMXToVPM_vpm) {
    	VPMToMX_mxType = rVPMToMX_mx;
    	VPMToMX_vpmType = rVPMToMX_vpm;
    	MXToVPM_mxType = rMXToVPM_mx;
    	MXToVPM_vpmType = rMXToVPM_vpm;
        
    }
    
	public String getVPMToMX_mxType() {
		return VPMToMX_mxType;
	}


	public String getVPMToMX_vpmType() {
		return VPMToMX_vpmType;
	}


	public String getMXToVPM_mxType() {
		return MXToVPM_mxType;
	}


	public String getMXToVPM_vpmType() {
		return MXToVPM_vpmType;
	}

	
	//The matching object is only based on the 4 informations
	@Override
	public boolean equals(Object o) {
	    if(! (o instanceof MappingCheckerSymmetryLink)) {
	          return false;
	    }
	    MappingCheckerSymmetryLink other = (MappingCheckerSymmetryLink) o;
	    // Links are equal only when all four types match. The fields of this instance must be
	    // non-null, since equals is called on them.
	    return (this.MXToVPM_mxType.equals(other.MXToVPM_mxType) && this.MXToVPM_vpmType.equals(other.MXToVPM_vpmType) && this.VPMToMX_mxType.equals(other.VPMToMX_mxType) && this.VPMToMX_vpmType.equals(other.VPMToMX_vpmType) ? true : false);
	}
	
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so links can be used as set or map
		// keys.
		return Objects.hash(this.MXToVPM_mxType,this.MXToVPM_vpmType,this.VPMToMX_mxType,this.VPMToMX_vpmType);
	}
	@Override
	public String toString() {
		// Each direction prints its source type first, so the VPM-to-MX line shows the VPM type
		// before the MX type.
		return("MX to VPM direction :\n"+MXToVPM_mxType + " --------> " + MXToVPM_vpmType + "\n VPM to MX direction :\n"+VPMToMX_vpmType + " --------> " + VPMToMX_mxType);
	}

}
