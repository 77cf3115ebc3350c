/*
 * Checks a change action for promotion of its dependencies. It passes for a null object, for an
 * object not matching the "Change Action" type, and when promotion of the change action itself is
 * not authorized. When promotion is authorized, it collects the action's dependency ids and fails
 * for each dependency whose own promotion is not authorized, resolving a message that names the
 * action and that dependency. Any exception fails the rule with the exception's message.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.unifiedchange.VPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.unifiedchange.factory.VPLMJChangeCollaborationFactory;
import com.lanvebex.vplmintegration.unifiedchange.itf.IVPLMJChangeCollaborationModeler;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Rule class to check selected CA Objects dependency objects
 */
public class VPLMJCollabModelerCACollaborationDependancyRule implements IVPLMJCollaborationModelerCheckerRule {	

	/**
	 * navigationMapObjs is not read; the rule works only from the selected object and its computed
	 * dependencies.
	 */
	@Override
	public String validate(MDCollaborationSession mdColSession, VPLMBusObject vplmjEBOMChangeAction,
			Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMapObjs) {
		
		VPLMIntegTraceUtil.trace(mdColSession.getContext(),">>"+this.getClass().getSimpleName());		
		// Starts as a pass of "true|"; only the failure paths below replace it.
		String rulePassStatus = consolidateReportMessage(mdColSession.getContext(),Boolean.TRUE.toString(),null,null,null);

		
		if(null == vplmjEBOMChangeAction){
			VPLMIntegTraceUtil.trace(mdColSession.getContext(),getClass().getSimpleName()+":"+rulePassStatus);
			return rulePassStatus;
		}
		try {
		 	boolean matchWithTypes = vplmjEBOMChangeAction.matchWithTypes("Change Action");
	        if(matchWithTypes){
	        	VPLMIntegTraceUtil.trace(mdColSession.getContext(),"Processing "+vplmjEBOMChangeAction.toString());
	            String idPhysical =  vplmjEBOMChangeAction.getIdPhysical();
	            
	    		IVPLMJChangeCollaborationModeler changeCollaborationAbstraction = VPLMJChangeCollaborationFactory
	    				.getChangeCollaborationAbstraction();
	    		
	    		//List of dependency objects for collaborated CA Objects 
	    		List<String> dependencyObjectidsList= new ArrayList<String>();
	            	
	                 // The dependency check runs only when the change action itself may be
	                 // promoted; otherwise the initial pass is returned.
	                 if(changeCollaborationAbstraction.isPromotionOfCAAuthorized(mdColSession.getContext(),idPhysical)){
	                	//collecting dependency
	                	 VPLMJChangeCollaborationModeler.analyzeGetChangeDependenciesAndUpdateChangeList(mdColSession.getContext(),dependencyObjectidsList, idPhysical);
	                	 for (String dependencyId : dependencyObjectidsList) {
	                		VPLMBusObject dependency = new VPLMBusObject(mdColSession.getContext(),dependencyId);  
	                		VPLMIntegTraceUtil.trace(mdColSession.getContext(),"Processing.... "+dependency.toString());
	            			
	            			if (!changeCollaborationAbstraction.isPromotionOfCAAuthorized(mdColSession.getContext(),dependencyId)) {
	            		    	// Each unauthorized dependency overwrites the result, so with
	            		    	// several of them the message names the last one checked.
	            		    	rulePassStatus = consolidateReportMessage(mdColSession.getContext(),Boolean.FALSE.toString(),null,"emxVPLMSynchroStringResource","emxVPLMJCollab.Error.CollaboratedCAPendingDependancy",vplmjEBOMChangeAction,dependency);
	            			}
	            		}
	                 }		 
	         	}  
		}catch (Exception e) {
			e.printStackTrace();	
			
			// The exception text becomes the message, giving "false|" followed by that text.
			rulePassStatus = consolidateReportMessage(mdColSession.getContext(),Boolean.FALSE.toString(),e.getMessage(),null,null);
		}
		
		VPLMIntegTraceUtil.trace(mdColSession.getContext(),getClass().getSimpleName()+":"+rulePassStatus);
        return rulePassStatus;
}
}
