package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.VPLMJCollaborationMappingCheckerValidationRule.MappingReportInformation;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.AttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingAttributeInfo;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping.MappingTypeRelInfo;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil;
import com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.KindOfObject;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;

import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.getAttributeInfo;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.getItfAttributeInfo;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicAttributeInformation;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.getPublicDictionaryEntity;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.policyExists;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.programExists;
import static com.lanvebex.collaborationmodelerchecker.util.VPLMJCollaborationModelerCheckerMappingCheckerUtil.vaultExists;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Static checks over collaboration mapping attribute values. In these methods a report result of 1
 * is treated as a failure and 2 as a warning. checkAttributeCoherence counts both as incoherent,
 * and 0 is treated as passed.
 */
public final class VPLMJCollabValidateMappingBasic {
	/**
	 * Not instantiable; every member is static.
	 */
	private VPLMJCollabValidateMappingBasic() {
	}

	/**
	 * Basic checks performed for each mapping attribute.
	 * @param context ENO context
	 * @param reportInformation Provide the list of attribute to test and the value contained
	 * @param attrTestInformation Provide the corresponding test information for each attribute to test
	 */
	public static void checkBasicAspects(Context context,
			Map<String, MappingReportInformation> reportInformation,
			Map<String, MappingCheckerAttrTestInformation> attrTestInformation) {
		// Each entry represents a mapping target attribute
		for (Entry<String, MappingReportInformation> entry : reportInformation
				.entrySet()) {	
			
			// Report Holder
			MappingCheckerTestReport testReport = new MappingCheckerTestReport("BASIC CHECKS");
			// Each attribute takes one path. Without test information it only gets a message. An
			// attribute whose pattern is a regular expression sends its whole raw value to
			// checkRegexMatch, even when that value is empty. Any other attribute gets the line
			// checks only when its value is non-empty.
			testReport.setTestMessage("No error detected.");
			
			// Test for information
			if(attrTestInformation.containsKey(entry.getKey())) {
				
				// If the attribute is not empty
				if(entry.getValue().getRawAttributeValue()!=null && !entry.getValue().getRawAttributeValue().isEmpty()
						&& !attrTestInformation.get(entry.getKey()).patternIsRegExp()) {
					
					// The steps below run in a fixed order. Assumed errors are dropped from the
					// list first, so the immutability and required-value checks never see them.
					// The required-value check then prunes the list and the array is realigned
					// with it. Lines that fail syntax are nulled, and only the surviving lines are
					// refined and checked for coherence. VPLMInteg-TypesNotSynchronized is given
					// the untouched array, so it still sees the assumed errors. Splitting is on
					// line feed only, and String.split drops trailing empty lines.
					String[] lines = entry.getValue().getRawAttributeValue().split("\\n");
					List<String> linesList = new ArrayList<String>(lines.length);
					
					// The list is filtered by the checks below while the array keeps its original
					// indexes for line numbering.
					for(int index = 0; index < lines.length; ++index)
						linesList.add(lines[index]);
					
					// Remove assumed errors
					removeAssumedErrors(linesList, attrTestInformation.get(entry.getKey()));
					
					// block that define if the attribute can be modified beside the default value
					testReport.addReport(checkImmutableAttribute(linesList, attrTestInformation.get(entry.getKey())));				
					
					// Check for required values depending on the attribute to test
					if(!entry.getKey().equals("VPLMInteg-TypesNotSynchronized"))
						testReport.addReport(checkRequiredValues(linesList, attrTestInformation.get(entry.getKey())));
					else testReport.addReport(checkRequiredValuesForTypesNotSyncAttr(lines, attrTestInformation.get(entry.getKey())));
					
					// Lines dropped from the list are nulled in place rather than removed, so
					// later reports still cite the real line numbers. Matching is on the raw
					// string: if one copy of a repeated line survives in the list, every copy
					// stays in the array.
					for(int nullIndex = 0 ; nullIndex < lines.length; ++nullIndex)
						if(!linesList.contains(lines[nullIndex]))
							lines[nullIndex] = null;

					// check line syntax of Type Name and Relation Name attribute
					testReport.addReport(checkAttributeSyntax(lines, attrTestInformation.get(entry.getKey())));
					
					// check existence/coherence of mapped elements
					
					// Grab all corresponding values found in the attribute value (type name or relation name)
					// Get all information concerning each values :
					//  - Filtering duplicated value (there shouldn't be)
					//  - Only the correct values are taken into account.
					refineAttribute(lines, testReport, entry.getValue().getGenericAttributeValues());
	
					// No coherence check on extension mapping attributes
					if(!attrTestInformation.get(entry.getKey()).isExtensionMappingAttribute())
						testReport.addReport(checkAttributeCoherence(context, entry.getValue().getGenericAttributeValues(), attrTestInformation.get(entry.getKey())));
				}
				else if(attrTestInformation.get(entry.getKey()).patternIsRegExp())
					testReport.addReport(checkRegexMatch(entry.getValue().getRawAttributeValue(), attrTestInformation.get(entry.getKey()).getPattern()));
				else testReport.setTestMessage("The attribute is empty.");
			}
			else testReport.setTestMessage("No test information concerning this attribute.");
			
			// Adding the entire report to the report holder to the test result of the attribute
			entry.getValue().getAttributeTestReport().add(testReport);
		}
	}
	
	/**
	 * To Check if an attribute value match a given regular expression
	 * @param rawAttributeValue Attribute to test for
	 * @param pattern Regular Expression
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkRegexMatch(String rawAttributeValue, String pattern) {
		// Report Holder
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("REGULAR EXPRESSION MATCH CHECK");
		
		// Checking: an unset value is checked as an empty one
		if(!(rawAttributeValue == null ? "" : rawAttributeValue).matches(pattern)) {
			// A mismatch fails the report. String.matches anchors both ends, so the pattern must
			// cover the whole value.
			testReport.isFailure();
			testReport.setTestMessage("The attribute value doesn't match the given regular expression (\""+pattern+"\").");
		}
		else testReport.setTestMessage("The attribute value matches the given regular expression (\""+pattern+"\").");
		
		return testReport;
	}
	
	/**
	 * To get a list of encapsulated corresponding values which refers to a type name
	 * and / or a relation name. Lines set to null are skipped.
	 * Preparing attribute for next tests 
	 * @param lines All lines
	 * @param testReport Report holder
	 * @param genericAttributeHolder List where to put all generic found values relative to Type/Interface/Relation name
	 */
	public static void refineAttribute(String[] lines, MappingCheckerTestReport testReport,List<MappingCheckerRefinedAttrValue> genericAttributeHolder) {
		// Stored line numbers are one-based (index + 1) so they point at the original attribute
		// text. Null entries were rejected by earlier checks and are skipped. Values are appended
		// to the caller's list, which is not cleared first.
		for(int index = 0 ; index < lines.length ; ++index) {

			// ignore invalid lines
			if(lines[index]!=null) {
				
				// Isolate name element, refine it
				MappingCheckerRefinedAttrValue refAttrVal = new MappingCheckerRefinedAttrValue( VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(lines[index]),(index + 1));
					
				// Duplicated value checking
				if(!genericAttributeHolder.contains(refAttrVal))
					genericAttributeHolder.add(refAttrVal);
	
				// In case of duplicated	
				else { 
					// Duplication is judged on the refined value, not on the raw text. The first
					// occurrence is kept, and each later one gives a failed sub-report and is not
					// added.
					MappingCheckerTestReport subTestReport = new MappingCheckerTestReport("DUPLICATED VALUE CHECK");
					subTestReport.setTestMessage("The value \""+lines[index]+"\" at line n°"+(index+1)+" is a duplicated value. Only one occurrence should be found.");
					subTestReport.isFailure();
					testReport.addReport(subTestReport);
				}
			}
		}
	}
	
