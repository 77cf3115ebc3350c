/*
 * Runs named data checks over a selected object and, when navigation is requested, over the
 * structure below it, then returns formatted results. validateStructure fills the shared
 * allObjList, either with the selected object alone or through navigateStructure.
 * navigateStructure walks the structure level by level and builds a map from each collected object
 * to its outgoing related objects and connections. validateStructure then picks a checker per
 * object through the factory and executes it with that map. A reporter utility formats the
 * outcome.
 */
package com.lanvebex.collaborationmodelerchecker.navigation;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.checkers.IVPLMJCollaborationModelerChecker;
import com.lanvebex.collaborationmodelerchecker.checkers.VPLMJCollaborationDataCheckerFactory;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerReporterUtil;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.lanvebex.vplmintegration.util.session.MDCollaborationSession;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegration.util.MDCollabIntegrationUtilities;
import com.matrixone.vplmintegrationitf.util.VPLMIntegrationReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class VPLMJCollaborationDataCheckerNavigate {
	
	/**
	 * Holds every object to be checked. It is an instance field and is not cleared here, so it
	 * keeps objects added by earlier calls on the same instance.
	 */
	public Set<VPLMBusObject> allObjList = new HashSet<VPLMBusObject>();

	/**
	 * isNavigationPossible is a boolean string; any value other than a case-insensitive "true",
	 * and null, skips navigation. checkNames is a comma-separated list of check names.
	 */
	public ArrayList<String> validateStructure(MDCollaborationSession mdCollaborationSession, VPLMBusObject selObj,
			String isNavigationPossible, String checkNames) throws VPLMIntegException, FrameworkException {

		Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMap = null;
		String checkNotFoundMessage = null;

		if (null != selObj) {
			
			// Without navigation, navigationMap stays null and is passed as null to every checker.
			if (null != isNavigationPossible && Boolean.parseBoolean(isNavigationPossible)) {
				navigationMap = navigateStructure(mdCollaborationSession, selObj);
			}else {
				
				allObjList.add(selObj);
			}
			
			VPLMBusObject prevSelObj = selObj;
			Map<String, String> checksByType = new HashMap<>();
			// The selected object's type always gets the full requested check list, without any
			// filtering.
			checksByType.put(selObj.getBasicTypeName(), checkNames);
			
			for (VPLMBusObject allObj : allObjList) {
				
				// An object whose type has no entry yet gets a filtered check list, except when
				// its type matches the last object that was actually checked. That object's type
				// is already in the map, so the later lookup still finds an entry.
				if(!allObj.getBasicTypeName().equalsIgnoreCase(prevSelObj.getBasicTypeName()) && !checksByType.containsKey(allObj.getBasicTypeName())){
					Set<String> supportedCheckList = VPLMJCollaborationModelerChecker.getCheckerList(mdCollaborationSession.getContext(), allObj).keySet();
					// Keeps only the requested names that the checker list reports as supported
					// for this object, in input order. For example, "A, B,C" with supported {B, C}
					// yields "B,C".
					StringTokenizer inputCheckNames = new StringTokenizer(checkNames,",");
					String filteredCheckStr = "";
					 while (inputCheckNames.hasMoreTokens()) {
						 String checkName = inputCheckNames.nextToken().trim();
						 if(supportedCheckList.contains(checkName)){
						 filteredCheckStr += checkName+",";
						 }
					    }
					 
					 // Drops the trailing comma added after each kept name. When no name is
					 // supported, the object is skipped and no entry is stored, so the next object
					 // of that type is filtered again.
					 if(!filteredCheckStr.isEmpty()){
						 filteredCheckStr = filteredCheckStr.substring(0,filteredCheckStr.length()-1);
						 checksByType.put(allObj.getBasicTypeName(), filteredCheckStr);
					 }else {
						 continue;
					 }
				}
				
				// Uses the stored check list for this object's type, filtered or full.
				IVPLMJCollaborationModelerChecker collaborationDataChecker = VPLMJCollaborationDataCheckerFactory.getVPLMJEBOMPSCollabDataChecker(mdCollaborationSession.getContext(), allObj, checksByType.get(allObj.getBasicTypeName()));
				
				if (null != collaborationDataChecker) {
					collaborationDataChecker.execute(mdCollaborationSession.getContext(), allObj, navigationMap);
					prevSelObj =allObj;
				} else {
					checkNotFoundMessage = VPLMIntegrationReporter.getMessage(mdCollaborationSession.getContext(),
							"emxVPLMSynchroStringResource", "emxVPLMSynchroDatChecker.Error.CheckNotFound",
							new Object[] { allObj.toString() });
					// The first object without a checker stops the loop, so objects after it are
					// not checked.
					break;
				}
			}

		} else {
			
			// Reached only when selObj is null; the factory and the checker both receive that null
			// object.
			IVPLMJCollaborationModelerChecker collaborationDataChecker = VPLMJCollaborationDataCheckerFactory
			.getVPLMJEBOMPSCollabDataChecker(mdCollaborationSession.getContext(), selObj, checkNames);
			collaborationDataChecker.execute(mdCollaborationSession.getContext(), selObj, navigationMap);
	
		}
      
		VPLMJCollaborationModelerCheckerReporterUtil formatHandler = new VPLMJCollaborationModelerCheckerReporterUtil();
		HashMap<VPLMBusObject, Boolean> baseResultMap = new HashMap<>();
		HashMap<VPLMBusObject, ArrayList<String>> reportResultMap = new HashMap<>();
		// Creates two empty maps and passes them to formatResults, which may fill them; the later
		// calls read them.
		ArrayList<String> uiResults = formatHandler.formatResults(mdCollaborationSession.getContext(), checkNames, baseResultMap, reportResultMap);
		if(VPLMJCollaborationModelerChecker.isODTmode)
		formatHandler.putResultinsideXML(baseResultMap,reportResultMap);
		if(null != checkNotFoundMessage){
			uiResults.clear();
			uiResults.add(checkNotFoundMessage);
		}
		// The returned list comes from this call, built from selObj, checkNames and the two result
		// maps.
		return formatHandler.formatResultsBasedonChecker(mdCollaborationSession.getContext(), selObj, checkNames, baseResultMap, reportResultMap);
		
		
	}
	/**This method will navigate through the entire structure and will get map for all objects
	 */
	public Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigateStructure(MDCollaborationSession mdColSession, VPLMBusObject vPLMBusObject) {
		// Breadth-first: each pass of the while loop expands one level of children into the next.
		Set<VPLMBusObject> currentLevelChildren = null;
		Map<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>> navigationMap = new HashMap<VPLMBusObject, Map<VPLMBusObject, Set<VPLMBusConnection>>>();
		
		// The root is collected even when its type has no navigation relation.
		allObjList.add(vPLMBusObject);
		try {
			// The navigation relation is looked up per basic type. A null result means the root is
			// not expanded and only the map-building step below runs.
			String navigationRelation = mdColSession.getParamObject().getNavigationRelation(mdColSession.getContext(), vPLMBusObject.getBasicTypeName());
			if(null != navigationRelation){
			Map<VPLMBusObject, Set<VPLMBusConnection>> relObject = null;
			// The children type filter applies only while discovering children. The map-building
			// step below fetches related objects without it.
			relObject = vPLMBusObject.getOutgoingRelatedObjects(navigationRelation, null,MDCollabIntegrationUtilities.getChildrenTypeFilter(vPLMBusObject), null);  
			currentLevelChildren = getAllChildren(mdColSession, vPLMBusObject, relObject);
			 while (currentLevelChildren != null && !currentLevelChildren.isEmpty()) {
				 Set<VPLMBusObject> nextLevelChildren = new HashSet<VPLMBusObject>();
				 for (VPLMBusObject parent : currentLevelChildren) {
					 allObjList.add(parent);
					 // Each child is expanded by the relation configured for its own type, so one
					 // structure can mix relations across levels.
					 relObject = parent.getOutgoingRelatedObjects(mdColSession.getParamObject().getNavigationRelation(mdColSession.getContext(), parent.getBasicTypeName()), null, MDCollabIntegrationUtilities.getChildrenTypeFilter(parent), null);
					 if(!relObject.isEmpty())
					 nextLevelChildren.addAll(getAllChildren(mdColSession, parent, relObject));
				 }
				 currentLevelChildren = nextLevelChildren;
				 // Adds the new level right away, so the set holds every object reached so far
				 // when the loop ends on an empty level.
				 allObjList.addAll(currentLevelChildren);
			 }
			}
			 // Records outgoing related objects for every collected object. Objects with none get
			 // no map entry, so a leaf is absent from the map rather than mapped to an empty map.
			 for (VPLMBusObject collectedObject : allObjList) {
					String childsRelationName = mdColSession.getParamObject().getNavigationRelation(mdColSession.getContext(), collectedObject.getBasicTypeName());
					Map<VPLMBusObject, Set<VPLMBusConnection>> relChildObj = collectedObject.getOutgoingRelatedObjects(childsRelationName, null, null, null);
					if (!relChildObj.isEmpty())
						navigationMap.put(collectedObject, relChildObj);
				}
		} catch (VPLMIntegException e) {
			e.printStackTrace();
		}
		
		return navigationMap;
	}
	/**
	 * Returns the key set of relObject, the related objects, as a new set; the connections are
	 * dropped.
	 */
	private Set<VPLMBusObject> getAllChildren(MDCollaborationSession mdColSession, VPLMBusObject vPLMBusObject,
			Map<VPLMBusObject, Set<VPLMBusConnection>> relObject) throws VPLMIntegException {
		Set<VPLMBusObject> currentLevelChildren = new HashSet<VPLMBusObject>();
		for (Map.Entry<VPLMBusObject, Set<VPLMBusConnection>> entry : relObject.entrySet()) {
		      VPLMBusObject child = entry.getKey();
		      currentLevelChildren.add(child);
		  }
		return currentLevelChildren;
	}

}
