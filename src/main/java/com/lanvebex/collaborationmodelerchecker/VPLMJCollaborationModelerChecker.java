/*
 * Runs modeler checks on a VPLM object, or on the structure under it, inside a database
 * transaction, with all runs serialized through one shared lock. execute reads an input map,
 * builds the shared parameter object and session, and hands the root object and checker name to
 * the navigator, which returns report messages. executeFromODT turns command-line style flags into
 * that map, finds the config file from environment variables and then calls execute.
 * executeRuleFromODT instead loads rule classes by name, validates each collected object, stores
 * the results in the shared allrulesResult map and writes them out through the reporter.
 * getCheckerList picks the checker names and labels that fit an object's structure type.
 */
package com.lanvebex.collaborationmodelerchecker;

import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.navigation.VPLMJCollaborationDataCheckerNavigate;
import com.lanvebex.collaborationmodelerchecker.rules.datachecker.IVPLMJCollaborationModelerCheckerRule;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerConstants;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerReporterUtil;
import com.lanvebex.vplmintegration.MDCollabSynchronizerObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegration.util.MDCollabParamObject;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;
import com.matrixone.vplmintegration.util.VPLMxInstallationUtilities;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.locks.ReentrantLock;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Entry point for the modeler checker. Configuration, session, flags and result file names live in
 * static fields, so successive runs in one JVM share them; concurrent runs wait for each other.
 */
public class VPLMJCollaborationModelerChecker {

	/**
	 * Must be reentrant because executeFromODT takes the lock and then calls execute, which takes
	 * it again on the same thread; the hold count goes to 2 and each method's finally releases
	 * one.
	 */
	private static final ReentrantLock runLock = new ReentrantLock();

	/**
	 * Filled by execute from the navigator and returned to the caller; each run replaces the
	 * previous list.
	 */
	private ArrayList<String> reportMessages;
	/**
	 * Replaced by each run; getCheckerList fetches it itself only when it is still null.
	 */
	public static MDCollabParamObject paramObject = null;
       

	public static MDCollaborationSession collabSession = null;
	 /**
	  * Set from the -validationStatusLog and -rulesResultLog arguments; nothing shown here clears
	  * them, so a later run keeps an earlier run's names unless it passes new ones.
	  */
	 public static String validatonResultfilename="";
	 public static String rulesResultfilename="";
	 /**
	  * Set to true by both ODT entry points and not reset by execute, so it stays true for the
	  * rest of the JVM once either has run.
	  */
	 public static boolean isODTmode = false;
	 public static boolean isENGInstalled = false;
	 public static boolean isLibraryCentralInstalled = false;
	 public static boolean isCloudEnv = false;
	 /**
	  * Replaced by the ADL_ODT_SLASH environment value in executeFromODT and then used to join
	  * every config path segment.
	  */
	 public static String filePathSeperator = "/";