	/**
	 * To check coherence of key values of an attribute
	 * @param context ENO context
	 * @param allGenericAttrVal List of all generic key values to test
	 * @param attrTestInfo Test information relative to the current attribute mapping value.
	 * @return Main test report of the test
	 */
	public static MappingCheckerTestReport checkAttributeCoherence(Context context, List<MappingCheckerRefinedAttrValue> allGenericAttrVal, MappingCheckerAttrTestInformation attrTestInfo) {
		// Values are collected first and removed after the loop, because removing from
		// allGenericAttrVal while iterating it would throw ConcurrentModificationException.
		List<MappingCheckerRefinedAttrValue> incoherentValues = new LinkedList<MappingCheckerRefinedAttrValue>();
		// The type mapping report
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("COHERENCE CHECKS");
		
		// Test the coherence and validity of all mapped objects : Type to Type
		for(MappingCheckerRefinedAttrValue refAttrVal : allGenericAttrVal) {
			
			// Checking coherence for type to type mapping
			MappingCheckerTestReport coherenceReport = checkCoherence(context, refAttrVal, attrTestInfo);
			
			// Both failures (1) and warnings (2) exclude a value from the coherent set.
			if(coherenceReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE || coherenceReport.getTestResult()==MappingCheckerTestReport.TEST_WARNING) incoherentValues.add(refAttrVal);
				
			testReport.addReport(coherenceReport);		
		}
		
		// This mutates the caller's list. After the call it holds only values whose coherence
		// check ended with neither failure nor warning.
		allGenericAttrVal.removeAll(incoherentValues);
		
		return testReport;
	}
	
	/**
	 * To check the attribute syntax
	 * @param lines The expected format of a line depends on the type of mapping attribute.
	 * @param attrTestInfo Test information relative to this attribute
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkAttributeSyntax(String[] lines, MappingCheckerAttrTestInformation attrTestInfo) {
		MappingCheckerTestReport attrReport = new MappingCheckerTestReport("SYNTAX CHECKS");
		attrReport.setTestMessage("Not error detected.");
		MappingCheckerTestReport syntaxReport;
		String syntaxPattern = attrTestInfo.getSyntaxPattern();
		
		// Check line syntax
		for(int index = 0 ; index < lines.length; ++index) {	
			// Lines already nulled are skipped. A line that fails syntax is nulled in the caller's
			// array so refineAttribute ignores it, while a warning (2) keeps the line.
			if(lines[index]!=null) {
				// The index is passed zero-based; checkSyntax adds 1 for its report and message.
				syntaxReport = checkSyntax(lines[index], index, syntaxPattern, attrTestInfo);
				
				// Report addition
				attrReport.addReport(syntaxReport);
				if(syntaxReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE)
					lines[index] = null;
			}
		}
		
		return attrReport;
	}
	
	/**
	 * Remove all assumed errors among all values collected
	 * @param allAttrValueLines All raw lines
	 * @param attrTestInfo Test information
	 */
	public static void removeAssumedErrors(List<String> allAttrValueLines, MappingCheckerAttrTestInformation attrTestInfo) {
		// With no assumed errors nothing is removed. The loop iterates over a copy because the
		// input list is modified inside it. remove(Object) drops one matching raw string per hit,
		// so repeated identical lines are each removed as the copy reaches them.
		if(attrTestInfo.getAssumedErrors()!=null) {
			List<String> tempList = new LinkedList<String>(allAttrValueLines);
			// The array is copied into a list only to use contains. Refined values are built with
			// line number 0 purely for comparison.
			List<MappingCheckerRefinedAttrValue> assumedErrors = new ArrayList<MappingCheckerRefinedAttrValue>(Arrays.asList(attrTestInfo.getAssumedErrors()));
			for(String rawSubValue : tempList)
				if(assumedErrors.contains(new MappingCheckerRefinedAttrValue(
						VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(rawSubValue), 0)))
					allAttrValueLines.remove(rawSubValue);
		}
	}

	
	/**
	 * To check if required values of the actual attribute are really specified. Based only on the OOTB Value
	 * of the attribute
	 * @param lines Raw lines to test
	 * @param attrTestInfo Test information
	 * @return a Test report indicating if the required values of the attribute has been found at least once.
	 */
	public static MappingCheckerTestReport checkRequiredValuesForTypesNotSyncAttr(String[] lines, MappingCheckerAttrTestInformation attrTestInfo) {
		// Used only for VPLMInteg-TypesNotSynchronized. It receives the full array, before assumed
		// errors or pruned lines are nulled.
		MappingCheckerRefinedAttrValue[] ootbValues = attrTestInfo.getOotbValue();
		// Main report of the method holding all sub-reference on required values availability on a attribute.
		MappingCheckerTestReport mainReport = new MappingCheckerTestReport("REQUIRED VALUES CHECK");
		mainReport.setTestMessage("No error detected.");
		
		List<MappingCheckerRefinedAttrValue> allGenericAttrValues = new LinkedList<MappingCheckerRefinedAttrValue>();
		
		for(int index = 0; index < lines.length; ++index)
			allGenericAttrValues.add(new MappingCheckerRefinedAttrValue(VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(lines[index]), 0));
		
		// Each required value starts as a failure and turns into a pass on the first line that
		// matches it. A line matches when its first element equals the required first element and
		// it contains all required elements in any order, extras allowed. Example: required [T, a,
		// b] is met by [T, b, a, c] but not by [U, a, b] or by [T, a].
		for(int index = 0 ; index < ootbValues.length; ++index) {
			MappingCheckerTestReport subReport = new MappingCheckerTestReport("SUB-VALUE OCCURENCE CHECK");
			subReport.isFailure();
			subReport.setTestMessage("'"+ootbValues[index]+"' is a required sub-value but hasn't been found in this attribute.");
			List<String> ootbStringValue = new ArrayList<String>(Arrays.asList(ootbValues[index].getValues()));

			for(MappingCheckerRefinedAttrValue currentRef : allGenericAttrValues) {
				List<String> currentStringValue = new ArrayList<String>(Arrays.asList(currentRef.getValues()));

				if(currentStringValue.get(0).equals(ootbStringValue.get(0)))
					if(currentStringValue.containsAll(ootbStringValue)) {
						// isSuccess(false) marks a plain pass here; elsewhere isSuccess(true)
						// accompanies warning messages.
						subReport.isSuccess(false);
						subReport.setTestMessage("'"+currentRef+"' is a required sub-value and has been found in this attribute.");
						break;
					}
			}
			mainReport.addReport(subReport);
		}
		return mainReport;
	}
		
	/**
	 * Check if an attribute can be modified beside its default value
	 * @param lines Raw lines to test
	 * @param attrTestInfo Test information
	 * @return a Test report indicating if the attribute is modified or not.
	 */
	public static MappingCheckerTestReport checkImmutableAttribute(List<String> lines, MappingCheckerAttrTestInformation attrTestInfo) {
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("UNMODIFIABLE ATTRIBUTE CHECK");
		testReport.setTestMessage("No error detected.");
		
		// Only immutable attributes are compared with their default values; mutable ones just get
		// a message.
		if(!attrTestInfo.canBeModify()) {
			MappingCheckerRefinedAttrValue[] ootbValues = attrTestInfo.getOotbValue();

			// A count mismatch fails the report up front. The per-value loop still runs to name
			// the extra values, and a later missing-values message replaces this one.
			if(lines.size() != ootbValues.length) {
				testReport.isFailure();
				testReport.setTestMessage("Unequal number of sub-values ("+lines.size()+" found against "+ootbValues.length+" expected).");
			}
			
			// This working copy loses each default once it is matched, so duplicates are counted
			// per occurrence and whatever remains after the loop is missing. Example: defaults [A,
			// B] against lines A, A gives the first A as a default, the second A as extra, and B
			// as missing.
			List<MappingCheckerRefinedAttrValue> unmatchedOotbValues = new LinkedList<MappingCheckerRefinedAttrValue>(Arrays.asList(ootbValues));
			
			for(String attrValue : lines) {
				// Report of the presence test of a value
				MappingCheckerTestReport subReport = new MappingCheckerTestReport("SUB-VALUE OCCURENCE CHECK");

				MappingCheckerRefinedAttrValue refinedValue = new MappingCheckerRefinedAttrValue(VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(attrValue), 0);
				
				if(unmatchedOotbValues.contains(refinedValue)) {
					subReport.setTestMessage("'"+attrValue+"' is a default sub-value of this attribute.");
					unmatchedOotbValues.remove(refinedValue);
				}
				else{
					subReport.setTestMessage("'"+attrValue+"' isn't a default sub-value of this attribute and has to be removed.");
					subReport.isFailure();
					// The failure is set once; later extra values only add sub-reports.
					if(testReport.getTestResult()!=MappingCheckerTestReport.TEST_FAILURE)
						testReport.isFailure();
				}
					
				testReport.getSubTestReports().add(subReport);				
			}
			
			if(!unmatchedOotbValues.isEmpty()) {
				testReport.isFailure();
				// This replaces any earlier message, including the count mismatch, with the list
				// of defaults not found.
				testReport.setTestMessage("\nMissing value(s) :\n");
				for(MappingCheckerRefinedAttrValue attrValue : unmatchedOotbValues)
					testReport.setTestMessage(testReport.getTestMessage()+"'"+attrValue+"'\n");
			}
		}
		else testReport.setTestMessage("This attribute is mutable.");
		
		return testReport;
	}
	
