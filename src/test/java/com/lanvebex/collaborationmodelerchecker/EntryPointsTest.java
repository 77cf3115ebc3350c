package com.lanvebex.collaborationmodelerchecker;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lanvebex.collaborationmodelerchecker.rules.datachecker.VPLMJCollaborationEBOMTreeOrderMappingRule;

import matrix.db.Context;

class EntryPointsTest {

	@Test
	void ruleResultRunsThroughTheHarness() throws Exception {
		Context context = CheckerTestSupport.load("example/data/host.xml");
		String result = CheckerTestSupport.ruleResult(context, "part-bike", VPLMJCollaborationEBOMTreeOrderMappingRule.class, true);
		assertTrue(result.startsWith("true|"), result);
	}
}
