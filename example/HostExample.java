/*
 * The host's part, to start the checker from the command line (example/start): loads a host data
 * file into a stand-in Context, then calls one entry point of VPLMJCollaborationModelerChecker.
 *   odt   <data file> <arguments of executeFromODT>      e.g. -ID p1 -ichecker PartProductChecker
 *   rule  <data file> <arguments of executeRuleFromODT>  e.g. -ID p1 -ruleList a.B:c.D
 *   check <data file> [-ID id] [-ichecker names] [-expandStructure true]
 *         getCheckerList for the object (all of them without -ID), then execute, printing both
 */
import java.util.Arrays;
import java.util.HashMap;

import com.lanvebex.collaborationmodelerchecker.VPLMJCollaborationModelerChecker;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;

public class HostExample {

	public static void main(String[] args) throws Exception {
		Context context = new Context(args[1]);
		String[] rest = Arrays.copyOf(Arrays.copyOfRange(args, 2, args.length), Math.max(10, args.length - 2));
		for (int i = 0; i < rest.length; i++)
			if (rest[i] == null)
				rest[i] = "";
		switch (args[0]) {
		case "odt":
			VPLMJCollaborationModelerChecker.executeFromODT(context, rest[0], rest[1], rest[2], rest[3], rest[4], rest[5],
					rest[6], rest[7], rest[8], rest[9]);
			break;
		case "rule":
			VPLMJCollaborationModelerChecker.executeRuleFromODT(context, rest[0], rest[1], rest[2], rest[3], rest[4], rest[5],
					rest[6], rest[7], rest[8], rest[9]);
			break;
		case "check":
			// the web host runs with the config in its working directory; here it is taken from the class path
			VPLMJCollaborationModelerChecker.setConfigFilelocation(
					HostExample.class.getResource("/VPLMCollaborationModelerCheckerConfig.xml").getPath());
			HashMap<String, String> input = new HashMap<>();
			for (int i = 0; i + 1 < rest.length; i += 2)
				if (rest[i].startsWith("-"))
					input.put(rest[i].substring(1), rest[i + 1]);
			String id = input.get("ID");
			VPLMBusObject object = id == null ? null : new VPLMBusObject(context, id);
			System.out.println("Checkers: " + VPLMJCollaborationModelerChecker.getCheckerList(context, object));
			for (String line : new VPLMJCollaborationModelerChecker().execute(context, input))
				System.out.println(line);
			break;
		default:
			throw new IllegalArgumentException("First argument: odt, rule or check");
		}
	}
}