	/**
	 * To check if required values of the actual attribute are really specified. Based only on the OOTB Value
	 * of the attribute
	 * @param lines Raw lines to test
	 * @param attrTestInfo Test information
	 * @return a Test report indicating if the required values of the attribute has been found at least once.
	 */
	public static MappingCheckerTestReport checkRequiredValues(List<String> lines, MappingCheckerAttrTestInformation attrTestInfo) {
		// Main report of the method holding all sub-reference on required values availability on a attribute.
		MappingCheckerTestReport mainReport = new MappingCheckerTestReport("REQUIRED VALUES CHECK");
		mainReport.setTestMessage("No error detected.");
		
		// A null default value array means there are no required values, and lines are then left
		// untouched.
		if(attrTestInfo.getOotbValue()!=null) {
			MappingCheckerRefinedAttrValue[] ootbValues = attrTestInfo.getOotbValue();		
			List<MappingCheckerRefinedAttrValue> allGenericAttrValues = new LinkedList<MappingCheckerRefinedAttrValue>();
			
			for(String rawSubValue : lines)
				allGenericAttrValues.add(new MappingCheckerRefinedAttrValue(
						VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(rawSubValue), 0));
			
			// A required value tied to a functionality is enforced only when the environment
			// variable of that name parses as true (Boolean.parseBoolean, case-insensitive). If
			// the variable is unset or holds any other text, the value is skipped. A skipped value
			// flagged never-checked is also taken out of the working list, so its line is pruned
			// below.
			for(int index = 0 ; index < ootbValues.length; ++index) {
				// If the required value is not enabled with a corresponding functionality, skip.
				if(ootbValues[index].getRelatedFunctionality()!=null
							&& (System.getenv(ootbValues[index].getRelatedFunctionality())==null ||
									(System.getenv(ootbValues[index].getRelatedFunctionality())!=null 
											&& !Boolean.parseBoolean(System.getenv(ootbValues[index].getRelatedFunctionality()))))) {
					// remove if it is not necessary to keep it in the final list. (effectively disable)
					if(ootbValues[index].isNeverChecked())
						allGenericAttrValues.remove(ootbValues[index]);
				}
				else {
					MappingCheckerTestReport subReport = new MappingCheckerTestReport("REQUIRED SUB-VALUE OCCURENCE CHECK");
					subReport.setReferringLine(index+1);
		
					// A found required value is consumed from the working list, so its line is
					// dropped from lines below and skips the syntax and coherence checks. If the
					// same value appears on two lines, one copy stays in the working list and
					// neither line is dropped.
					if(allGenericAttrValues.contains(ootbValues[index])) {
						subReport.setTestMessage("'"+ootbValues[index]+"' is a required sub-value and has been found in this attribute.");
						allGenericAttrValues.remove(ootbValues[index]);
					}
					else {
						subReport.setTestMessage("'"+ootbValues[index]+"' is a required sub-value " +
								(ootbValues[index].getRelatedFunctionality()!=null?"for "+ootbValues[index].getRelatedFunctionality()+" functionality":"")+
								" but hasn't been found in this attribute.");
						subReport.isFailure();
						// The main report is failed, and its message changed, only once; later
						// misses only add sub-reports.
						if(mainReport.getTestResult()!=MappingCheckerTestReport.TEST_FAILURE) {
							mainReport.setTestMessage("See sub-test result(s)");
							mainReport.isFailure();
						}
					}			
					mainReport.getSubTestReports().add(subReport);
				}
			}
			
			// Removing all invalid values
			List<String> tempList = new LinkedList<String>(lines);
			// Only lines whose refined value is still in the working list are kept. Consumed
			// required values and disabled never-checked values are removed from the caller's
			// list.
			for(String rawSubValue : tempList) {
				MappingCheckerRefinedAttrValue refinedValue = new MappingCheckerRefinedAttrValue(
						VPLMJCollaborationModelerCheckerMappingCheckerUtil.refineRawValue(rawSubValue), 0);
				
				if(!allGenericAttrValues.contains(refinedValue))
					lines.remove(rawSubValue);
			}
		}
		else mainReport.setTestMessage("This attribute has no required sub-value.");
		
		return mainReport;
	}
	
	// CHECK LINE SYNTAX
	/**
	 * Syntax check
	 * @param line The raw line read from the attribute mapping value
	 * @param lineNumber line number in the attribute mapping value
	 * @param syntaxPattern Reg Exp allowing to check the correct syntax of the line
	 * @param attrTestInformation Attribute test information
	 * @return The corresponding Test Report
	 */
	public static MappingCheckerTestReport checkSyntax(String line, int lineNumber, String syntaxPattern, MappingCheckerAttrTestInformation attrTestInformation) {
		MappingCheckerTestReport subTestReport = new MappingCheckerTestReport("LINE SYNTAX CHECK");
		// lineNumber is the zero-based array index here; the report refers to the one-based line.
		subTestReport.setReferringLine(lineNumber+1);

		// JPO CASE HANDLE
		if(attrTestInformation.isTypeMappingAttribute() && line.matches("^[\\S ]+\\|[\\S ]+,\\[JPO:[\\S ]+,[\\S ]+\\]$")) {
			subTestReport.setTestMessage("JPO detected.");
			subTestReport.isSuccess(true);
		}

		// ATTR CONCAT HANDLE
		else if(attrTestInformation.isTypeRelAttrMappingAttribute() && line.matches("^([\\S ]+),\\[([\\S ]+)(\\+([\\S ]+))+\\]\\|([\\S ]+),([\\S ]+)$")) {
			// A concatenation line has the form name,[a+b+...]|name,name, and the first pattern
			// only detects that shape. The stricter pattern below requires every member after a +
			// to be either a token without + or a double-quoted literal. X,[a+"-"+b]|Y,z passes,
			// while X,[a++b]|Y,z fails.
			subTestReport.isSuccess(true);
			subTestReport.setTestMessage("Attribute concatenation expression detected.");

			if(!line.matches("^[\\S ]+,\\[([ ]*[\\S&&[^\\+]]+[ ]*)+(\\+(([ ]*[\\S&&[^\\+\"]]+[ ]*)|(\".+\")))+\\]\\|[\\S ]+,[\\S ]+$"))
				subTestReport.isFailure();
			
			
			// The message is replaced only when the stricter pattern failed.
			if(subTestReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE) subTestReport.setTestMessage("Error in attribute concatenation expression syntax.");
		}
		// BASIC HANDLE
		else if(!line.matches(syntaxPattern)) {
			// Other lines must match the attribute's syntaxPattern in full; the message shows the
			// one-based line number.
			subTestReport.isFailure();
			subTestReport.setTestMessage("'"+line+"' doesn't match the expected syntax (line n°"+(lineNumber+1)+").");
		}
		
		else subTestReport.setTestMessage("No error detected.");
		
		return subTestReport;
	}
	
