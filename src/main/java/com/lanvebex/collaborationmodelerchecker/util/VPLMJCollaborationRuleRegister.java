/*
 * Builds, once per class loading, a map from each checker name to the rule class names configured
 * for it in the XML file. Each Checker element's name attribute keys the list of class attributes
 * of the Rule elements beneath it. Any failure is printed and swallowed, so callers such as the
 * reporter receive an empty or partial map rather than an exception.
 */
package com.lanvebex.collaborationmodelerchecker.util;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class defines the implementation classes  from configured xml .
 * Class also set rules as per check
 */
public class VPLMJCollaborationRuleRegister {
	
	/**
	 * Filled by the static initializer on first use of the class and never reloaded, so edits to
	 * the configuration file need a restart to take effect.
	 */
	public static Map<String, ArrayList<String>> checkerrules = VPLMJCollaborationRuleRegister.getCheckerRules();

	/**
	 * @return Map<String,ArrayList<String>> : Values are stored in the hashmap as checker string and list of implementing classes in ArrayList
	 * 
	 */
	private static Map<String, ArrayList<String>> getCheckerRules() {
		
		Map<String,ArrayList<String>> rules = new HashMap<>();
		
		try {
			
			File file = new File(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.filePath);
			if(!file.exists()){
				// This is thrown inside the try block and caught below, so a missing file leaves
				// the map empty instead of failing class initialization.
				throw new VPLMIntegException("Configuration File Not found");
			}
			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs from the configuration file
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(file);

			doc.getDocumentElement().normalize();

			// Searches the whole document in document order, so a Checker element counts at any
			// depth.
			NodeList checkerNodes = doc.getElementsByTagName(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.configXMLtagchecker);

			for (int checkerIndex = 0; checkerIndex < checkerNodes.getLength(); checkerIndex++) {
				ArrayList<String> classList = new ArrayList<>();
				Node checkerNode = checkerNodes.item(checkerIndex);


				if (checkerNode.getNodeType() == Node.ELEMENT_NODE) {

					Element checkerElement = (Element) checkerNode;
					// Matches every descendant Rule element, not just direct children, and keeps
					// document order. A Checker nested inside another Checker therefore adds its
					// rules to the outer list as well.
					for(int i=0;i<checkerElement.getElementsByTagName(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.configXMLtagrule).getLength();i++){

						Element ruleElement = (Element)checkerElement.getElementsByTagName(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.configXMLtagrule).item(i);
						String classname = ruleElement.getAttribute(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.configXMLattribclass);
						classList.add(classname);
					}

					// The map is a HashMap, so if two Checker elements share a name, the later one
					// replaces the earlier list.
					rules.put(checkerElement.getAttribute(VPLMJCollaborationModelerCheckerConstants.RuleRegisterConstants.configXMLattribname),classList);
				}
			}
		} catch (Exception e) {
			// After a failure the method still returns the entries stored before it; a parse error
			// stores none.
			e.printStackTrace();
		}
		return rules;
	}
}
