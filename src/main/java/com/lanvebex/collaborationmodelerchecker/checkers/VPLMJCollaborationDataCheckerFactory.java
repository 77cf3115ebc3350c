/*
 * Turns a checker selection string into a checker instance: a selection containing a comma goes to
 * the combined checker, which merges the rule lists of each named checker, otherwise the string
 * must be exactly one enum constant name and the switch picks the matching subclass.
 */
package com.lanvebex.collaborationmodelerchecker.checkers;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import matrix.db.Context;

/**
 * 
 * VPLMJCollaborationDataCheckerFactory class to return Data checker based on checker option selection
 *
 */
public final class VPLMJCollaborationDataCheckerFactory {

	public enum checkerName { PartProductChecker("PartProductChecker"), 
			FTRPartProductChecker("FTRPartProductChecker"),
			EnvironmentChecker("EnvironmentChecker"),
			ChangeObjectChecker("ChangeObjectChecker");

		private final String checker;       

		checkerName(String checker) {
			this.checker = checker;
		}
	} 

	public static IVPLMJCollaborationModelerChecker getVPLMJEBOMPSCollabDataChecker(Context context, VPLMBusObject busOBJ, 
			String checkerType) {
		VPLMIntegTraceUtil.trace(context, "VPLMJEBOMPSCollabDataCheckerFactory :: getVPLMJEBOMPSCollabDataChecker started");

		VPLMJCollaborationDataCheckerBase result = null;


		if (checkIfMultiCheckerSelection(checkerType))
			result = new VPLMJCollaborationCombinedDataChecker(checkerType);
		else {
			// valueOf matches the constant name exactly and throws IllegalArgumentException for an
			// unknown name or NullPointerException for null; every constant has a case, so result
			// is set.
			checkerName name = checkerName.valueOf(checkerType);
			switch (name)
			{
			case FTRPartProductChecker:
				result = new VPLMJCollaborationFTRstructureDataChecker();
				break;
			case PartProductChecker: 
				result = new VPLMJCollaborationSimplePartProductDataChecker();
				break;
			case EnvironmentChecker:
				result = new VPLMJCollaborationEnvironmentChecker();
				break;
			case ChangeObjectChecker:
				result = new VPLMJCollaborationChangeObjectdataChecker();
				break;
			}
		}
		VPLMIntegTraceUtil.trace(context, "VPLMJEBOMPSCollabDataCheckerFactory :: getVPLMJEBOMPSCollabDataChecker executed successfully");
		return result;
	}

	/**
	 * Any comma counts, so "EnvironmentChecker," still takes the combined path with a single
	 * token.
	 */
	private static boolean checkIfMultiCheckerSelection(String checkerType) {
		if(checkerType!=null)
			if(checkerType.contains(","))
				return true;
		return false;
	}
}