	// CHECK EXISTENCE
	/**
	 * To check the existence of an element in the data model
	 * @param context ENO context
	 * @param elementName Actual Element name
	 * @param kindOfElement Kind of Element : Used to determine how the element has to be verify.
	 * E related to Type, R related to Relation, V related to Vault,
	 * PO related to Policy, PA related to Package, PR related to Program.
	 * 	C is used for Java classes and I for interfaces.
	 * @param withAttribute true if it mentioned an attribute, otherwise false
	 * @param attribute The corresponding attribute to elementName. Null if no test requested.
	 * @return The corresponding test report
	 */
		public static MappingCheckerTestReport checkExistence(Context context,String elementName,String kindOfElement, boolean withAttribute, String attribute) {
			MappingCheckerTestReport subReport  = new MappingCheckerTestReport("EXISTENCE CHECK");
			IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
			IPLMDictionaryPublicEntityItf iplmDictionaryEntity = null;
			
			switch(kindOfElement) {
				case MappingCheckerAttrTestInformation.TYPE_PATTERN_EQUIVALENT :
					try {
						// A null result means the type is absent, and a MatrixException means
						// existence could not be determined; both fail.
						iplmDictionaryEntity = dictionary.getClass(context, elementName);
							
						if(iplmDictionaryEntity!=null) {
							subReport.setTestMessage("\""+elementName+"\" is an existing type.");

							if(withAttribute) {
								// When an attribute is requested, a missing attribute fails the
								// report even though the type exists.
								if(!attributeExists(context, iplmDictionaryEntity, attribute)) {
									subReport.isFailure();
									subReport.setTestMessage("\""+attribute+"\" isn't an existing attribute of the \""+elementName+"\" type or isn't allowed to be collaborated.");
								}
								else subReport.setTestMessage("\""+attribute+"\" is an existing attribute of the \""+elementName+"\" type.");
							}
						}
						else {
							subReport.isFailure();
							
							if(withAttribute) subReport.setTestMessage("As \""+elementName+"\" isn't an existing type, \""+attribute+"\" isn't an existing attribute of it.");
							else subReport.setTestMessage("\""+elementName+"\" isn't an existing type.");
						}
					} catch (MatrixException e) {
						subReport.isFailure();
						subReport.setTestMessage("Checker was unable to verify existence for the \""+elementName+"\" type.");
					}
					break;
					
				case MappingCheckerAttrTestInformation.RELATION_PATTERN_EQUIVALENT :
					try {
						iplmDictionaryEntity = dictionary.getRelationClass(context, elementName);
						
						if(iplmDictionaryEntity!=null) {
							subReport.setTestMessage("\""+elementName+"\" is an existing relationship.");
							
							if(withAttribute) {
								if(!attributeExists(context, iplmDictionaryEntity, attribute)) {
									subReport.isFailure();
									subReport.setTestMessage("\""+attribute+"\" isn't an existing attribute of the \""+elementName+"\" relationship or isn't allowed to be collaborated.");
								}
								else subReport.setTestMessage("\""+attribute+"\" is an existing attribute of the \""+elementName+"\" relationship.");
							}
						}
						else {
							subReport.isFailure();
							if(withAttribute) subReport.setTestMessage("As \""+elementName+"\" isn't an existing relationship, \""+attribute+"\" isn't an existing attribute of it.");
							else subReport.setTestMessage("\""+elementName+"\" isn't an existing relationship.");
						}
					} catch (MatrixException e) {
						subReport.isFailure();
						subReport.setTestMessage("Checker was unable to verify existence for the \""+elementName+"\" relationship.");
					}
					break;
					
				case MappingCheckerAttrTestInformation.VAULT_PATTERN_EQUIVALENT :
					if(!vaultExists(context, elementName)) {
						subReport.isFailure();
						subReport.setTestMessage("\""+elementName+"\" isn't an existing vault.");
					}
					else subReport.setTestMessage("\""+elementName+"\" is an existing vault.");
					break;
					
				case MappingCheckerAttrTestInformation.POLICY_PATTERN_EQUIVALENT :
					if(!policyExists(context, elementName)) {
						subReport.isFailure();
						subReport.setTestMessage("\""+elementName+"\" isn't an existing policy.");
					}
					else subReport.setTestMessage("\""+elementName+"\" is an existing policy.");
					break;
					
				case MappingCheckerAttrTestInformation.PACKAGE_PATTERN_EQUIVALENT :
					try {
						if(dictionary.getPackage(context, elementName) != null) {
							subReport.setTestMessage("\""+elementName+"\" is an existing package.");
						}
						else {
							subReport.isFailure();
							subReport.setTestMessage("\""+elementName+"\" isn't an existing package.");
						}
					}
					catch(MatrixException e) {
						subReport.isFailure();
						subReport.setTestMessage("Checker was unable to verify existence for the \""+elementName+"\" package.");
					}
					
					break;
					
				case MappingCheckerAttrTestInformation.PROGRAM_PATTERN_EQUIVALENT :
					if(!programExists(context, elementName)) {
						subReport.isFailure();
						subReport.setTestMessage("\""+elementName+"\" isn't an existing program.");
					}
					else subReport.setTestMessage("\""+elementName+"\" is an existing program.");
					break;
					
				case MappingCheckerAttrTestInformation.CLASS_PATTERN_EQUIVALENT :
					try {
						// Class.forName resolves through this class's loader and also initialises
						// the class.
						Class.forName(elementName);
						subReport.setTestMessage("\""+elementName+"\" is an existing class.");
					} catch (ClassNotFoundException e) {
						subReport.setTestMessage("'"+elementName+"' isn't an existing class.");
						subReport.isFailure();
					}
					break;
					
				case MappingCheckerAttrTestInformation.INTERFACE_PATTERN_EQUIVALENT :
					try {
						// Only deployment or customer interfaces are accepted
						iplmDictionaryEntity = dictionary.getInterface(context, elementName);
						
						// An interface that exists but is neither a deployment nor a customer
						// interface fails as if it were absent.
						if(iplmDictionaryEntity != null && (((IPLMDictionaryPublicInterfaceItf)iplmDictionaryEntity).isDeploymentInterface(context)
								|| ((IPLMDictionaryPublicInterfaceItf)iplmDictionaryEntity).isCustomerInterface(context))) {
							subReport.setTestMessage("\""+elementName+"\" is an existing interface.");
							
							if(withAttribute) {
								if(!attributeExists(context,iplmDictionaryEntity,attribute)) {
									subReport.isFailure();
									subReport.setTestMessage("\""+attribute+"\" isn't an existing attribute of the \""+elementName+"\" interface or isn't allowed to be collaborated.");
								}
								else subReport.setTestMessage("\""+attribute+"\" is an existing attribute of the \""+elementName+"\" interface.");
							}
						}

						else {
							subReport.isFailure();
							
							if(withAttribute) subReport.setTestMessage("As \""+elementName+"\" isn't an existing interface, \""+attribute+"\" isn't an existing attribute of it.");
							else subReport.setTestMessage("\""+elementName+"\" isn't an existing interface or isn't a deployment interface.");
						}
					} catch (MatrixException e) {
						subReport.isFailure();
						subReport.setTestMessage("Checker was unable to verify existence for the \""+elementName+"\" interface.");
					}
					break;
					
				// UNDF elements are accepted without any lookup.
				case MappingCheckerAttrTestInformation.UNDEFINED_PATTERN_EQUIVALENT :
					subReport.setTestMessage("No check has to be done for this element (\""+elementName+"\")");
					break;
					
				// An unrecognised kind fails instead of passing silently.
				default :
					subReport.setTestMessage("The expected kind of element is unknow (See patterns).");
					subReport.isFailure();
					break;
			}
			
			return subReport;
		}
	