	  /**
	   * Returns the navigator's messages for the checker named in inputData. Any MatrixException
	   * is rethrown as a VPLMIntegException that carries only the message.
	   */
	  public ArrayList<String> execute(Context context,
	            HashMap<String, String> inputData) throws VPLMIntegException, FileNotFoundException, UnsupportedEncodingException, FrameworkException {

		  // Taken before any shared static field is touched, so two runs never interleave their
		  // session or result state.
		  runLock.lock();
		  // Records whether this call owns the transaction, so a caller's transaction is never
		  // committed or aborted here.
		  boolean transactionStarted = false;
	        try {
	            // A transaction is begun only when none is active; this method commits it when the
	            // run succeeds and aborts it when the run fails.
	            if (!context.isTransactionActive()) {
	                context.start(true);
	                transactionStarted = true;
	            }
	            paramObject = MDCollabParamObject.getInstance(context,
					"VPLMInteg-SynchParameters", "vplm");
	    		collabSession = MDCollaborationSession.getInstance(context, paramObject, null, null, null);
	    		VPLMIntegTraceUtil.trace(context, "VPLMJCollaborationModelerChecker :: Context Creation Started..");

	    		// Clears rule results left by an earlier run in this JVM.
	    		IVPLMJCollaborationModelerChecker.allrulesResult.clear();
	    		isENGInstalled = VPLMxInstallationUtilities.isENGInstalled(context);
	    		isCloudEnv = MDCollabIntegrationUtilities.isCLOUDEnv(collabSession.getContext());
	            // An empty map defaults the checker to EnvironmentChecker; this writes into the
	            // caller's map.
	            if (inputData.isEmpty()) {
					inputData.put(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.iChecker, "EnvironmentChecker");
				}
	            VPLMIntegTraceUtil.trace(context, "VPLMJCollaborationModelerChecker :: Context Created Successfully..");
	            String objectId = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.objID);
	            String expandStructure = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.expandStruct);
	            String checker = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.iChecker);
	            VPLMBusObject rootObject = null;
	            // A missing or empty ID leaves rootObject null, and the null is passed to the
	            // navigator as it is.
	            if(objectId != null && !objectId.isEmpty())
	            	rootObject = new VPLMBusObject(context, objectId);
	            paramObject = MDCollabParamObject.getInstance(context,
						"VPLMInteg-SynchParameters", "vplm");
	            reportMessages = new VPLMJCollaborationDataCheckerNavigate().validateStructure(collabSession, rootObject, expandStructure,checker);
	            if (transactionStarted)
	            	context.commit();

	        } catch (MatrixException ex) {
	            throw new VPLMIntegException(ex.getMessage());
	        } finally {
	        	try {
	        		// After a successful commit the transaction is no longer active, so the abort
	        		// runs only when an exception skipped the commit.
	        		if (transactionStarted && context.isTransactionActive())
	        			context.abort();
	        	} catch (MatrixException ex) {
	        		// A failed abort is only printed, so the original exception, if any, is the
	        		// one that propagates.
	        		ex.printStackTrace();
	        	} finally {
	        		// Nested finally so the lock is released even when the abort check itself
	        		// throws.
	        		runLock.unlock();
	        	}
	        }

	        // Reached only on success; reportMessages is the field, so it holds this run's list.
	        return reportMessages;
	    }




	
	  /**
	   * Accepts flag/value pairs such as "-ID", "<id>" and stores each ID, expandStructure or
	   * ichecker value under the flag name minus its dash, so "-ID" becomes key "ID".
	   */
	  private static void executeFromODT(Context context, String[] args)
				throws FileNotFoundException, UnsupportedEncodingException, VPLMIntegException {
			
		  		runLock.lock();
		  		isODTmode = true;
				try {

					String objectId = "";

					HashMap<String,String> inputData = new HashMap<String,String>();
					for (int i = 0; i < args.length; i++) {
						String str = args[i];
						// A flag counts only when a token follows it; a trailing flag is ignored.
						// The value token is visited on the next pass and skipped unless it also
						// starts with "-", in which case it is tested as a flag.
						if ((str.startsWith("-")) && (args.length > i + 1)) {
							if (str.equals("-ID"))
							{
								objectId = args[(i + 1)];

								inputData.put(args[i].substring(1, args[i].length()),
										objectId );
							}
							else if (str.equals("-expandStructure"))
							{
								String expandStructure = args[(i + 1)];

								inputData.put(args[i].substring(1, args[i].length()),
										expandStructure );
							}
							else if (str.equals("-ichecker"))
							{
								String ichecker = args[(i + 1)];

								inputData.put(args[i].substring(1, args[i].length()),
										ichecker );
							}
							else if (str.startsWith("-validationStatusLog"))
							{

								validatonResultfilename = args[(i + 1)];

							}
							else if (str.startsWith("-rulesResultLog"))
							{

								rulesResultfilename = args[(i + 1)];

							}
							else {
								// Any other dash token that has a following token stops the run
								// before the database is connected.
								throw new VPLMIntegException("Unknown argument: " + args[i]);
							}
						}

					}

					context.connect();
					String wsRoot = System.getenv("WSROOT");
					String mkodtLstRTV = System.getenv("MKMK_LST_RTV");
			        // MKMK_LST_RTV and ADL_ODT_SEPARATOR must both be set; split treats the
			        // separator as a regular expression.
			        String [] wsRoots = mkodtLstRTV.split(System.getenv("ADL_ODT_SEPARATOR"));
			        filePathSeperator = System.getenv("ADL_ODT_SLASH");
			        String mkodtOS_Runtime = System.getenv("MkmkOS_Runtime");
			       

			        // For example, WSROOT "/ws" and slash "/" give
			        // "/ws/VPLMJMatrixIntegration/CNext/webroot/WEB-INF/classes/VPLMCollaborationModelerCheckerConfig.xml".
			        String configFilePath = wsRoot+filePathSeperator+"VPLMJMatrixIntegration"+filePathSeperator+"CNext"+
			        							filePathSeperator+"webroot"+filePathSeperator+"WEB-INF"+filePathSeperator+"classes"+
			        							filePathSeperator+ "VPLMCollaborationModelerCheckerConfig.xml";
			      
			        // Fall back to the runtime listing workspaces when the config is not in the workspace root
			        if(!new File(configFilePath).exists()) {
						 // Workspaces are tried in list order and the first existing file wins; if
						 // none exists, the candidate from the last workspace is kept.
						 for(String wsPaths: wsRoots) {
						    	configFilePath = wsPaths + filePathSeperator + mkodtOS_Runtime + filePathSeperator + "webroot"+filePathSeperator+"WEB-INF"+filePathSeperator+"classes" +
					        							filePathSeperator+ "VPLMCollaborationModelerCheckerConfig.xml";
						    	
						    	if(new File(configFilePath).exists()) {
						    		break;
						    	}				    	
						 }
					}
					         
					System.out.println("CONFIG FILE PATH: " + configFilePath+" ###MKMK_LST_RTV:"+mkodtLstRTV+" ###MkodtOS_Runtime: "+mkodtOS_Runtime);
					
					VPLMJCollaborationModelerChecker checkerObject = new VPLMJCollaborationModelerChecker();
					VPLMIntegTraceUtil.trace(context, "[VPLMJCollaborationModelerChecker] Configuration file for checked tool: "+configFilePath);
		            // Stores the path in the shared static field before execute starts the run.
		            setConfigFilelocation(configFilePath);
					// execute locks runLock again on this thread, which the reentrant lock allows.
					ArrayList<String>  messages = checkerObject.execute(context, inputData);
					for(String message:messages)
	            	{
						VPLMIntegTraceUtil.trace(context, message);
	            	}
					VPLMIntegTraceUtil.trace(context,"I am done with executeDataValidatorFromODT");

				}
				catch (MatrixException e)
				{
					throw new VPLMIntegException(e);
				}
				finally
				{
					runLock.unlock();
				}
			}

			/**
			 * Packs ten positional arguments into flag/value pairs; each must be non-null, since
			 * every token is tested with startsWith.
			 */
			public static void executeFromODT(Context context, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8,
					String arg9, String arg10)
					throws VPLMIntegException, FileNotFoundException, UnsupportedEncodingException
					{
						executeFromODT(context, new String[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10 });
					}
						
			
			/**
			 * Parses the same flags as executeFromODT but takes "-ruleList" instead of
			 * "-ichecker". It commits a transaction that was already active, and on any exception
			 * it aborts whatever transaction is active and rethrows.
			 */
			private static void executeRuleFromODT(Context context, String[] args)
					throws Exception
					{
						
						runLock.lock();
						try {
						isODTmode = true;
						if (!context.isTransactionActive()) {
				            context.start(true);
				        }
						
						
						IVPLMJCollaborationModelerChecker.allrulesResult.clear();
			    		
						String ruleList = "";
						String objectId = "";
						
						HashMap<String,String> inputData = new HashMap<String,String>();
						for (int i = 0; i < args.length; i++) {
							String str = args[i];
							// Same pairing rule as in executeFromODT: a flag is read only when a
							// token follows it.
							if ((str.startsWith("-")) && (args.length > i + 1)) {
								if (str.equals("-ID"))
								{
									objectId = args[(i + 1)];

									inputData.put(args[i].substring(1, args[i].length()),
											objectId );
								}
								else if (str.equals("-expandStructure"))
								{
									String expandStructure = args[(i + 1)];

									inputData.put(args[i].substring(1, args[i].length()),
											expandStructure );
								}
								else if (str.equals("-ruleList"))
								{
									ruleList = args[(i + 1)];

									inputData.put(args[i].substring(1, args[i].length()),
											ruleList );
								}
								else if (str.startsWith("-validationStatusLog"))
								{

									validatonResultfilename = args[(i + 1)];

								}
								else if (str.startsWith("-rulesResultLog"))
								{

									rulesResultfilename = args[(i + 1)];

								}
								else {
									throw new VPLMIntegException("Unknown argument: " + args[i]);
								}
							}

						}

						Map<VPLMBusObject, Map<VPLMBusObject,Set<VPLMBusConnection>>> structMap = null;
						
						objectId = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.objID);
						String expandStructure = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.expandStruct);
						ruleList = inputData.get(VPLMJCollaborationModelerCheckerConstants.DataCheckerConstants.iRule_List);
						// -ruleList must be given, since a null list fails here. Class names are
						// colon-separated, so "a.RuleA:b.RuleB" yields two rules.
						StringTokenizer tokenizer = new StringTokenizer(ruleList,":");
						List tokenList = new ArrayList();
													
						while(tokenizer.hasMoreTokens())
						{
							tokenList.add(tokenizer.nextToken());
						}
						
						VPLMBusObject rootObject = null;
						if(objectId != null && !objectId.isEmpty())
			            	rootObject = new VPLMBusObject(context, objectId);
						
						
						paramObject = MDCollabParamObject.getInstance(context,
								"VPLMInteg-SynchParameters", "vplm");
			            collabSession = MDCollaborationSession.getInstance(context, paramObject, null, null, null);
			         
			            
			            VPLMJCollaborationDataCheckerNavigate navigateobj = new VPLMJCollaborationDataCheckerNavigate();
			            // Only a value equal to "true", ignoring case, expands the structure;
			            // otherwise structMap stays null and only the root object is validated.
			            if(expandStructure != null && Boolean.parseBoolean(expandStructure)) 
			            {
			            	structMap = navigateobj.navigateStructure(collabSession, rootObject);
			            } else {
			            	navigateobj.allObjList.add(rootObject);
			            }
			            
			            // allObjList holds the objects gathered by navigateStructure, or only the
			            // root when the structure is not expanded.
			            for(VPLMBusObject currentObj : navigateobj.allObjList)
			            {
			            	String ruleResult = null;
			            	Map<String,String> ruleResultMap = new HashMap<String,String>();
			                	// Each rule class is instantiated anew for every object through
			                	// its no-argument constructor, and its result is keyed by class
			                	// name, so a name listed twice keeps only its later result.
			                	for(String ruleClassName : (List<String>)tokenList) {
				            	try
				            	{
				            		IVPLMJCollaborationModelerCheckerRule ruleInstance = (IVPLMJCollaborationModelerCheckerRule)Class.forName(ruleClassName).newInstance();
				            		ruleResult = ruleInstance.validate(collabSession, currentObj,structMap);
				            		ruleResultMap.put(ruleClassName, ruleResult);
				            	}

				            	catch (ClassNotFoundException e)
				            	{
				            		// A rule that cannot be loaded or constructed stops the whole
				            		// run and ends in the abort below.
				            		throw new VPLMIntegException(ruleClassName + " Class Not Found");
				            	}
				            	catch (InstantiationException e)
				            	{
				            		throw new VPLMIntegException(ruleClassName + " Problem in instationtiation ");
				            	}
				            	catch (IllegalAccessException e)
				            	{
				            		throw new VPLMIntegException(ruleClassName + " Illegal access");
				            	}
			            	
				            }
			            	// Keyed by object, so the formatting below reads every object's
			            	// per-rule results from this shared map.
			            	IVPLMJCollaborationModelerChecker.allrulesResult.put(currentObj, ruleResultMap);
			            }
			        
			            
						
					VPLMJCollaborationModelerCheckerReporterUtil reportObj = new VPLMJCollaborationModelerCheckerReporterUtil();
					Map<VPLMBusObject, Boolean> validationStausForLog = new HashMap();
					Map<VPLMBusObject, ArrayList<String>> ruleStausForLog = new HashMap();
					// The two empty maps are handed to formatResults and then the same maps go to
					// putResultinsideXML.
					reportObj.formatResults(context, null, validationStausForLog,ruleStausForLog); 
					
					if(isODTmode)
					{
						reportObj.putResultinsideXML(validationStausForLog,ruleStausForLog);
					}
					// This is reached only when every rule ran without throwing; a failure aborts.
					context.commit();
						} catch (Exception e) {
							// Aborts even a transaction that was active before this call, then
							// rethrows the original exception.
							if (context.isTransactionActive())
								context.abort();
							throw e;
						} finally {
							runLock.unlock();
						}
						}

		/**
		 * Ten-argument form for callers that pass flags positionally; every argument must be
		 * non-null.
		 */
		public static void executeRuleFromODT(Context context, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8,
							String arg9, String arg10)
							throws Exception
							{
								executeRuleFromODT(context, new String[] { arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10 });
							}


			  /**
			   * Writes into a static constant holder, so the path applies to every later run in
			   * the JVM.
			   */
			  public static void setConfigFilelocation(String configPath) {
							VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.filePath = configPath;
			}
			  
			  /**
			   * Maps checker names to localized labels. A null object yields all three checkers;
			   * otherwise only the checker matching the object's structure type is returned, and a
			   * type not listed in the switch gives an empty map.
			   */
			  public static Map<String,String> getCheckerList(Context context ,VPLMBusObject currentObject) throws FrameworkException, VPLMIntegException
				  {
					  Map<String,String> checkListMap = new HashMap<String,String>();
					  if(currentObject == null)
					  {
						  checkListMap.put("FTRPartProductChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
								  "emxVPLMJCollab.ModelerChecker.FTRStructure", new Object[0]));
						  checkListMap.put("PartProductChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
								  "emxVPLMJCollab.ModelerChecker.SimplePartProduct", new Object[0]));
						  checkListMap.put("ChangeObjectChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
								  "emxVPLMJCollab.ModelerChecker.ChangeObject", new Object[0]));
						  return checkListMap;
					  }
					  else {
						  try{
							  // Fetched only when no run has set it yet, so an existing parameter
							  // object from an earlier run is reused.
							  if (paramObject == null) {
									paramObject = MDCollabParamObject.getInstance(context,
											"VPLMInteg-SynchParameters", "vplm");
								}
							MDCollabSynchronizerObject.StructureTypes structType = MDCollabSynchronizerObject.StructureTypes.getStructureType(context, paramObject, currentObject);
							switch(structType) {
							
								case PRODUCTION:
								case ENG:
								case ECC:
								case VPM_PS: checkListMap.put("PartProductChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
										  									"emxVPLMJCollab.ModelerChecker.SimplePartProduct", new Object[0]));
								break;
								
								case FTR: checkListMap.put("FTRPartProductChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
										"emxVPLMJCollab.ModelerChecker.FTRStructure", new Object[0]));
								break;
								
								case CHANGE_OBJECT: checkListMap.put("ChangeObjectChecker", VPLMIntegrationReporter.getMessage(context, "emxVPLMSynchroStringResource", 
										"emxVPLMJCollab.ModelerChecker.ChangeObject", new Object[0]));
								break;
							
							}
							return checkListMap;
						  }catch(VPLMIntegException ex) {
							  // Wraps the original exception in a new VPLMIntegException.
							  throw new VPLMIntegException(ex);
						  }
					  }
				  }
			  
	    
}
