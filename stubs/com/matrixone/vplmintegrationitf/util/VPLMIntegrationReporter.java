/*
 * Stand-in for the integration's reporter (not the real product): messages from the named resource
 * bundle; an instance collects the detailed report of a structure comparison.
 */
package com.matrixone.vplmintegrationitf.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class VPLMIntegrationReporter {

	private final Map<String, List<String>> collabReport = new HashMap<>(
			Map.of("ERROR_MESSAGES", new ArrayList<>(), "DETAILED_REPORT", new ArrayList<>()));
	private String currentRootID = "";

	/** The key's pattern in the bundle formatted with the arguments; the key itself when the bundle lacks it. */
	public static String getMessage(Context context, String bundle, String key, Object... arguments) {
		try {
			return MessageFormat.format(ResourceBundle.getBundle(bundle).getString(key), arguments);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getTranslatedTypeNameRevision(Context context, VPLMBusObject object) {
		return object.toString();
	}

	public void setCurrentRootID(String rootId) {
		currentRootID = rootId;
	}

	/** Adds a line of the stand-in structure comparison, after the current root id, to ERROR_MESSAGES or DETAILED_REPORT. */
	public void addReportLine(boolean error, String line) {
		collabReport.get(error ? "ERROR_MESSAGES" : "DETAILED_REPORT").add(currentRootID + ": " + line);
	}

	/** COLLAB_REPORT: the ERROR_MESSAGES and DETAILED_REPORT lines collected so far. */
	public Map<String, Object> getDetailedMessageReport(Context context) {
		Map<String, Object> report = new HashMap<>();
		report.put("COLLAB_REPORT", collabReport);
		return report;
	}
}