		/**
		 * Check that an attribute exists on an IPLMDictionaryPublic entity. A basic attribute
		 * (enclosed in $$) must also be a readable basic attribute.
		 * @param context
		 * @param iplmDictionaryEntity
		 * @param attribute
		 * @return true if the attribute is an existing and valid attribute of the entity, otherwise false
		 */
		public static boolean attributeExists(Context context, IPLMDictionaryPublicEntityItf iplmDictionaryEntity, String attribute) {
			try {
				boolean isBasic = false;
				
				// $$Name$$ marks a basic attribute. The markers are stripped and the lookup uses
				// lower case, so the example is looked up as name. After stripping, the name must
				// also appear in readableBasicAttributesOnMXObjects in its original case, here
				// Name.
				if(attribute.matches("\\$\\$.*\\$\\$")) {
					isBasic = true;							
					attribute = attribute.replaceAll("\\$\\$", "");
				}
					
				Object iplmAttr = iplmDictionaryEntity.getAttribute(context, isBasic?attribute.toLowerCase():attribute);

				// Non-basic attributes only need to exist; basic ones must also be listed as
				// readable. A MatrixException counts as absent.
				if(iplmAttr != null && ((VPLMJCollaborationModelerCheckerMappingCheckerUtil.readableBasicAttributesOnMXObjects.contains(attribute) && isBasic) || !isBasic))
					return true;
				
			} catch (MatrixException e) { }
			
			return false;
		}
		
	
	// CHECK THE ORIGIN
	/**
	 * To check the origin of an element from a given type/relation.
	 * @param context ENO context
	 * @param elementName Element name
	 * @param wantedOrigin "MX" related to MatrixOne application, "VPM" related to PLM application
	 * @param kindOfObject TYPE/RELATION/INTERFACE
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkOrigin(Context context, String elementName, String wantedOrigin, KindOfObject kindOfObject) {
		// The report starts as a failure with a not-derived message and stays that way unless one
		// origin matches.
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("ORIGIN CHECK");
		
		// Type to check the origin
		if(kindOfObject.equals(KindOfObject.RELATION))
			testReport.setTestMessage("\""+elementName+"\" type isn't a derivative type of any supported "+wantedOrigin+" relationship.");
		else if(kindOfObject.equals(KindOfObject.TYPE))
			testReport.setTestMessage("\""+elementName+"\" type isn't a derivative type of any supported "+wantedOrigin+" type.");
		else if(kindOfObject.equals(KindOfObject.INTERFACE))
			testReport.setTestMessage("\""+elementName+"\" interface isn't related to a derivative type of any supported "+wantedOrigin+" type.");
		testReport.isFailure();
		
		String[] origins = null;
		
		// MX and VPM select the origin lists, and relationships use the relationship lists. Any
		// other or null origin fails with an unknown-origin message, and no origin is tried.
		if(wantedOrigin != null && !kindOfObject.equals(KindOfObject.RELATION) && wantedOrigin.equals("MX"))
			origins = MappingCheckerTestInformation.MX_ORIGIN_TYPES;
		else if(wantedOrigin != null && !kindOfObject.equals(KindOfObject.RELATION) && wantedOrigin.equals("VPM"))
			origins = MappingCheckerTestInformation.VPM_ORIGIN_TYPES;
		else if(wantedOrigin != null && kindOfObject.equals(KindOfObject.RELATION) && wantedOrigin.equals("MX"))
			origins = MappingCheckerTestInformation.MX_ORIGIN_RELS;
		else if(wantedOrigin != null && kindOfObject.equals(KindOfObject.RELATION) && wantedOrigin.equals("VPM"))
			origins = MappingCheckerTestInformation.VPM_ORIGIN_RELS;
		else {
			testReport.isFailure();
			testReport.setTestMessage("Unknown origin (see patterns).");
		}
		
		// The loop stops at the first origin that makes the report pass. Exceptions from one
		// origin are ignored and the next origin is tried.
		for(int index = 0; origins!=null && index < origins.length && testReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE; ++index) {
			try {
				boolean foundInterface = false;
				// If expected object is an Interface, check whether one of its related types derives from a supported type.
				if(kindOfObject.equals(KindOfObject.INTERFACE)) {
					// An interface passes if any type it applies to is a kind of the origin type.
					IPLMDictionaryPublicItf iplmFactItf = new IPLMDictionaryPublicFactory().getDictionary();
					IPLMDictionaryPublicInterfaceItf itfToTest = iplmFactItf.getInterface(context,elementName);
					
					if(itfToTest !=null) {
						List<IPLMDictionaryPublicClassItf> inheritedTypes = itfToTest.getTypes(context);
						if(inheritedTypes!=null) {
							for(IPLMDictionaryPublicClassItf item : inheritedTypes){
								// Checking the kind of type here.
								if(MdCollabDictionaryUtilities.isKindOf(context, item.getName(),origins[index])) {
									testReport.isSuccess(false);
									testReport.setTestMessage("\""+elementName+"\" is a related interface to a sub-type of the "+wantedOrigin+" type \""+origins[index]+"\".");
								}
							}
						}
					}
					// foundInterface is true when the interface's types gave no match, which lets
					// the interface name itself be tested with isKindOf below.
					if(testReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE)
						foundInterface = true;
				}
				// Type/relation Checking
				if(!(!kindOfObject.equals(KindOfObject.TYPE) && !foundInterface) && MdCollabDictionaryUtilities.isKindOf(context, elementName, origins[index])) {
					testReport.isSuccess(false);
					testReport.setTestMessage("\""+elementName+"\" is a sub-type of the "+wantedOrigin+" type \""+origins[index]+"\".");
				}
				else if(kindOfObject.equals(KindOfObject.RELATION) && MdCollabDictionaryUtilities.isKindOfRel(context, elementName, origins[index])) {
					testReport.isSuccess(false);
					testReport.setTestMessage("\""+elementName+"\" is a sub-relationship of the "+wantedOrigin+" relationship \""+origins[index]+"\".");
				}
			} catch (VPLMIntegException | MatrixException e) { }
		}
			
		return testReport;
	}

	
	/**
	 * To check the coherence between each key element mentioned in a value of an attribute mapping : Type to Type...
	 * @param context ENO context
	 * @param genericAttrVal The value to analyze
	 * @param attrTestInfo test information
	 * @return All test reports necessary to provide results about the given value
	 */
	public static MappingCheckerTestReport checkCoherence(Context context, MappingCheckerRefinedAttrValue genericAttrVal, MappingCheckerAttrTestInformation attrTestInfo) {
		// For each value position, the coherence pattern gives the kind passed to checkExistence.
		// "A" marks an attribute of the element at the previous position.
		String[] correspondingPattern = attrTestInfo.getCoherencePattern();
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("COHERENCE CHECK");
		testReport.setTestMessage("No error detected.");
		testReport.setReferringLine(genericAttrVal.getLineNumber());
		boolean useJpo = false;
		
		// Type/relation mapping attributes
		if(!attrTestInfo.isInterfaceAttrMappingAttribute()) {
			for(int index = 0; index < genericAttrVal.getValues().length; ++index) {
	
				String kindOfElement, objectName, attribute = new String();
				boolean isAttr = false;
	
				// Example: pattern [E, A, E, A] with values [T1, a1, T2, a2] checks a1 on T1 and
				// a2 on T2. Positions past the end of the pattern reuse its last kind.
				if(index < correspondingPattern.length && correspondingPattern[index].equals(MappingCheckerAttrTestInformation.ATTRIBUTE_PATTERN_EQUIVALENT)) {
					isAttr = true;
					kindOfElement = correspondingPattern[index - 1];
					objectName = genericAttrVal.getValues()[index-1];
					attribute = genericAttrVal.getValues()[index];
				}
				else if(index < correspondingPattern.length) {
					kindOfElement = correspondingPattern[index];
					objectName = genericAttrVal.getValues()[index];
				}					
				else {
					kindOfElement = correspondingPattern[correspondingPattern.length-1];
					objectName = genericAttrVal.getValues()[index];
				}
	
				// POLICY CHECK
				if(kindOfElement.equals(MappingCheckerAttrTestInformation.POLICY_PATTERN_EQUIVALENT) && index >= correspondingPattern.length) {
					testReport.addReport(checkPolicyAndReleasePhaseConstraint(context,genericAttrVal));
				}
				// JPO CHECK
				else if (attrTestInfo.isTypeMappingAttribute() && objectName.matches("^\\[JPO:[\\S ]+,[\\S ]+\\]$")) {
					// A JPO value stands in for the target type, so origin checks are skipped for
					// the rest of this value.
					useJpo = true;
					testReport.addReport(checkJPOValidity(context, objectName));
				}
				// Possible attribute concatenation (type rel attr mapping)
				else if(attrTestInfo.isTypeRelAttrMappingAttribute() && attribute.matches("^\\[([ ]*[\\S&&[^\\+]]+[ ]*)+(\\+(([ ]*[\\S&&[^\\+\"]]+[ ]*)|(\".+\")))+\\]$")) {
					// Only the concatenation form comes here; a plain attribute falls through to
					// checkExistence.
					testReport.addReport(checkConcatExpressionMembersExistence(context, objectName, kindOfElement, attribute));
				}

				// EXISTENCE CHECK
				else
					testReport.addReport(checkExistence(context,objectName,kindOfElement,isAttr,attribute));
	
				// ORIGIN VALIDITY
				// We check origin only on mapped object
				if((index==0 || index==2)
						&& attrTestInfo.getOrigin()!=null
						&& testReport.getTestResult()!=MappingCheckerTestReport.TEST_FAILURE && !useJpo) {
					// Origin is checked only on the two mapped objects at positions 0 and 2, and
					// only while no sub-check has failed. Position 0 uses the attribute's origin
					// and position 2 the other side. With origin MX, value 0 must derive from an
					// MX type and value 2 from a VPM one.
					String wantedOrigin = null;

					if(index!=0 && attrTestInfo.getOrigin().equals("MX"))
						wantedOrigin="VPM";
					else if(index!=0 && attrTestInfo.getOrigin().equals("VPM"))
						wantedOrigin="MX";
					else wantedOrigin=attrTestInfo.getOrigin();

					KindOfObject kindOfObj = KindOfObject.RELATION;
					if(attrTestInfo.isTypeMappingAttribute() || attrTestInfo.isTypeAttrMappingAttribute()) kindOfObj = KindOfObject.TYPE;

					// Origin reports are added only for type-relation and type-relation-attribute
					// mapping attributes.
					if(attrTestInfo.isTypeRelMappingAttribute() || attrTestInfo.isTypeRelAttrMappingAttribute())
						testReport.addReport(checkOrigin(context, genericAttrVal.getValues()[index], wantedOrigin, kindOfObj));
				}
			}
		}
		// Interface attr mapping
		else {
			// Interface attribute mapping values are read as [object, attribute, object,
			// attribute], one pair per side.
			boolean mxItfAttrFound = false, vpmItfAttrFound = false;
			IPLMDictionaryPublicItf iplmFactItf = new IPLMDictionaryPublicFactory().getDictionary();
			MappingCheckerTestReport subReport;

			// MX Interface attribute / VPM Attribute
			subReport = new MappingCheckerTestReport("EXISTENCE CHECK");
			// A side passes if the attribute exists either as an interface attribute (flagged) or
			// as a type attribute (not flagged). It fails only when neither lookup finds it.
			if(getPublicAttributeInformation(context,iplmFactItf, KindOfObject.INTERFACE, genericAttrVal.getValues()[0], genericAttrVal.getValues()[1]) != null
					|| getItfAttributeInfo(context, iplmFactItf, genericAttrVal.getValues()[0], genericAttrVal.getValues()[1]) != null)
				mxItfAttrFound = true;
			else if(getPublicAttributeInformation(context,iplmFactItf, KindOfObject.TYPE, genericAttrVal.getValues()[0], genericAttrVal.getValues()[1]) == null) {
				subReport.isFailure();
				subReport.setTestMessage("\""+genericAttrVal.getValues()[1]+"\" isn't an existing attribute of the \""+genericAttrVal.getValues()[0]+"\" type/interface.");
			}
			if(subReport.getTestResult()==MappingCheckerTestReport.TEST_SUCCESS)
				subReport.setTestMessage("\""+genericAttrVal.getValues()[1]+"\" is an existing interface attribute of the \""+genericAttrVal.getValues()[0]+"\" type/interface.");
			testReport.addReport(subReport);

			// VPM Interface attribute / MX Attribute

			subReport = new MappingCheckerTestReport("EXISTENCE CHECK");
			if(getPublicAttributeInformation(context,iplmFactItf, KindOfObject.INTERFACE, genericAttrVal.getValues()[2], genericAttrVal.getValues()[3]) != null
					|| getItfAttributeInfo(context,iplmFactItf, genericAttrVal.getValues()[2], genericAttrVal.getValues()[3]) != null)
				vpmItfAttrFound = true;
			else if(getPublicAttributeInformation(context,iplmFactItf, KindOfObject.TYPE, genericAttrVal.getValues()[2], genericAttrVal.getValues()[3]) == null) {
				subReport.isFailure();
				subReport.setTestMessage("\""+genericAttrVal.getValues()[3]+"\" isn't an existing attribute of the \""+genericAttrVal.getValues()[2]+"\" type/interface.");
			}
			if(subReport.getTestResult()==MappingCheckerTestReport.TEST_SUCCESS)
				subReport.setTestMessage("\""+genericAttrVal.getValues()[3]+"\" is an existing interface attribute of the \""+genericAttrVal.getValues()[2]+"\" type/interface.");
			testReport.addReport(subReport);

			// At least one interface attribute must be involved
			subReport = new MappingCheckerTestReport("INTERFACE ATTRIBUTE MAPPING CHECK");
			// At least one side must be an interface attribute, so two type attributes fail.
			if(!mxItfAttrFound && !vpmItfAttrFound) {
				subReport.isFailure();
				subReport.setTestMessage("The attribute mapping relation "+genericAttrVal+" described here doesn't involve any interface attribute.");
			}
			else subReport.setTestMessage("The attribute mapping relation "+genericAttrVal+" described here involves at least one interface attribute.");
			testReport.addReport(subReport);
		}
		
		return testReport;
	}
	
