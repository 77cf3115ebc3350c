package com.lanvebex.collaborationmodelerchecker.util;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks.MappingCheckerTestInformation;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPackageItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;
import com.matrixone.vplmintegration.util.VPLMIntegTraceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public final class VPLMJCollaborationModelerCheckerMappingCheckerUtil {
	
	private static final String VPLMIntegVPLMProjection_STR = "VPLMInteg-VPLMProjection";
	
	private static final String VPLMProjection_STR = "VPLM Projection";
	private static final String ProductSpecification_STR = "Product Specification";
	
	private static final String AssemblyPartSpec_STR = "AssemblyPart Specification";
	
	private static final String V_TreeOrder_ATTR_STR = "PLMInstance.V_TreeOrder";

	private VPLMJCollaborationModelerCheckerMappingCheckerUtil() {
	}
	
	/**
	 * Maps a relation name to four endpoint lists keyed "fromtype", "totype", "fromrel" and
	 * "torel", the same words the MQL branch selects. When mql is false these entries win, so a
	 * relation listed here is never looked up in the dictionary. The lists come from
	 * Arrays.asList: they are fixed-size and shared by every caller, so callers must not add to or
	 * remove from what they get back.
	 */
	private static Map<String , Map<String , List<String>>> hardcodedRelationships_possibleSourcesAndTargets = new HashMap<String , Map<String , List<String>>>();
	private static Map<String, AttributeInfo> hardcodedAttributesInfo = new HashMap<String, AttributeInfo>();
	
	static {
		
		hardcodedRelationships_possibleSourcesAndTargets.put(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMIntegVPLMProjection_STR , new HashMap<String , List<String>>());
		// "all" is stored as a literal entry; this class gives it no meaning, so callers must
		// interpret it themselves.
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMIntegVPLMProjection_STR).put("fromtype" , Arrays.asList(new String[] {"all"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMIntegVPLMProjection_STR).put("totype"   , Arrays.asList(new String[] {"PLMConnection", "PLMReference", "PLMCoreReference"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMIntegVPLMProjection_STR).put("fromrel"  , Arrays.asList(new String[] {"all"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMIntegVPLMProjection_STR).put("torel"    , Arrays.asList(new String[] {"PLMInstance"}));
		
		hardcodedRelationships_possibleSourcesAndTargets.put(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMProjection_STR , new HashMap<String , List<String>>());
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMProjection_STR).put("fromtype" , Arrays.asList(new String[] {"Inclusion Rule", "Master Feature", "Configuration Feature",
                "Manufacturing Plan", "Manufacturing Plan Master", "Builds", "Products", "Model",
                "Product Configuration", "Product Line", "LOGICAL STRUCTURES"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMProjection_STR).put("totype"   , Arrays.asList(new String[] {"VPMReference", "PLMCfgEffectivity", "PLMCfgCategory", "PLMCfgOption",
								"PLMCfgQuery", "PLMCfgSerial", "PLMCfgSpecification", "PLMCfgSpecificationValue",
								"PLMCfgVariabilitySpace", "PLMCfgInclusionRule"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMProjection_STR).put("fromrel"  , Arrays.asList(new String[] {"Logical Features", "GBOM"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.VPLMProjection_STR).put("torel"    , Arrays.asList(new String[] {"PLMInstance"}));
		
		hardcodedRelationships_possibleSourcesAndTargets.put(VPLMJCollaborationModelerCheckerMappingCheckerUtil.ProductSpecification_STR , new HashMap<String , List<String>>());
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.ProductSpecification_STR).put("fromtype" , Arrays.asList(new String[] {"Products"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.ProductSpecification_STR).put("totype"   , Arrays.asList(new String[] {"Specification", "VPMReference", "PLMCfgVariabilitySpace", "Document", 
																																								 "Product Documentation", "Technical Specification", "Requirement Specification"}));
		// These are empty lists, not missing keys. Lookups return an empty list rather than null
		// and never fall through to the dictionary.
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.ProductSpecification_STR).put("fromrel"  , Arrays.asList(new String[] {}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.ProductSpecification_STR).put("torel"    , Arrays.asList(new String[] {}));
		
		hardcodedRelationships_possibleSourcesAndTargets.put(VPLMJCollaborationModelerCheckerMappingCheckerUtil.AssemblyPartSpec_STR , new HashMap<String , List<String>>());
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.AssemblyPartSpec_STR).put("fromtype" , Arrays.asList(new String[] {"all"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.AssemblyPartSpec_STR).put("totype"   , Arrays.asList(new String[] {"PLMCoreReference"}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.AssemblyPartSpec_STR).put("fromrel"  , Arrays.asList(new String[] {}));
		hardcodedRelationships_possibleSourcesAndTargets.get(VPLMJCollaborationModelerCheckerMappingCheckerUtil.AssemblyPartSpec_STR).put("torel"    , Arrays.asList(new String[] {"PLMInstance"}));
		
		VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedAttributesInfo.put(VPLMJCollaborationModelerCheckerMappingCheckerUtil.V_TreeOrder_ATTR_STR , new AttributeInfo(VPLMJCollaborationModelerCheckerMappingCheckerUtil.V_TreeOrder_ATTR_STR , null , "Double"));
	}
	
	/**
	 * Selects which dictionary lookup the helpers perform: class, relation class or interface.
	 */
	public static enum KindOfObject { TYPE, RELATION, INTERFACE }
	
	/**
	 * This method retrieves the target types of a relation. It can use two different ways to perform this retrieval, either using the public dictionary, or using MQL.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param relName - the name of the relation of which we want the target types.
	 * @param mql - a boolean to indicate which method to use: TRUE uses MQL, FALSE uses the hardcoded relations or the public dictionary.
	 * @return - the target types of the relation given in parameter, as a List<String> object.
	 * @throws MatrixException
	 */
	public static List<String> getRelationPossibleTargetTypes(Context ctx , String relName , boolean mql) throws MatrixException {
		
		// With mql false, the hardcoded map is checked first, then the dictionary, and an unknown
		// relation throws "Unknown relationship". With mql true the hardcoded map is never
		// consulted.
		if(!mql) {
			
			if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.containsKey(relName)) {
				return VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.get(relName).get("totype");
			}
			
			final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
			
			final IPLMDictionaryPublicRelationClassItf relClass = dictionary.getRelationClass(ctx , relName);
			
			if(relClass != null) {
				// getRelationPossibleSourceTypes passes 0 to the same call; each index must stay
				// paired with its method.
				return (List<String>) relClass.getReferencedClassNames(ctx , 1);
			} else {
				throw new MatrixException("Unknown relationship");
			}
			
		} else {
			
			// This matches the dump separator, so a type name that itself holds a comma would be
			// cut in two. An empty dump still yields a one-element list holding "", because
			// String.split never returns an empty array.
			final String separator = ",";
			
			try {
				
				// If the MQL query fails, the relationship does not exist.
				return new ArrayList<String>(Arrays.asList(MqlUtil.mqlCommand(ctx, "print relationship $1 select $2 dump $3;", new String[] {relName , "totype" , separator}).split(separator)));
			} catch(MatrixException err) {
				// Every MQL failure, whatever its cause, is reported as this message, and the
				// original exception is not chained.
				throw new MatrixException("Unknown relationship");
			}
			
		}
		
	}
	
	/**
	 * This method retrieves the source types of a relation. It can use two different ways to perform this retrieval, either using the public dictionary, or using MQL.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param relName - the name of the relation of which we want the source types.
	 * @param mql - a boolean to indicate which method to use: TRUE uses MQL, FALSE uses the hardcoded relations or the public dictionary.
	 * @return - the source types of the relation given in parameter, as a List<String> object.
	 * @throws MatrixException
	 */
	public static List<String> getRelationPossibleSourceTypes(Context ctx , String relName , boolean mql) throws MatrixException {
		
		if(!mql) {
			
			if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.containsKey(relName)) {
				return VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.get(relName).get("fromtype");
			}
			
			final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
			
			final IPLMDictionaryPublicRelationClassItf relClass = dictionary.getRelationClass(ctx , relName);
			
			if(relClass != null) {
				return (List<String>) relClass.getReferencedClassNames(ctx , 0);
			} else {
				throw new MatrixException("Unknown relationship");
			}
			
		} else {
			
			final String separator = ",";
			
			try {
				
				// If the MQL query fails, the relationship does not exist.
				return new ArrayList<String>(Arrays.asList(MqlUtil.mqlCommand(ctx, "print relationship $1 select $2 dump $3;", new String[] {relName , "fromtype" , separator}).split(separator)));
			} catch(MatrixException err) {
				throw new MatrixException("Unknown relationship");
			}
			
		}
		
	}
	
	/**
	 * Returns the possible target relations of a relation: the hardcoded "torel" entry, else the
	 * dictionary, else MQL "torel". The same empty-output and error rules apply as in
	 * getRelationPossibleTargetTypes.
	 */
	public static List<String> getRelationPossibleTargetRelations(Context ctx , String relName , boolean mql) throws MatrixException {
		
		if(!mql) {
			
			if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.containsKey(relName)) {
				return VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.get(relName).get("torel");
			}
			
			final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
			
			final IPLMDictionaryPublicRelationClassItf relClass = dictionary.getRelationClass(ctx , relName);
			
			if(relClass != null) {
				// Index 3 here and 2 in getRelationPossibleSourceRelations select the two relation
				// ends; keep them paired.
				return (List<String>) relClass.getReferencedRelationClassNames(ctx , 3);
			} else {
				throw new MatrixException("Unknown relationship");
			}
			
		} else {
			
			final String separator = ",";
			
			try {
				// If the MQL query fails, the relationship does not exist.
				return new ArrayList<String>(Arrays.asList(MqlUtil.mqlCommand(ctx, "print relationship $1 select $2 dump $3;", new String[] {relName , "torel" , separator}).split(separator)));
			} catch(MatrixException err) {
				throw new MatrixException("Unknown relationship");
			}
			
		}
		
	}
	
	/**
	 * Returns the possible source relations of a relation: the hardcoded "fromrel" entry, else the
	 * dictionary, else MQL "fromrel". The same rules apply as for target relations.
	 */
	public static List<String> getRelationPossibleSourceRelations(Context ctx , String relName , boolean mql) throws MatrixException {
		
		if(!mql) {
			
			if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.containsKey(relName)) {
				return VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedRelationships_possibleSourcesAndTargets.get(relName).get("fromrel");
			}
			
			final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
			
			final IPLMDictionaryPublicRelationClassItf relClass = dictionary.getRelationClass(ctx , relName);
			
			if(relClass != null) {
				return (List<String>) relClass.getReferencedRelationClassNames(ctx , 2);
			} else {
				throw new MatrixException("Unknown relationship");
			}
			
		} else {
			
			final String separator = ",";
			
			try {
				// If the MQL query fails, the relationship does not exist.
				return new ArrayList<String>(Arrays.asList(MqlUtil.mqlCommand(ctx, "print relationship $1 select $2 dump $3;", new String[] {relName , "fromrel" , separator}).split(separator)));
			} catch(MatrixException err) {
				throw new MatrixException("Unknown relationship");
			}
			
		}
		
	}
	
	/**
	 * This method retrieves the types or the relations contained in a package.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param packageName - the name of the package for which to retrieve types or relations.
	 * @param getTypes - a boolean indicating whether to return the types or the relations. TRUE = RETURN TYPES.
	 * @return - the types or the relations contained in the package, as a List<String> object.
	 * @throws MatrixException
	 */
	public static List<String> getPackageTypesOrRelations(Context ctx , String packageName , boolean getTypes) throws MatrixException {
		
		final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		
		// A new LinkedList is returned, so callers may modify the result.
		final List<String> objects = new LinkedList<String>();
		
		final IPLMDictionaryPublicPackageItf pkg = dictionary.getPackage(ctx , packageName);
		
		if(pkg != null) {
			
			if(getTypes) {
				objects.addAll((List<String>) pkg.getClassNames(ctx));
			} else {
				objects.addAll((List<String>) pkg.getRelationClassNames(ctx));
			}
			
			return objects;
		} else {
			throw new MatrixException("Unknown package");
		}
		
	}
	
	/**
	 * This method retrieves the names of the types an interface applies to.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param interfaceName - the name of the interface for which to retrieve the types.
	 * @return - the names of the types of the interface, as a List<String> object.
	 * @throws MatrixException
	 */
	public static List<String> getInterfaceTypes(Context ctx, String interfaceName) throws MatrixException {
		
		final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		final List<String> types = new LinkedList<String>();
		final IPLMDictionaryPublicInterfaceItf dictionaryInterface = dictionary.getInterface(ctx, interfaceName);
		if (dictionaryInterface == null)
			throw new MatrixException("Unknown interface " + interfaceName);
		
		for(IPLMDictionaryPublicClassItf type : (List<IPLMDictionaryPublicClassItf>) (List) dictionaryInterface.getTypes(ctx)) {
			types.add(type.getName());
		}
		
		return types;
	}
	
	/**
	 * This method retrieves the type of an attribute of a given type.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param kindOfObject - to specify if we look for the type of a type/relation attribute or for the type of an interface.
	 * @param typeOrRelName - the name of the type/relation for which we want to retrieve the attribute type.
	 * @param attrInfo - the information of the attribute of which we want to retrieve the type.
	 * @return - the type of the attribute, as a String object.
	 * @throws MatrixException
	 */
	public static String getAttributeType(Context ctx , KindOfObject kindOfObject , String typeOrRelName , AttributeInfo attrInfo) throws MatrixException {
		
		final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		
		IPLMDictionaryPublicEntityItf entity = null;
		
		// For INTERFACE, the interface name comes from attrInfo, and typeOrRelName is not used.
		if(kindOfObject.equals(KindOfObject.TYPE)) {
			entity = dictionary.getClass(ctx , typeOrRelName);
		} else if(kindOfObject.equals(KindOfObject.RELATION)) {
			entity = dictionary.getRelationClass(ctx , typeOrRelName);
		} else if(kindOfObject.equals(KindOfObject.INTERFACE)) {
			entity = dictionary.getInterface(ctx , attrInfo.getInterfaceName());
		}
		
		// An unknown entity or attribute gives null, not an exception.
		if(entity == null) return null;
		
		IPLMDictionaryPublicAttributeItf attribute = null;
		
		// Basic attributes are looked up in lower case, so "Owner" is fetched as "owner".
		if(attrInfo.isBasic()) attribute = entity.getAttribute(ctx , attrInfo.getName().toLowerCase());
		else attribute = entity.getAttribute(ctx , attrInfo.getName());
		
		if(attribute == null) return null;
		
		return attribute.getPrimitive(ctx);
		
	}
	
	/**
	 * This method retrieves the possible values of the attribute of a source type, relationship type, or interface type.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param kindOfObject - to specify if we look for the range of a type/relation attribute or for the range of an interface.
	 * @param typeOrRelName - the name of the type/relation for which we want to retrieve the attribute range.
	 * @param attrName - the name of the attribute of which we want to retrieve the range.
	 * @return - the possible values of the attribute, as a List<String> object.
	 * @throws MatrixException
	 */
	public static List<String> getAttributeRange(Context ctx, KindOfObject kindOfObject , String typeOrRelName , String attrName) throws MatrixException {

		final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		
		IPLMDictionaryPublicEntityItf entity = null;
		
		if(kindOfObject.equals(KindOfObject.TYPE)) {
			entity = dictionary.getClass(ctx , typeOrRelName);
		} else if(kindOfObject.equals(KindOfObject.RELATION)) {
			entity = dictionary.getRelationClass(ctx , typeOrRelName);
		} else if(kindOfObject.equals(KindOfObject.INTERFACE)) {
			entity = dictionary.getInterface(ctx , typeOrRelName);
		}
		
		if(entity == null) return null;
		
		IPLMDictionaryPublicAttributeItf attribute = null;
		
		// A name wrapped in "$$" marks a basic attribute: "$$Owner$$" becomes "owner". replaceAll
		// removes every "$$", not only the outer pair.
		if(attrName.startsWith("$$") && attrName.endsWith("$$")) attribute = entity.getAttribute(ctx , attrName.replaceAll("\\$\\$", "").toLowerCase());
		else attribute = entity.getAttribute(ctx , attrName);
		
		if(attribute == null) return null;
		
		return (List<String>) attribute.getAuthorizedValues(ctx);
		
	}
	
	/**
	 * This method retrieves all the types allowed by a policy.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param policyName - the name of the policy of which we want to retrieve the allowed types.
	 * @return - the allowed types by the policy, as a List<String> object.
	 * @throws FrameworkException
	 */
	public static List<String> getPolicyApplicableTypes(Context ctx , String policyName) throws FrameworkException {
		
		// DUMP output is comma-separated, so a policy with no type yields a list holding one empty
		// string.
		final String[] types = MqlUtil.mqlCommand(ctx , "print policy $1 select type DUMP;" , new String[] { policyName }).split(",");
		
		return new LinkedList<String>(Arrays.asList(types));
		
	}
	
	/**
	 * This method retrieves if a vault exists in the database.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param vaultName - the name of the vault we want to know about.
	 * @return TRUE if the vault exists, FALSE otherwise.
	 */
	public static boolean vaultExists(Context ctx , String vaultName) {
		
		// Existence is inferred from whether print throws. Any FrameworkException, not only a
		// missing vault, gives false.
		try {
			MqlUtil.mqlCommand(ctx , "print vault $1 select $2 DUMP;" , new String[] { vaultName , "id" });
		} catch(FrameworkException err) {
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * This method retrieves if a Policy exists in the database.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param policyName - the name of the policy we want to know about.
	 * @return TRUE if the policy exists, FALSE otherwise.
	 */
	public static boolean policyExists(Context ctx , String policyName) {
		
		// As with vaultExists, any FrameworkException gives false.
		try {
			MqlUtil.mqlCommand(ctx , "print policy $1 DUMP;" , new String[] { policyName });
		} catch(FrameworkException err) {
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * This method retrieves if a program exists in the database.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param programName - the name of the program we want to know about.
	 * @return TRUE if the program exists, FALSE otherwise.
	 */
	public static boolean programExists(Context ctx , String programName) {
		
		try {
			MqlUtil.mqlCommand(ctx , "print program $1 DUMP;" , new String[] { programName });
		} catch(FrameworkException err) {
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * This method retrieves the code of a program.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param programName - the name of the program we want to know about.
	 * @return - the code of the program, as a String object.
	 * @throws FrameworkException
	 */
	public static String getProgramCode(Context ctx , String programName) throws FrameworkException {
		
		return MqlUtil.mqlCommand(ctx , "print program $1 select code DUMP;" , new String[] { programName });
		
	}
	
	/**
	 * This method checks if a type/relation is one of the FTR types or relations, or derives from one of them.
	 * @param ctx - the Context used to retrieve the PLM objects needed to perform this check.
	 * @param name - the name of the type or relation we want to know about.
	 * @return TRUE if the type/relation is an FTR type or relation, FALSE otherwise.
	 */
	public static boolean isFTRTypeOrRel(Context ctx , String name) {
		
		// Exact names in the FTR lists match before any ancestor lookup.
		if(MappingCheckerTestInformation.FTR_TYPES.contains(name) || MappingCheckerTestInformation.FTR_RELS.contains(name)) return true;
		
		try {
			// Base types are tried first. A VPLMIntegException here is taken to mean the name is
			// not a type, and only then are base relations checked. If the type lookup succeeds
			// without a match, relations are never tried and the result is false.
			final List<String> types = MdCollabDictionaryUtilities.getBaseTypesList(ctx , name);
			
			for(String baseType : types) {
				if(MappingCheckerTestInformation.FTR_TYPES.contains(baseType)) return true;
			}
		} catch(VPLMIntegException errVPLM) {
			try {
				final List<String> rels = MdCollabDictionaryUtilities.getBaseRelTypesList(ctx , name);
				
				for(String baseRel : rels) {
					if(MappingCheckerTestInformation.FTR_RELS.contains(baseRel)) return true;
				}
			} catch(VPLMIntegException errRel) {
				return false;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Splits a raw value on "|" and then on commas, keeping a field that is wholly in square
	 * brackets together. Example: "a, b,c|[x,y]" gives ["a","b","c","[x,y]"]: the first field is
	 * cut into "a" and " b,c", then " b,c" into " b" and "c", and every piece is trimmed when it
	 * is re-examined.
	 */
	public static String[] refineRawValue(String decodedRawValueAttribute) {
		
		String[] decodedRawValueAttributeArray = null;
		String buffer = null;
		String[] currentSplitBuffer = null;
		
		// Java's split drops trailing empty fields, so "a||" gives ["a"]. A null input throws
		// NullPointerException.
		decodedRawValueAttributeArray = decodedRawValueAttribute.split("\\|");
		
		for(int currentPipe = 0; currentPipe < decodedRawValueAttributeArray.length; currentPipe++) {
			
			/*
			 * If there are consecutive attributes, we have to split them.
			 * However, we must not split a value enclosed in square brackets.
			 */
			if(!decodedRawValueAttributeArray[currentPipe].matches(".+,.+") || decodedRawValueAttributeArray[currentPipe].matches("^\\[[\\S ]+\\]$")) {
				decodedRawValueAttributeArray[currentPipe] = decodedRawValueAttributeArray[currentPipe].trim();
				continue;
			}
			
			// Only the first comma is used, so each pass peels off one value. The head has no
			// comma, and the tail is examined again later. A field is left whole only when its
			// untrimmed text starts with "[" and ends with "]" and holds only non-whitespace or
			// spaces between them. So " [x,y]" with a leading space is still split. A field needs
			// a character on each side of a comma to be split: "a," and ",a" are kept whole.
			buffer = decodedRawValueAttributeArray[currentPipe];
			currentSplitBuffer = buffer.split("," , 2);
			
			// The array grows by exactly one, because the limit-2 split of a field matching
			// ".+,.+" always gives two parts.
			decodedRawValueAttributeArray = Arrays.copyOf(decodedRawValueAttributeArray, decodedRawValueAttributeArray.length + currentSplitBuffer.length - 1);
			
			// Now we shift the following elements towards the end of the array
			for(int currentArrayMover = decodedRawValueAttributeArray.length - 1; currentArrayMover >= currentPipe && currentArrayMover > 0; currentArrayMover--) {
				// Moves each element one slot to the right, from the end down to currentPipe. The
				// "> 0" bound keeps index 0 from reading index -1.
				decodedRawValueAttributeArray[currentArrayMover] = decodedRawValueAttributeArray[currentArrayMover - (currentSplitBuffer.length - 1)];
			}
			
			// And finally we put all the elements of "currentSplitBuffer" in the array "decodedRawValueAttributeArray"
			for(int currentArrayInserter = currentPipe; currentArrayInserter < currentPipe + currentSplitBuffer.length; currentArrayInserter++) {
				decodedRawValueAttributeArray[currentArrayInserter] = currentSplitBuffer[currentArrayInserter - currentPipe];
			}
			
			// Steps back so the loop re-checks the head just written. The head has no comma, so it
			// is only trimmed, and the tail is handled next.
			currentPipe--;
			
		}
		
		return decodedRawValueAttributeArray;
		
	}
	
	/**
	 * In each row, index 0 is a specialization type and indexes 1 and up are type names. A null
	 * specializationType takes every row. Names are resolved through the dictionary and kept once
	 * each under their dictionary name, in first-seen order. Unknown names and failed lookups are
	 * skipped silently.
	 */
	public static List<String> extractTypesNotSynchronized(Context ctx , List<String[]> tablesDataNotSynchronized , String specializationType){
		
		final List<String> typesNotSynchronized = new LinkedList<String>();
		final IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		
		for(String[] infoTable : tablesDataNotSynchronized) {
			
			if((specializationType != null && specializationType.equals(infoTable[0])) || (specializationType == null)) {
				
				for(int typeIndex = 1 ; typeIndex < infoTable.length ; typeIndex++) {
					
					try {
						
						final IPLMDictionaryPublicEntityItf type = dictionary.getClass(ctx , infoTable[typeIndex]);
						
						if(type != null && !typesNotSynchronized.contains(type.getName()))
							typesNotSynchronized.add(type.getName());
						
					} catch(MatrixException errMX) {}
					
				}
				
			}
			
		}
		
		return typesNotSynchronized;
		
	}
	
	public static List<String> extractTypesNotSynchronized(Context ctx , List<String[]> tablesDataNotSynchronized) {
		return VPLMJCollaborationModelerCheckerMappingCheckerUtil.extractTypesNotSynchronized(ctx , tablesDataNotSynchronized , null);
	}
	
	public static AttributeInfo getPublicAttributeInformation(Context ctx, IPLMDictionaryPublicItf dictionary ,
			VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject kindOfObject , String ptpType , String attrName) {
		
		AttributeInfo ptpAttr = null;
		
		// Hardcoded attributes win and skip the dictionary, and the same AttributeInfo instance is
		// returned to every caller.
		if(VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedAttributesInfo.containsKey(attrName)) return VPLMJCollaborationModelerCheckerMappingCheckerUtil.hardcodedAttributesInfo.get(attrName);
		
		if(ptpAttr == null) {
			
			final IPLMDictionaryPublicEntityItf publicDictionaryEntity = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(ctx , dictionary , kindOfObject , ptpType);
			
			if(publicDictionaryEntity != null) {
				ptpAttr = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo(ctx , dictionary , publicDictionaryEntity , attrName);
			}
			
		}
		
		return ptpAttr;
		
	}
	
	/**
	 * Returns false when either name has no VPLM conversion or the core check fails. Failures are
	 * traced, not thrown.
	 */
	public static boolean isEnumerationAttribute(Context ctx, String type, AttributeInfo attribute) {
		
		boolean isAttrChecked = false;
		
		try {
			
			final String strVPLMType = MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(ctx , type);
			final String strVPLMAttr = MdCollabDictionaryUtilities.convertMatrixAttrToVPLMAttr(attribute.getName());
			
			if(strVPLMType != null && strVPLMAttr != null)
				isAttrChecked = MdCollabDictionaryUtilities.isEnumAttribute(ctx , strVPLMType , strVPLMAttr);
			else return false;
			
		} catch (VPLMIntegException errVPLM) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.isEnumerationAttribute - error : Unable to check if we are dealing with an enumeration attribute using the core dictionary (" + errVPLM.getMessage() + ").");
		}
		
		return isAttrChecked;
		
	}
	
	/**
	 * Returns null both when the entity is unknown and when the lookup throws, so callers cannot
	 * tell the two apart.
	 */
	public static IPLMDictionaryPublicEntityItf getPublicDictionaryEntity(Context ctx, IPLMDictionaryPublicItf dictionary, KindOfObject kindOfObject, String entityName) {
		
		IPLMDictionaryPublicEntityItf publicDictionaryEntity = null;
		
		try {
			if(kindOfObject.equals(KindOfObject.TYPE)) {
				publicDictionaryEntity = dictionary.getClass(ctx , entityName);
			} else if(kindOfObject.equals(KindOfObject.RELATION)) {
				publicDictionaryEntity = dictionary.getRelationClass(ctx , entityName);
			} else if(kindOfObject.equals(KindOfObject.INTERFACE)) {
				publicDictionaryEntity = dictionary.getInterface(ctx , entityName);
			}
		} catch(MatrixException e) {}
		
		return publicDictionaryEntity;
		
	}
	
	/**
	 * The kind defaults to TYPE, and the relation test runs before the interface test. A null
	 * input or a MatrixException gives null.
	 */
	public static TypeOrRelInfo convertPublicDictionaryEntityToTypeRelInfo(Context ctx, IPLMDictionaryPublicEntityItf publicDictionaryEntity) {
		
		TypeOrRelInfo typeRelInfo = null;
		KindOfObject entityKind = KindOfObject.TYPE;
		
		if(publicDictionaryEntity instanceof IPLMDictionaryPublicRelationClassItf) entityKind = KindOfObject.RELATION;
		else if(publicDictionaryEntity instanceof IPLMDictionaryPublicInterfaceItf) entityKind = KindOfObject.INTERFACE;
		
		try {
			if(publicDictionaryEntity != null) typeRelInfo = new TypeOrRelInfo(entityKind, publicDictionaryEntity.isSpecialization(ctx), publicDictionaryEntity.getName(), null, publicDictionaryEntity.getNLSValue(ctx));
		} catch(MatrixException e) {}
		
		return typeRelInfo;
		
	}
	
	/**
	 * The name is resolved as a TYPE, and the interfaces extending it are then searched for
	 * attrName.
	 */
	public static AttributeInfo getItfAttributeInfo(Context ctx, IPLMDictionaryPublicItf dictionary, String itfName, String attrName) {
		return VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInfo(ctx, dictionary, VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(ctx, dictionary, KindOfObject.TYPE, itfName), attrName);
	}
	
	/**
	 * Only deployment or customer interfaces count. The first one, in getExtendingInterfaces
	 * order, that declares attrName wins. Returns null when none does or on error.
	 */
	public static AttributeInfo getItfAttributeInfo(Context ctx, IPLMDictionaryPublicItf dictionary, IPLMDictionaryPublicEntityItf publicDictionaryEntity, String attrName) {
		
		AttributeInfo finalInfo = null;
		
		try {
			if(publicDictionaryEntity != null) {
				for(IPLMDictionaryPublicInterfaceItf publicDicItf : (List<IPLMDictionaryPublicInterfaceItf>) (List) publicDictionaryEntity.getExtendingInterfaces(ctx, true)) {
					
					if(!publicDicItf.isDeploymentInterface(ctx) && !publicDicItf.isCustomerInterface(ctx)) continue;
					
					final IPLMDictionaryPublicAttributeItf itfAttr = publicDicItf.getAttribute(ctx , attrName);
					
					if(itfAttr == null) continue;
					
					finalInfo = new AttributeInfo(attrName , publicDicItf.getName(), itfAttr.isBasicAttribute() , itfAttr.getPrimitive(ctx) , itfAttr.getDefaultValue(ctx), itfAttr.getAuthorizedValues(ctx), itfAttr.getNLSValue(ctx , publicDicItf.getName()));
					
					final String uiAccess = itfAttr.getUIAccess(ctx);
					
					// Any UI access other than null or "None" counts as custom access being
					// defined.
					if(uiAccess != null && !uiAccess.equals("None")) finalInfo.setCustoAccessDefined(true);
					
					// If an exception is thrown from here on, finalInfo is already built and is
					// still returned, without its enum and read-only flags.
					final String strVPLMType = MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(ctx , publicDictionaryEntity.getName());
					final String strVPLMAttr = MdCollabDictionaryUtilities.convertMatrixAttrToVPLMAttr(attrName);
					
					if(strVPLMType != null && strVPLMAttr != null) {
						if(MdCollabDictionaryUtilities.isEnumAttribute(ctx , strVPLMType , strVPLMAttr)) finalInfo.setIsEnum(true);
					}
					
					finalInfo.setIsReadOnly(VPLMJCollaborationModelerCheckerMappingCheckerUtil.convertProtectionValueToBoolean(itfAttr.getProtection2(ctx, publicDicItf), itfAttr.getPropertyValue(ctx, VPLMJCollaborationModelerCheckerMappingCheckerUtil.CustoUserAccess_PROP_NAME)));
					
					break;
				}
			}
		} catch (MatrixException e) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to retrieve type using public dictionary (" + e.getMessage() + ").");
		} catch (VPLMIntegException errVPLM) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to check if we are dealing with an enumeration attribute using the core dictionary (" + errVPLM.getMessage() + ").");
		}
	
		VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation <<< END <<<");
	
		return finalInfo;
		
	}
	
	/**
	 * Reads the attribute from the entity itself and leaves the interface name null, unlike
	 * getItfAttributeInfo.
	 */
	public static AttributeInfo getAttributeInfo(Context ctx, IPLMDictionaryPublicItf dictionary, IPLMDictionaryPublicEntityItf publicDictionaryEntity, String attrName) {
	
		AttributeInfo finalInfo = null;
		
		try {
			if(publicDictionaryEntity != null) {
				
				IPLMDictionaryPublicAttributeItf attribute = null;
				
				if(attrName.startsWith("$$") && attrName.endsWith("$$")) attribute = publicDictionaryEntity.getAttribute(ctx , attrName.replaceAll("\\$\\$", "").toLowerCase());
				else attribute = publicDictionaryEntity.getAttribute(ctx , attrName);
				
				if(attribute != null) {
					
					String fullName = attribute.getFullName(ctx);
					// A full name starting with "." falls back to the short name.
					if(fullName.startsWith(".")) fullName = attribute.getName();
					
					// Basic names take their casing from readableBasicAttributesOnMXObjects, so
					// "owner" becomes "Owner". Names not in that list keep their own casing.
					if(attribute.isBasicAttribute()) {
						for(String attr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
							if(fullName.equalsIgnoreCase(attr)) fullName = attr;
						}
					}
					
					finalInfo = new AttributeInfo(fullName, null, attribute.isBasicAttribute() , attribute.getPrimitive(ctx) , attribute.getDefaultValue(ctx) , attribute.getAuthorizedValues(ctx) , attribute.getNLSValue(ctx , publicDictionaryEntity.getName()));
					
					final String uiAccess = attribute.getUIAccess(ctx);
					
					if(uiAccess != null && !uiAccess.equals("None")) finalInfo.setCustoAccessDefined(true);
					
					finalInfo.setInheritedAttribute(false);
					
					final String strVPLMType = MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(ctx , publicDictionaryEntity.getName());
					final String strVPLMAttr = MdCollabDictionaryUtilities.convertMatrixAttrToVPLMAttr(attrName);
					
					if(strVPLMType != null && strVPLMAttr != null) {
						if(MdCollabDictionaryUtilities.isEnumAttribute(ctx , strVPLMType , strVPLMAttr)) finalInfo.setIsEnum(true);
					}
					
					finalInfo.setIsReadOnly(VPLMJCollaborationModelerCheckerMappingCheckerUtil.convertProtectionValueToBoolean(attribute.getProtection2(ctx, publicDictionaryEntity), attribute.getPropertyValue(ctx, VPLMJCollaborationModelerCheckerMappingCheckerUtil.CustoUserAccess_PROP_NAME)));
					
				}
				
			}
		} catch (MatrixException e) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to retrieve type using public dictionary (" + e.getMessage() + ").");
		} catch (VPLMIntegException errVPLM) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to check if we are dealing with an enumeration attribute using the core dictionary (" + errVPLM.getMessage() + ").");
		}
	
		VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation <<< END <<<");
	
		return finalInfo;
		
	}
	
	/**
	 * The interface name is set only when the entity is an interface. Both arguments must be
	 * non-null, or null is returned.
	 */
	public static AttributeInfo getAttributeInfo(Context ctx, IPLMDictionaryPublicEntityItf publicDictionaryEntity, IPLMDictionaryPublicAttributeItf mxAttr) {
		
		AttributeInfo finalInfo = null;
		
		try {
			if(publicDictionaryEntity != null && mxAttr != null) {
				
				String fullName = mxAttr.getFullName(ctx);
				if(fullName.startsWith(".")) fullName = mxAttr.getName();
				
				if(mxAttr.isBasicAttribute()) {
					for(String attr : VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects) {
						if(fullName.equalsIgnoreCase(attr)) fullName = attr;
					}
				}
				
				finalInfo = new AttributeInfo(fullName, publicDictionaryEntity instanceof IPLMDictionaryPublicInterfaceItf ? publicDictionaryEntity.getName() : null, mxAttr.isBasicAttribute() , mxAttr.getPrimitive(ctx) , mxAttr.getDefaultValue(ctx) , mxAttr.getAuthorizedValues(ctx) , mxAttr.getNLSValue(ctx , publicDictionaryEntity.getName()));
				
				final String uiAccess = mxAttr.getUIAccess(ctx);
				
				if(uiAccess != null && !uiAccess.equals("None")) finalInfo.setCustoAccessDefined(true);
				
				final String strVPLMType = MdCollabDictionaryUtilities.convertMatrixTypeToVPLMType(ctx , publicDictionaryEntity.getName());
				final String strVPLMAttr = MdCollabDictionaryUtilities.convertMatrixAttrToVPLMAttr(mxAttr.getName());
				
				if(strVPLMType != null && strVPLMAttr != null) {
					if(MdCollabDictionaryUtilities.isEnumAttribute(ctx , strVPLMType , strVPLMAttr)) finalInfo.setIsEnum(true);
				}
				
				// Here an explicit UI access decides read-only on its own: "ReadOnly" gives true
				// and any other value gives false. Only a null UI access falls back to the
				// protection value. The other attribute overloads always use the protection value.
				if(uiAccess != null) {
					if(uiAccess.equals("ReadOnly")) finalInfo.setIsReadOnly(true);
					else finalInfo.setIsReadOnly(false);
				} else {
					finalInfo.setIsReadOnly(VPLMJCollaborationModelerCheckerMappingCheckerUtil.convertProtectionValueToBoolean(mxAttr.getProtection2(ctx, publicDictionaryEntity), mxAttr.getPropertyValue(ctx, VPLMJCollaborationModelerCheckerMappingCheckerUtil.CustoUserAccess_PROP_NAME)));
				}
				
			}
		} catch (MatrixException e) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to retrieve type using public dictionary (" + e.getMessage() + ").");
		} catch (VPLMIntegException errVPLM) {
			VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation - error : Unable to check if we are dealing with an enumeration attribute using the core dictionary (" + errVPLM.getMessage() + ").");
		}
	
		VPLMIntegTraceUtil.trace(ctx, "VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInformation <<< END <<<");
	
		return finalInfo;
		
	}
	
	public static String getDisciplineNLSValue(Context ctx, IPLMDictionaryPublicItf dictionary, IPLMDictionaryPublicEntityItf publicDictionaryEntity, String panelItf) {
		
		// The cast assumes an INTERFACE lookup yields an interface item. The result is null when
		// panelItf is unknown.
		final IPLMDictionaryPublicInterfaceItf panelDicoEntity = (IPLMDictionaryPublicInterfaceItf) VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity(ctx, dictionary, KindOfObject.INTERFACE, panelItf);
		
		String specificDiscipline = null;
		
		if(panelDicoEntity != null) {
		
			try {
				// Only a Discipline property whose value is "true", ignoring case, enables the
				// match. A missing or other value leaves the result null.
				if(Boolean.parseBoolean(MqlUtil.mqlCommand(ctx, "print interface $1 select $2 dump;", new String[] { panelItf , "property[Discipline].value" })) == true) {
					for(IPLMDictionaryPublicClassItf itfType : (List<IPLMDictionaryPublicClassItf>) (List) panelDicoEntity.getTypes(ctx)) {
						// Uses the NLS value of the panel interface for the first of its types
						// that the entity is a kind of.
						if(publicDictionaryEntity.isKindOf(ctx , itfType.getName())) {
							specificDiscipline = panelDicoEntity.getNLSValue(ctx);
							break;
						}
					}
				}
				
			} catch(MatrixException errMX) {}
			
		}
		
		return specificDiscipline;
		
	}
	
	/**
	 * Every attribute-info variant reads this property, and it only matters for protection level
	 * 2.
	 */
	public static final String CustoUserAccess_PROP_NAME = "IPML.CustoUserAccess";
	
	private static final String CustoUserAccess_RO_VAL   = "ReadOnly";
	
	/**
	 * Maps a dictionary protection level to read-only. Levels 0, 1 and 8 give false, and 3 to 7
	 * give true. Level 2 is read-only only when the customer property equals "ReadOnly" exactly,
	 * case-sensitive. Any other level, including negative ones, gives false.
	 */
	public static boolean convertProtectionValueToBoolean(final int dicoProtValue, final String customerPropValue) {
		
		boolean isReadOnly = false;
		
		switch(dicoProtValue) {
			case 0: isReadOnly = false; break;
			case 1: isReadOnly = false; break;
			case 2: 
				if(customerPropValue != null && customerPropValue.equals(VPLMJCollaborationModelerCheckerMappingCheckerUtil.CustoUserAccess_RO_VAL)) isReadOnly = true;
				else isReadOnly = false; 
				break;
			case 3: isReadOnly = true; break;
			case 4: isReadOnly = true; break;
			case 5: isReadOnly = true; break;
			case 6: isReadOnly = true; break;
			case 7: isReadOnly = true; break;
			case 8: isReadOnly = false; break;
		}
		
		return isReadOnly;
		
	}
	
	/**
	 * This list is public and mutable, so entries added here change the casing normalisation in
	 * getAttributeInfo.
	 */
	public static List<String> readableBasicAttributesOnMXObjects;
	public static List<String> writableBasicAttributesOnMXObjects;
	
	static {
		
		readableBasicAttributesOnMXObjects = new ArrayList<String>(Arrays.asList(new String[] { "Owner", "Description", "Name" , "MarketingName" , "Modified" , "Originated" , "Vault" , "Policy" , "Revision" , "Organization" , "Project" , "Objectid" , "Current" , "CriterionStatus" , "Type" }));
		writableBasicAttributesOnMXObjects = new ArrayList<String>(Arrays.asList(new String[] { "Owner", "Description", "Name" , "Organization" , "Project" }));
		
	}

}
