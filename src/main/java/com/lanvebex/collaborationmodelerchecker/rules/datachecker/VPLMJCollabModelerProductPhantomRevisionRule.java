/*
 * Checks that a PLMCoreReference has the same phantom setting as every earlier and later major
 * revision. validate gathers both revision lists through VPLMIntegRevisionUtil and compares each
 * revision's isPhantomInVPLM flag with the object's own. A mismatch in an earlier revision is
 * reported as an error, and one in a later revision as a warning. Objects of other types, and
 * references with no other major revisions, pass with a bare true report.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegRevisionUtil;
import com.matrixone.vplmintegrationitf.util.IRPCNaming;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class VPLMJCollabModelerProductPhantomRevisionRule implements IVPLMJCollaborationModelerCheckerRule {

	@Override
	public String validate(MDCollaborationSession collaborationSession, VPLMBusObject busObject,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> collaborationRevision) {
		String responseMessage = consolidateReportMessage(collaborationSession.getContext(),Boolean.TRUE.toString(),null,null,null);
		try {
		if(busObject.matchWithTypes(IRPCNaming.TYPE_PLMCOREREFERENCE)) {
			SortedSet<VPLMBusObject> previousList = VPLMIntegRevisionUtil.getPreviousMajorRevisions(collaborationSession.getContext(), busObject, true);			
			SortedSet<VPLMBusObject> nextList = VPLMIntegRevisionUtil.getNextMajorRevisions(collaborationSession.getContext(), busObject, true);

			// Skips the phantom lookup when the object has no other major revisions.
			if(!previousList.isEmpty() || !nextList.isEmpty()) {
				boolean phantomIntentionOriginalProduct = MDCollabSynchronizerObject.isPhantomInVPLM(busObject);
				for(VPLMBusObject previousRevision : previousList) {
					boolean phantomIntention = MDCollabSynchronizerObject.isPhantomInVPLM(previousRevision);
					if(phantomIntention != phantomIntentionOriginalProduct) {
						// Each mismatch overwrites the message, so only the last one is reported.
						// The later-revision loop runs second, so a mismatch in both lists ends as
						// the warning for the later revision.
						responseMessage = consolidateReportMessage(collaborationSession.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.PhantomIntentionMismatchPrevRev",busObject, previousRevision);			
					}
				}
				for(VPLMBusObject nextRevision : nextList) {
					boolean phantomIntention = MDCollabSynchronizerObject.isPhantomInVPLM(nextRevision);
					if(phantomIntention != phantomIntentionOriginalProduct) {
						responseMessage= consolidateReportMessage(collaborationSession.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Warning.PhantomIntentionMismatchNextRev",busObject, nextRevision);
					}
				}
			}
		}
		}catch(VPLMIntegException exAll) 
		{
			
			// Only VPLMIntegException is caught here; the report carries its text.
			responseMessage = consolidateReportMessage(collaborationSession.getContext(),Boolean.FALSE.toString(),exAll.getMessage(),null,null);
			exAll.printStackTrace();	
		}

		return responseMessage;
	}
}