	// Links Policy / Release Phase
	/**
	 * To check the Policy / release phase constraint depending on whether the type derives from Part
	 * @param context
	 * @param genericAttrVal
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkPolicyAndReleasePhaseConstraint(Context context, MappingCheckerRefinedAttrValue genericAttrVal) {
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("POLICY / RELEASE PHASE CHECK");
		
		try {
			// Reached for values past a PO position. A type not derived from Part should carry
			// only a policy, so such extra values fail. For Part derivatives the report holds only
			// an explanatory message. A VPLMIntegException fails the check.
			if(!MdCollabDictionaryUtilities.isKindOf(context, genericAttrVal.getValues()[0], "Part")) {
				testReport.isFailure();
				testReport.setTestMessage("The read value \""+genericAttrVal.getValues()[0]+"\" isn't a derivative of \"Part\". Only policy name should be mentioned for a no 'Part or derivative' type (line n°"+genericAttrVal.getLineNumber()+").");
			}
			else {
				testReport.setTestMessage("The read value \""+genericAttrVal.getValues()[0]+"\" is a derivative of \"Part\". Policy name AND release phase should be mentioned for a 'Part or derivative' type (line n°"+genericAttrVal.getLineNumber()+").");
			}
		} catch (VPLMIntegException e) {
			testReport.isFailure();
			testReport.setTestMessage("Can't verify if there is an inheritance link between \"Part\" and found value \""+genericAttrVal.getValues()[0]+"\" (line n°"+genericAttrVal.getLineNumber()+").");
		}
			
		return testReport;
	}

	
	/**
	 * To check JPO validity
	 * @param context ENO context
	 * @param jpoExpressionName The string which contain the JPO key Feature
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkJPOValidity(Context context, String jpoExpressionName) {
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("JPO VALIDITY CHECK");
		
		// "[JPO:pkg.Cls,meth]" becomes ["pkg.Cls", "meth"]. The syntax check guarantees at least
		// two comma-separated parts.
		String[] keyFeatures = jpoExpressionName.replaceAll("\\[JPO:|\\]", "").split(",");
		
		String classKey = keyFeatures[0];
		String methodKey = keyFeatures[1]; 
		
		// Check JPO existence
		MappingCheckerTestReport programReport = checkExistence(context, classKey, MappingCheckerAttrTestInformation.PROGRAM_PATTERN_EQUIVALENT, false, null);
		testReport.addReport(programReport);

		MappingCheckerTestReport jarReport = new MappingCheckerTestReport("JAR CONTAINED JPO CHECK");
		MappingCheckerTestReport programCodeReport = new MappingCheckerTestReport("MQL CONTAINED JPO CHECK");
		
		if(programReport.getTestResult()!=MappingCheckerTestReport.TEST_FAILURE) {
			try {
				Class classToTest = Class.forName(keyFeatures[0]);
				Method method;
				try {
					// The expected prototype is a public method taking (Context, String[]) and
					// returning Hashtable. Another return type fails; with the expected one, a
					// method name other than getMappedTypeAndPolicy only gives a warning.
					method = classToTest.getMethod(keyFeatures[1], new Class<?>[] { matrix.db.Context.class , String[].class });

					// Check on return type/Method name
					if(!method.getReturnType().equals(Hashtable.class)) {
						jarReport.setTestMessage("'"+keyFeatures[1]+"' hasn't the expected return type according to expected prototype.");
						jarReport.isFailure();
					}
					else if(method.getName().equals("getMappedTypeAndPolicy")) {
						jarReport.setTestMessage("The class '"+keyFeatures[0]+"' and the method '"+keyFeatures[1]+"' exist according to expected prototype.");
					}
					else {
						jarReport.setTestMessage("'"+keyFeatures[1]+"' has the expected prototype but should be named 'getMappedTypeAndPolicy'.");
						jarReport.isSuccess(true);
					}
				} catch (NoSuchMethodException e) {
					jarReport.setTestMessage("'"+keyFeatures[1]+"' isn't an existing method of '"+keyFeatures[0]+"' according to expected prototype.");
					jarReport.isFailure();
				} catch (SecurityException e) {
					jarReport.setTestMessage("'"+keyFeatures[1]+"' isn't accessible.");
					jarReport.isFailure();
				}
			} catch (ClassNotFoundException e) {
				jarReport.setTestMessage("'"+keyFeatures[0]+"' isn't an existing class.");
				jarReport.isFailure();
			}
		
			testReport.addReport(jarReport);
			
			// Class check failed: fall back on the code of the program object
			if(jarReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE) {
				try {				
					String jpoProgramCode = VPLMJCollaborationModelerCheckerMappingCheckerUtil.getProgramCode(context,keyFeatures[0]);

					if(!jpoProgramCode.equals("")) {
						final String reg = "[\\s\\S]*public[\\s]+Hashtable[\\s]+"+methodKey+"+\\([\\s]*Context[\\s]+[\\w]+[\\s]*,[\\s]*String\\[\\][\\s]+[\\w]+[\\s]*\\)[\\s\\S]*";
						
						if (jpoProgramCode.matches(reg)){
							if(keyFeatures[1].equals("getMappedTypeAndPolicy")) {
								programCodeReport.setTestMessage("The class '"+keyFeatures[0]+"' and the method '"+keyFeatures[1]+"' exist according to expected prototype (Be sure that the program object is compiled).");
								programCodeReport.isSuccess(true);
							}
							else {
								programCodeReport.isSuccess(true);
								programCodeReport.setTestMessage("'"+keyFeatures[1]+"' has the expected prototype but should be named 'getMappedTypeAndPolicy'.");
							}
						} else {
							programCodeReport.isFailure();
							programCodeReport.setTestMessage("'"+keyFeatures[1]+"' isn't an existing method of '"+keyFeatures[0]+"' according to expected prototype.");
						}
					}
					else{
						programCodeReport.isFailure();
						programCodeReport.setTestMessage("No code to check. The 'code' attribute of the program object '"+keyFeatures[0]+"' is empty.");
					}
				} catch (FrameworkException e) {
					programCodeReport.isFailure();
					programCodeReport.setTestMessage("Can't read the code of the program object '"+keyFeatures[0]+"'.");
				}
			
				programReport.getSubTestReports().add(programCodeReport);
			}
		}
		
		// The outcome is combined on the program report: it fails when both the class and the code
		// checks failed, and gets a warning when either gave a warning.
		if(jarReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE && programCodeReport.getTestResult()==MappingCheckerTestReport.TEST_FAILURE) {
			programReport.isFailure();
			programReport.setTestMessage("Program exists but can't verify class and method existence. See sub-test result(s).");
		}
		else if(jarReport.getTestResult()==MappingCheckerTestReport.TEST_WARNING || programCodeReport.getTestResult()==MappingCheckerTestReport.TEST_WARNING){
			programReport.isSuccess(true);
			programReport.setTestMessage("Program exists but warning has been thrown. See sub-test result(s).");
		}
		
		return testReport;
	}
	
	/**
	 * To check the existence of a concatenation expression members. Members enclosed in double quotes
	 * are literals and are not checked.
	 * @param context
	 * @param objectName
	 * @param kindOfObject
	 * @param allMembersExpression
	 * @return The corresponding test report
	 */
	public static MappingCheckerTestReport checkConcatExpressionMembersExistence(Context context, String objectName, String kindOfObject, String allMembersExpression) {
		// Checked the existence of the attribute
		MappingCheckerTestReport testReport = new MappingCheckerTestReport("CONCATENATION EXPRESSION VALIDITY CHECK");
		// Check on members
		String[] members = allMembersExpression.replaceAll("\\[|\\]", "").split("\\+");
		
		// "[a+\"-\"+b]" gives the members a, "-" and b. Quoted literals are skipped, and each
		// other member is checked as an attribute of objectName.
		for(int memberIndex = 0 ; memberIndex < members.length; ++memberIndex) {
			if(!members[memberIndex].matches("\"[\\S ]+\"")) 
				testReport.addReport(checkExistence(context, objectName, kindOfObject, true, members[memberIndex]));
		}
		return testReport;
	}

	
	/**
	 * Check existence of the mapped types and of their mapped attributes
	 * @param context
	 * @param listOfTypeRelInfo List of type/relation mappings
	 * @param knownAttributes Additional known attributes per type name
	 * @param entities
	 */
	public static MappingCheckerTestReport checkAttributesExistenceOnStructuredMapping(Context context,
			List<MappingTypeRelInfo> listOfTypeRelInfo,
			Map<String, List<AttributeInfo>> knownAttributes,
			Map<String, IPLMDictionaryPublicEntityItf> entities) {

		MappingCheckerTestReport testexistenceReport = new MappingCheckerTestReport("ATTR EXISTENCE ON STRUCTURED MAPPING CHECK");
		testexistenceReport.setTestMessage("No error detected.");
		IPLMDictionaryPublicItf iplmFactItf = new IPLMDictionaryPublicFactory().getDictionary();
			
		for(MappingTypeRelInfo mappingInf: listOfTypeRelInfo) {

			MappingCheckerTestReport subReport = new MappingCheckerTestReport(mappingInf + " ATTRIBUTES EXISTENCE CHECK");
			// Both sides are looked up as TYPE or RELATION according to the mapping kind.
			IPLMDictionaryPublicEntityItf mxMapEntity = getPublicDictionaryEntity(context, iplmFactItf, mappingInf.getKindOfMapping().equals(KindOfMapping.TYPE)?KindOfObject.TYPE:KindOfObject.RELATION,  mappingInf.getMXObject().getName());
			IPLMDictionaryPublicEntityItf vpmMapEntity = getPublicDictionaryEntity(context, iplmFactItf, mappingInf.getKindOfMapping().equals(KindOfMapping.TYPE)?KindOfObject.TYPE:KindOfObject.RELATION,  mappingInf.getVPMObject().getName());
			MappingCheckerTestReport mxMapReport = new MappingCheckerTestReport("MX TYPE EXISTENCE");
			MappingCheckerTestReport vpmMapReport = new MappingCheckerTestReport("VPM TYPE EXISTENCE");
			
			if(mxMapEntity == null) {
				mxMapReport.setTestMessage("The Type '"+ mappingInf.getMXObject().getName()+"' isn't valid.");
				mxMapReport.isFailure();
			}
			if(vpmMapEntity == null) {
				vpmMapReport.setTestMessage("The Type '"+ mappingInf.getVPMObject().getName()+"' isn't valid.");
				vpmMapReport.isFailure();
			}
			
			subReport.addReport(mxMapReport);
			subReport.addReport(vpmMapReport);
			
			if(mappingInf.getAttributeMappingList()!= null) {
				for(MappingAttributeInfo attrMapping : mappingInf.getAttributeMappingList()) {
					
					MappingCheckerTestReport mxAttrExistReport = new MappingCheckerTestReport("MX ATTRIBUTE EXISTENCE");
					IPLMDictionaryPublicEntityItf model = mxMapEntity;
					
					// An attribute carried by an interface is looked up on that interface, not on
					// the mapped type.
					if(attrMapping.hasMXInterface()) 
						model = getPublicDictionaryEntity(context, iplmFactItf, KindOfObject.INTERFACE, attrMapping.getMXAttribute().getInterfaceName());
					// Default-value mappings skip the attribute lookup, and basic MX attributes
					// are looked up in lower case. An attribute listed in knownAttributes under the
					// object's name also counts as valid.
					if(!mappingInf.isDefaultValue() && getAttributeInfo(context, iplmFactItf, model,
							attrMapping.getMXAttribute().isBasic()?attrMapping.getMXAttribute().getName().toLowerCase()
								:attrMapping.getMXAttribute().getName()) == null && !(knownAttributes.containsKey(mappingInf.getMXObject().getName()) && knownAttributes.get(mappingInf.getMXObject().getName()).contains(attrMapping.getMXAttribute()))) {
						mxAttrExistReport.setTestMessage("The attribute '"+attrMapping.getMXAttribute().getName()+"' isn't a valid attribute for '"+mappingInf.getMXObject().getName()+"'.");
						mxAttrExistReport.isFailure();
					}
					else mxAttrExistReport.setTestMessage("The attribute '"+attrMapping.getMXAttribute().getName()+"' is a valid attribute for '"+mappingInf.getMXObject().getName()+"'.");
					
					MappingCheckerTestReport vpmAttrExistReport = new MappingCheckerTestReport("MX ATTRIBUTE EXISTENCE");
					model= vpmMapEntity;
					
					if(attrMapping.hasVPMInterface()) 
						model = getPublicDictionaryEntity(context, iplmFactItf, KindOfObject.INTERFACE, attrMapping.getVPMAttribute().getInterfaceName());
					
					if(!mappingInf.isDefaultValue() && getAttributeInfo(context, iplmFactItf, model, attrMapping.getVPMAttribute().getName()) == null && !(knownAttributes.containsKey(mappingInf.getVPMObject().getName()) && knownAttributes.get(mappingInf.getVPMObject().getName()).contains(attrMapping.getVPMAttribute()))) {
						vpmAttrExistReport.setTestMessage("The attribute '"+attrMapping.getVPMAttribute().getName()+"' isn't a valid attribute for '"+mappingInf.getVPMObject().getName()+"'.");
						vpmAttrExistReport.isFailure();
					}
					else vpmAttrExistReport.setTestMessage("The attribute '"+attrMapping.getVPMAttribute().getName()+"' is a valid attribute for '"+mappingInf.getVPMObject().getName()+"'.");
					
					subReport.addReport(mxAttrExistReport);
					subReport.addReport(vpmAttrExistReport);
				}
			}
			
			testexistenceReport.addReport(subReport);
		}
		
		return testexistenceReport;
	}

