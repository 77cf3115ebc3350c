package com.lanvebex.collaborationmodelerchecker.util;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import matrix.db.Context;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads the shared IVPLMJCollaborationModelerChecker.allrulesResult map (object to rule id to
 * result string). Each result string is "true" or "false" followed by optional "|"-separated
 * comment text. A null object key stands for the environment.
 */
public class VPLMJCollaborationModelerCheckerReporterUtil {
	
	/**
	 * Format the Results  
	 * @param context
	 * @param checker
	 * @param resultsMap
	 * @param errorsMap
	 * @return
	 * @throws VPLMIntegException
	 */
	public ArrayList<String> formatResults(Context context,String checker,
			  Map<VPLMBusObject, Boolean> resultsMap,
			  Map<VPLMBusObject, ArrayList<String>> errorsMap)
			  throws VPLMIntegException
			 {
			  
			  // Walks every object in the shared result map, not only those of the given checker.
			  // resultsMap and errorsMap belong to the caller and are filled as a side effect.
			  // errorsMap gets entries only for failing objects.
			  ArrayList<String> checkerResult = new ArrayList<String>();
			  
			  try
			  {
			   for ( VPLMBusObject busObj : IVPLMJCollaborationModelerChecker.allrulesResult.keySet())
			   {
				   
				   String busObjName = null;
				   // Get Name Of The Object for which  we  are validating 
				    
				    if(busObj!=null)
				    {
				     busObjName = busObj.toString();
				    }
				    
				   String  busobjformattedName = new String();
				   // In case of Environment Null object will be Passed
				   
				   if(null!=checker){
				   
				   if(null==busObj && checker.equals(VPLMJCollaborationModelerCheckerConstants.CheckeMappedNameConstants.EnvChecker))
				   {
				    busObjName = VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Environment", new Object[0]);
				   }
				   
				   
				   // With the environment checker every object is labelled as the environment,
				   // even a non-null one. With a null checker the label stays an empty string.
				   busobjformattedName = (busObj != null) && !(checker.equals(VPLMJCollaborationModelerCheckerConstants.CheckeMappedNameConstants.EnvChecker))
					        ? busObjName :
					          VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Environment", new Object[0]);
					       
				   }
				   
				   ArrayList<String> rulelist = new ArrayList<String>();
				   
				   // Each failure is appended to rulelist as "ruleid|comment".
				   Boolean validationresult = this.getResults(busObj,rulelist);
				   
				   resultsMap.put(busObj, validationresult);
				 

				   if (validationresult)
				   {
				    System.out.println("Validation of "+busobjformattedName+": OK");
				    checkerResult.add("Validation of "+busobjformattedName+": OK");
				   }
				   else
				   {
				    
				    System.out.println("Validation of "+busobjformattedName+": KO");
				    
				    checkerResult.add("Validation of "+busobjformattedName+": KO");
				    
				    //Add for failed comments from rules
				    errorsMap.put(busObj, rulelist);
				    
				    
				    for (String ruleResult : rulelist)
				    {
				    	// Only the comment part is added here; the rule id is dropped by
				    	// getErrorMessage.
				    	checkerResult.add(getErrorMessage(ruleResult)); 
				    }
				   }
				  }
				   
				  String message = (checker!=null) && (checker.equals(VPLMJCollaborationModelerCheckerConstants.CheckeMappedNameConstants.EnvChecker))
				    ? VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Environment", new Object[0])
				    : VPLMJCollaborationModelerCheckerConstants.NavigatorConstants.structure;
				 
				  // Also counts entries left in resultsMap by earlier calls. An empty map counts
				  // as success.
				  if (false == resultsMap.containsValue(false))
				  {
				   System.out.println(message + " Validated Successfully...");
				  }
			  }
			  catch (Exception exp)
			  {
			   // Every failure, including runtime exceptions from malformed result strings,
			   // reaches the caller as VPLMIntegException.
			   throw new VPLMIntegException(exp);
			  }
			  return checkerResult;
			 }
			
	
	// Format Results based on checkers provided as input 
	/**
	 * Method to format results based on whether the queried checker passed or not.
	 * @param context
	 * @param object
	 * @param checkerName
	 * @param resultsMap
	 * @param errorsMap
	 * @return
	 * @throws FrameworkException
	 * @throws VPLMIntegException
	 */
	public ArrayList<String> formatResultsBasedonChecker(Context context,VPLMBusObject object, String checkerName,
			  Map<VPLMBusObject, Boolean> resultsMap,
			  Map<VPLMBusObject, ArrayList<String>> errorsMap)
			  throws FrameworkException, VPLMIntegException{
			 
			 ArrayList<String> checkerResult = new ArrayList<String>();
			 
			   // Iterate through the comma separated list of checkers if provided
			 StringTokenizer strtocken = new StringTokenizer(checkerName,",");
			   // checkerName is a comma-separated list. Tokens are trimmed, so "A, B" looks up
			   // "B". An empty name yields an empty result list.
			   while(strtocken.hasMoreTokens())
			   {
			    String currentChecker = "";
			    currentChecker = strtocken.nextToken().trim();
			    
			    // Each token must be a key of checkerrules, because contains() is called on this
			    // list as soon as any rule fails.
			    ArrayList<String> ruleList = VPLMJCollaborationRuleRegister.checkerrules.get(currentChecker);
			    boolean result = true;
			    
			    ArrayList<String> errorList = new ArrayList<String>();
			    
			    for ( VPLMBusObject busObj : IVPLMJCollaborationModelerChecker.allrulesResult.keySet())
			    {
			     
			     ArrayList<String> rulelist = new ArrayList<String>();
			     Boolean validationresult = this.getResults(busObj,rulelist);
			     
			     if (validationresult)
			     {
			      // The outcome turns false only through a failing rule registered for the current
			      // checker. Failures of other checkers' rules are ignored here.
			      result = result && true;
			     }
			     else
			     {
			    	 for(String ruleResult :rulelist)
				     {
			    		 StringTokenizer strtockenresults = new StringTokenizer(ruleResult,"|");
				         // The full rule id from the result map is compared, so it must match the
				         // class attribute in the configuration exactly.
				         String ruleName = strtockenresults.nextToken();
				         // check if rule is part of current checker 
				        if(ruleList.contains(ruleName))
				       {
				    	   result = result && false; 
				    	   errorList.add(getErrorMessage(ruleResult));
				       }
				     }
			     }
			    }
			    
			    // The display name comes from the checker list for the object. Without one, the
			    // environment label or the raw token is used.
			    String checkerDisplayName = VPLMJCollaborationModelerChecker.getCheckerList(context, object).get(currentChecker);
			    String name = null;
			    if (null != checkerDisplayName
			    		&& !checkerDisplayName.isEmpty())
			    {
			    	name = checkerDisplayName
			        .concat(" " + VPLMIntegrationReporter.getMessage(context,
			              "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Checker", new Object[0]));
			  }
			  else
			  {
				  if (currentChecker.equals(VPLMJCollaborationModelerCheckerConstants.CheckeMappedNameConstants.EnvChecker))
				  {
					  name = VPLMIntegrationReporter.getMessage(context,
							  "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Environment", new Object[0]);
				  }
				  else
				  {
					name = currentChecker;  
				  }
			  }
			  
			  if (result != false)
			  {
				  checkerResult.add(name + ": " + VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Success", new Object[0])); 
			  }
			  else 
			  {
				  checkerResult.add(name + ": " + VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMJCollab.ModelerChecker.Fail", new Object[0]));
				  checkerResult.addAll(errorList);
			  }
			  }
			   return checkerResult;
			 }

	/**
	 * Get Object branch result as per registered rules
	 * @param busObj
	 * @param strcomments : Contains list of comments for case of errors
	 * @return
	 */
	private Boolean getResults(VPLMBusObject busObj,ArrayList<String> strcomments)
	 {
	  // The first token is parsed with Boolean.parseBoolean, so anything other than "true" (any
	  // case) counts as a failure. An empty result string throws on nextToken.
	  Boolean exitcode = true;
	  
	  Map<String, String> busobjresults = IVPLMJCollaborationModelerChecker.allrulesResult.get(busObj);
	  
	  for(String ruleid :busobjresults.keySet())
	  {
	   //Take Results of rule on busobject
	   String errorMessage = busobjresults.get(ruleid);
	   
	   StringTokenizer strtocken = new StringTokenizer(errorMessage, "|");
	
	// See if there is any error reported for validation
		   Boolean result = Boolean.valueOf(Boolean.parseBoolean(strtocken.nextToken()));
		    if (!result)
		    {
		      exitcode = false;
		      if (strtocken.hasMoreTokens())
		      {
		    	  // StringTokenizer drops the separators, so the comment is rebuilt with "|".
		    	  // Example: "false|Missing|link" gives "Missing|link". Consecutive pipes
		    	  // collapse, so "false||x" gives "x".
		    	  String comment = strtocken.nextToken();
		    	  while(strtocken.hasMoreTokens()){
		    		  comment = comment.concat("|");
		    		  comment = comment.concat(strtocken.nextToken());
		    	  }
		    	  strcomments.add(ruleid+"|"+comment);
		      }
		      else
		      {
		        // A generated text ensures every entry has a second token for getErrorMessage.
		        strcomments.add(ruleid + "|" + ruleid + "is failed in validation ");
		      }
		    }
	   }
	  return exitcode;
	 }
	
	/**
	 * Input is "ruleid|comment". Example: "com.x.RuleA|Missing|link" prints "RuleA: KO" and
	 * returns "Missing|link". The short rule name is only printed.
	 */
	private String getErrorMessage(String ruleResult)
	 {
	  StringTokenizer commentToken = new StringTokenizer(ruleResult, "|");
	  
	  String ruleid = commentToken.nextToken();
	  
	  ruleid = ruleid.substring(ruleid.lastIndexOf(".") + 1);
	  
	  System.out.println(ruleid + ": KO");
	  
	  String comment = commentToken.nextToken();
	  while(commentToken.hasMoreTokens()){
		  comment = comment.concat("|");
		  comment = comment.concat(commentToken.nextToken());
	  }
	  
	  return comment;
	 }
	
		/**
		 * Create the Results and validation result XML file
		 * @param resultsMap
		 * @param errorsMap
		 * @throws VPLMIntegException
		 */
		public void putResultinsideXML(Map<VPLMBusObject, Boolean> resultsMap, Map<VPLMBusObject, ArrayList<String>> errorsMap)
				throws VPLMIntegException{
			// Writes two files. The rules file lists every rule id per object under Results. The
			// validation file has, under ValidationResults, an OK or KO status and error texts per
			// object plus an overall status. resultsMap must hold an entry for every object in the
			// shared map, or unboxing fails. errorsMap must hold one for every failed object.
			try
			{
				DocumentBuilderFactory documentBuilderFactory = null;

				DocumentBuilderFactory validationBuilderFactory = null;
				
				// path separator placed between the tmp directory and the file names
				String pathSeparator = System.getenv("ADL_ODT_SLASH");
				
				// Create Result Builder
				DocumentBuilder rulesdocBuilder = null;
				documentBuilderFactory = DocumentBuilderFactory.newInstance();
				rulesdocBuilder = documentBuilderFactory.newDocumentBuilder();
				//Create result builder
				DocumentBuilder validaitondocBuilder = null;
				validationBuilderFactory = DocumentBuilderFactory.newInstance();
				validaitondocBuilder = validationBuilderFactory.newDocumentBuilder();
				
				// Result XML Elements
				Document validationDoc = validaitondocBuilder.newDocument();
				final Element rootElement = validationDoc.createElement("ValidationResults");
				validationDoc.appendChild(rootElement);
				
				//Validation Result XML Elements
				Document rulesDoc = rulesdocBuilder.newDocument();
				final Element vRootElement = rulesDoc.createElement("Results");
				rulesDoc.appendChild(vRootElement);
			
				 for ( VPLMBusObject busObj : IVPLMJCollaborationModelerChecker.allrulesResult.keySet())
				 {
					 String objectID = null; 
					 		 
					 if(busObj!=null){
						 objectID = busObj.toString();
					 }
					 
					 //IN case of Envrionment null object will be passed
						if(null==busObj)
						{
							  // Environment results are stored under a null key and named by this
							  // constant.
							  objectID = VPLMJCollaborationModelerCheckerConstants.NavigatorConstants.environment;
						}

					Element vrobjectElement = null;
					vrobjectElement = rulesDoc.createElement("Object");
					vRootElement.appendChild(vrobjectElement);
					// set attribute to object element
					Attr attr = rulesDoc.createAttribute("name");
					attr.setValue(objectID);
					vrobjectElement.setAttributeNode(attr);
					

					Element VobjectElement = null;
					VobjectElement = validationDoc.createElement("Object");
					rootElement.appendChild(VobjectElement);
					 //set attribute name for rule
					 Attr vattr = validationDoc.createAttribute("name");
					 vattr.setValue(objectID);
					 VobjectElement.setAttributeNode(vattr);
					 

					 
					 Map<String, String> busobjresults = IVPLMJCollaborationModelerChecker.allrulesResult.get(busObj);
					 
					 for(String ruleid :busobjresults.keySet())
					 {
						 Element rulenameElement = null;
						 rulenameElement = rulesDoc.createElement("rule");
						 rulenameElement.appendChild(rulesDoc.createTextNode(ruleid));
						 vrobjectElement.appendChild(rulenameElement);
					}
					  
					 	Element statusElement  = null;
					  	statusElement = validationDoc.createElement("validationstatus");
					  	// Check If the Object is passed or failed in validation 
					   if(resultsMap.get(busObj))
					   {
					   	// Result Seaection
						
						statusElement.appendChild(validationDoc.createTextNode("OK"));
						VobjectElement.appendChild(statusElement);
						
					 	} else{
					 		
					 		// Result Elements
							statusElement.appendChild(validationDoc.createTextNode("KO"));
							VobjectElement.appendChild(statusElement);
							for(String comment :errorsMap.get(busObj))
					  		{
					  			Element validationElement = null;
					  			
					  			validationElement = validationDoc.createElement("validationerror");
					  			
					  			validationElement.appendChild(validationDoc.createTextNode(getErrorMessage(comment)));
					  			VobjectElement.appendChild(validationElement);	
					  		}
						
					 	}
				 }
				// write the content into xml files
				Transformer transformer = null;
				transformer = TransformerFactory.newInstance().newTransformer(); 
				
				//write the content to xml file, first check if Validation results is passed or failed and store attribute accordingly
				Element validationResultview = validationDoc.createElement("StructureValidationStatus");
				
				// Appended after all Object elements, so the overall status is the last child.
				rootElement.appendChild(validationResultview);
				
				// An empty resultsMap is reported as OK.
				if(false == resultsMap.containsValue(false))	
				{
				// Create the attribute in resut field with required name
				Attr vvattr = validationDoc.createAttribute("AllStatus");
				vvattr.setValue("OK");
				validationResultview.setAttributeNode(vvattr);
				}

				else{
				// Create the attribute in resut field with required name
				Attr vvattr = validationDoc.createAttribute("AllStatus");
				vvattr.setValue("KO");
				validationResultview.setAttributeNode(vvattr);
			
				}
			
				//now store rules results and comment 
				DOMSource rulewsource = new DOMSource(rulesDoc);
				
				//Check validationtmp file name
				String fileName = System.getenv("ADL_ODT_TMP") + pathSeparator + VPLMJCollaborationModelerChecker.rulesResultfilename;
				
				System.out.println("Rules result output file: " + fileName);
				
				File file = new File(fileName);
				
				StreamResult rulesResult = new StreamResult(file);
			
				// The default transformer writes without indentation.
				transformer.transform(rulewsource, rulesResult);
				
				
				//write the content to file
				Transformer vtransformer = TransformerFactory.newInstance().newTransformer();
				DOMSource source = new DOMSource(validationDoc);
				
				// validation result file path
				String resultfileName = System.getenv("ADL_ODT_TMP") + pathSeparator + VPLMJCollaborationModelerChecker.validatonResultfilename;
				
				System.out.println("Validation result output file: " + resultfileName);
				
				File vfile = new File(resultfileName);
				StreamResult validationResult = new StreamResult(vfile);
				vtransformer.transform(source, validationResult);
			
				vtransformer.transform(source, validationResult);
			 }
			catch(Exception expException)
			{
				throw new VPLMIntegException(expException);
			}
		}
		
	
}
