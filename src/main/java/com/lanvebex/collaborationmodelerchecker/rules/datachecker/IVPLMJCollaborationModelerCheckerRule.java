/*
 * Contract for one checker rule: validate returns a "status|message" string for the selected
 * object. The default consolidateReportMessage builds that string, either from a given message or
 * from a message resolved through a resource bundle.
 */
package com.lanvebex.collaborationmodelerchecker.rules.datachecker;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public interface IVPLMJCollaborationModelerCheckerRule {
		
	 public String validate(MDCollaborationSession mdColSession, VPLMBusObject selObj, Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMapObjs);
	 
	  /**
	   * rulePassStatus is placed before the pipe. fullReportMessage is used as is. Otherwise
	   * resourceBundle and messageProperty must both be non-null to resolve a message with
	   * properties.
	   */
	  default String consolidateReportMessage(Context context, String rulePassStatus,
	            String fullReportMessage, String resourceBundle, String messageProperty, Object... properties) {

	    	if(null == fullReportMessage && null == resourceBundle && null == messageProperty){
	    		// With no message source, the result is the status followed by an empty message,
	    		// such as "true|".
	    		return rulePassStatus+"|";
	    	}
	    	if(null != fullReportMessage && null == resourceBundle && null == messageProperty){
	    		return rulePassStatus+"|"+fullReportMessage;
	    	}
	    	if (null == fullReportMessage && null != resourceBundle && null != messageProperty) {
			String exceptionMessage = VPLMIntegrationReporter.getMessage(context, resourceBundle, messageProperty, properties);
			return rulePassStatus+"|"+exceptionMessage;
			}
	    	 
		    // Any other combination, such as a full message together with a bundle, or only one of
		    // bundle and property, returns messageProperty alone, with no status prefix.
		    return messageProperty;
		  
	        
	    }

}
