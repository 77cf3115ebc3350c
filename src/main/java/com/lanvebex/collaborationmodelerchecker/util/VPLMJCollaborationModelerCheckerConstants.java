/*
 * Groups the fixed strings the modeler checker uses as nested classes of constants: the rule
 * configuration file name and its XML tag and attribute names, checker keys, data keys, label
 * prefixes, checker display names and trigger attribute names. The rule register reads the
 * configuration values when it loads its rules, and the reporter compares checker names against
 * the display-name constants and uses the label prefixes in its messages.
 */
package com.lanvebex.collaborationmodelerchecker.util;

public class VPLMJCollaborationModelerCheckerConstants {
	
	public static class RuleRegisterConstants {
		/**
		 * Unlike its neighbours this is not final. It is a relative path, so java.io.File resolves
		 * it against the process working directory. The rule register reads it only once, in its
		 * static initializer, so a change made after that class has loaded has no effect.
		 */
		public static String filePath = "VPLMCollaborationModelerCheckerConfig.xml";
		public static final String configXMLtagrule    = "Rule";
		public static final String configXMLtagchecker = "Checker";
		public static final String configXMLattribclass = "class";
		public static final String configXMLattribname  = "name";
	}
	
	public class FactoryConstants {

		public static final String SimplePartProduct = "PartProductChecker";
		public static final String FTRStructure		 = "FTRPartProductChecker";
		public static final String EnvChecker   	 = "EnvironmentChecker";
		public static final String ChangeObjectChecker      = "ChangeObjectChecker";
	}
	
	public class DataCheckerConstants {

		public static final String objID       				= "ID";
		public static final String expandStruct               = "expandStructure";
		public static final String iChecker   				= "ichecker";
		public static final String iRule_List   			= "ruleList";
	}
	
	public class NavigatorConstants {

		/**
		 * Both values end with a space, and that space is carried into any text built from them.
		 * For example, the environment label becomes the object name attribute in the result XML.
		 */
		public static final String environment  			= "Environment ";
		public static final String structure  				= "Structure ";
	}
	
	public class CheckeMappedNameConstants {

		public static final String SimplePartProduct  		= "Part Product";
		public static final String FTRStructure			    = "FTRObject Product";
		public static final String ChangeObject 			= "Change Object";
		/**
		 * Holds the same text as FactoryConstants.EnvChecker, so comparing a checker name against
		 * either constant gives the same outcome.
		 */
		public static final String EnvChecker   			= "EnvironmentChecker";
	}
	
	public class TriggerConstants {
		
		public static final String JPOProgram_NAME = "eService Program Name";
		public static final String JPO_PROGRAM_METHOD = "eService Method Name";
		public static final String EXECUTION_SEQUENCE = "eService Sequence Number";
		public static final String TRIGGER_STATE    	   = "current";
		public static final String REVISION                     = "revision";
		public static final String TRIGGER_TYPE                     = "type";
		public static final String TYPE_ON_TRIGGER                 = "revision";
		public static final String TRIGGER_EVENT   	   = "revision";
		public static final String TRIGGER_JPOArgument1 	   = "eService Program Argument 1";
		public static final String TRIGGER_JPOArgument2 	   = "eService Program Argument 2";
		public static final String TRIGGER_JPOArgument3 	   = "eService Program Argument 3";
		public static final String TRIGGER_JPOArgument4 	   = "eService Program Argument 4";
		public static final String TRIGGER_NAME    = "name";
		public static final String POLICY_STATE    	   = "state";
		
	}
}