	/**
	 * Check type mapping validity (both mapped types exist, and an abstract type must be exposed to customers)
	 * @param context
	 * @param iplmFactItf
	 * @param typeRelInfo
	 */
		public static MappingCheckerTestReport checkTypeMappingValidity(Context context,  IPLMDictionaryPublicItf iplmFactItf,  MappingTypeRelInfo typeRelInfo) {
			MappingCheckerTestReport testReport = new MappingCheckerTestReport(typeRelInfo + " TYPES EXISTENCE CHECK");
			testReport.setTestMessage("No error detected.");
			IPLMDictionaryPublicEntityItf mxMapEntity = getPublicDictionaryEntity(context, iplmFactItf, typeRelInfo.getKindOfMapping().equals(KindOfMapping.TYPE)?KindOfObject.TYPE:KindOfObject.RELATION,  typeRelInfo.getMXObject().getName());
			IPLMDictionaryPublicEntityItf vpmMapEntity = getPublicDictionaryEntity(context, iplmFactItf, typeRelInfo.getKindOfMapping().equals(KindOfMapping.TYPE)?KindOfObject.TYPE:KindOfObject.RELATION,  typeRelInfo.getVPMObject().getName());
			MappingCheckerTestReport vpmMapReport = new MappingCheckerTestReport("VPM TYPE VALIDITY");
			MappingCheckerTestReport mxMapReport = new MappingCheckerTestReport("MX TYPE VALIDITY");
			
			if(mxMapEntity == null) {
				mxMapReport.setTestMessage("The Type '"+ typeRelInfo.getMXObject().getName()+"' isn't valid.");
				mxMapReport.isFailure();
			}
			if(vpmMapEntity == null) {
				vpmMapReport.setTestMessage("The Type '"+ typeRelInfo.getVPMObject().getName()+"'  isn't valid.");	
				vpmMapReport.isFailure();
			}

			testReport.addReport(mxMapReport);
			testReport.addReport(vpmMapReport);
			
			// Abstractness is checked only when both types resolved, and an abstract type is valid
			// only with customer exposition 1. A MatrixException is printed and leaves the earlier
			// messages in place.
			if(mxMapEntity != null && vpmMapEntity != null)
				try {
					if(mxMapEntity.isAbstract(context) && (mxMapEntity.getCustomerExposition(context)!= 1)){
						mxMapReport.setTestMessage("The Type '"+ typeRelInfo.getMXObject().getName()+"'  isn't valid.");
						mxMapReport.isFailure();
					}
					else mxMapReport.setTestMessage("The Type '"+ typeRelInfo.getMXObject().getName()+"'  is valid.");	

					if(vpmMapEntity.isAbstract(context) && (vpmMapEntity.getCustomerExposition(context)!= 1)){
						vpmMapReport.setTestMessage("The Type '"+ typeRelInfo.getVPMObject().getName()+"'  isn't valid.");	
						vpmMapReport.isFailure();
					}
					else vpmMapReport.setTestMessage("The Type '"+ typeRelInfo.getVPMObject().getName()+"'  is valid.");	
				} catch (MatrixException e) {
					e.printStackTrace();
				}
		
			return testReport;
		}
		

