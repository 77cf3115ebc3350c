package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingobjectchecks;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * TestReport of PCS all mapping checker
 */
public class MappingCheckerTestReport {

	/**
	 * result value if subtests are successfull
	 */
	public static final int TEST_SUCCESS = 0;

	/**
	 * result value if a subtest is not succesfull
	 */
	public static final int TEST_FAILURE = 1;
	
	/**
	 * Result value if a warning is fired
	 */
	public static final int TEST_WARNING = 2;

	/**
	 * testResult
	 */
	private int testResult = TEST_SUCCESS;

	/**
	 * test name
	 */
	private String testName;

	/**
	 * error message
	 */
	private String testMessage = null;
	
	/**
	 * Line number the test report refers to
	 */
	private int refersToLine;

	/**
	 * subReports
	 */
	private List<MappingCheckerTestReport> subTestReports = new LinkedList<MappingCheckerTestReport>();

	/**
	 * Construcutor
	 * 
	 * @param testName
	 *            the name of the test
	 */
	public MappingCheckerTestReport(String testName) {
		super();
		this.testName = testName;
		// Zero means no line; both text forms leave out the line reference when it is 0.
		refersToLine = 0;

	}

	/**
	 * @return test name
	 */
	public String getTestName() {
		return this.testName;
	}

	/**
	 * sets test is success or not
	 */
	public void isSuccess(boolean warning) {
		// This overwrites any earlier result, including a failure.
		if (!warning)
			this.testResult = TEST_SUCCESS;
		else
			this.testResult = TEST_WARNING;
	}

	/**
	 * Sets as test is failure
	 */
	public void isFailure() {
		this.testResult = TEST_FAILURE;
	}

	/**
	 * @return test result
	 */
	public int getTestResult() {
		return this.testResult;
	}

	/**
	 * @param message
	 *            the test error message to set
	 */
	public void setTestMessage(String message) {
		this.testMessage = message;
	}

	/**
	 * @return the test error message
	 */
	public String getTestMessage() {
		return this.testMessage;
	}

	/**
	 * @return the testReports
	 */
	public List<MappingCheckerTestReport> getSubTestReports() {
		return subTestReports;
	}
	
	/**
	 * @param refersToLine
	 * 			Set the line the test report refers to
	 */
	public void setReferringLine(int refersToLine)
	{
		this.refersToLine = refersToLine;
	}

	
	/**
	 * @return the refersToLine
	 */
	public int getReferringLine() {
		return refersToLine;
	}

	/**
	 * adds report and sets result for the parent test
	 * 
	 * @param report
	 *            the report to add
	 */
	public void addReport(MappingCheckerTestReport report) {
		
		subTestReports.add(report);

		// The parent's result only rises, from success to warning to failure, and never falls. The
		// generic message replaces the parent's own message only when the result rises. Changes
		// made to a sub-report after it is added are not passed up.
		if (report.testResult == TEST_FAILURE && this.testResult != TEST_FAILURE) {
			testMessage = "See sub-tests results.";
			this.testResult = TEST_FAILURE;
		}
		else if (report.testResult == TEST_WARNING && this.testResult == TEST_SUCCESS)
		{
			testMessage = "See sub-tests results.";
			this.testResult = TEST_WARNING;
		}
	}
	
	/**
	 * Returns string reproducing checks done for test report. Only the errors. Empty if no error
	 * @param line
	 * 			Line the test refers for parent report
	 * @return the errors and warnings, one per line
	 */
	public String toStringWithErrorsOnly(int line)
	{
		String result="";

		// Errors only
		if (this.testResult == TEST_FAILURE || this.testResult == TEST_WARNING) {

			// Only leaf reports print their own message. A parent prints only its children's
			// output and passes its own refersToLine down, so the line shown is the parent's line.
			// Successful reports add nothing.
			if (this.subTestReports.isEmpty()) {

			result += "\t"+(this.testResult == TEST_FAILURE ? "Error : " : "Warning : ")+this.testMessage + (line!=0 ? " (line n°"+line+")":"") + "\n";
				
			}
			else
			{
				// loop results 
				Iterator<MappingCheckerTestReport> it = this.subTestReports.iterator();

				while (it.hasNext()) {
					result += it.next().toStringWithErrorsOnly(this.refersToLine);
				}
			}

		}

		
		return result;
	}
	
	/**
	 * Returns the whole report as an indented tree
	 */
	@Override
	public String toString() {

		return toString(1);

	}

	/**
	 * Appends report error messages
	 * 
	 * @param tabulation
	 * @return the string representing the report
	 */
	private String toString(int tabulation) {

		String tabulationString = "";
		for (int i = 0; i < tabulation; i++) {
			tabulationString += "     ";
		}

		// Each level of depth adds five spaces, and the top level is already indented once. The
		// result is printed as its numeric code: 0, 1 or 2.
		String result = tabulationString + testName + " : " + testMessage + " ("+testResult+")" + (refersToLine!=0 ? " REFERS TO LINE "+refersToLine : "");

		if (this.subTestReports.isEmpty()) {
			result += "\n";
		}

		else {

			result += " {\n";
			// loop results
			Iterator<MappingCheckerTestReport> it1 = this.subTestReports
					.iterator();

			while (it1.hasNext()) {
				MappingCheckerTestReport tmp = it1.next();
				result += tmp.toString(tabulation + 1);
			}

			tabulationString = "";
			for (int i = 0; i < tabulation; i++) {
				tabulationString += "     ";
			}

			result += tabulationString + "}\n";
		}

		return result;
	}
	

}