		/**
		 * Check compatibility between side of type and side of its attribute
		 * @param context
		 * @param typeRelInfo
		 */
			public static MappingCheckerTestReport checkTypeMappingSideCompatibilityWithAttributeMapping(Context context, MappingTypeRelInfo typeRelInfo) {
				MappingCheckerTestReport testReport = new MappingCheckerTestReport("Attribute mapping side compatibility");
				
				// A null or empty attribute list leaves the report unchanged.
				if(typeRelInfo.getAttributeMappingList() != null && typeRelInfo.getAttributeMappingList().size() != 0){
					List<MappingAttributeInfo> attributeMappingList = typeRelInfo.getAttributeMappingList();
					SynchronizationDirection typeMappingDirection= typeRelInfo.getSynchDirection();
					MappingAttributeInfo attrMapping;
					// With BOTH, any attribute direction is accepted. Otherwise each attribute
					// mapping must have exactly the type mapping's direction. The failure is set
					// once, and the message names the last mismatching attribute.
					if(!typeMappingDirection.equals(SynchronizationDirection.BOTH)) {
						for(int i = 0;i<attributeMappingList.size();++i) {
							attrMapping = attributeMappingList.get(i);
							if(!typeMappingDirection.equals(attrMapping.getSynchDirection())) {
								testReport.setTestMessage("Side of attribute mapping '"+attrMapping.getVPMAttribute()+"'/"+attrMapping.getMXAttribute()+"' is not compatible with type mapping side");
								if(testReport.getTestResult()==MappingCheckerTestReport.TEST_SUCCESS) testReport.isFailure();
							}
						}
					}
				}
				return testReport;
			}

}
