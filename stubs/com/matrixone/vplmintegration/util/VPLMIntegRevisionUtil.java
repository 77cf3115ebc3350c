/*
 * Stand-in for the integration's revision utilities (not the real product): the major revisions of
 * an object's family (same type and name) by their majororder key; with latestMinor, each major
 * revision at its last minor only.
 */
package com.matrixone.vplmintegration.util;

import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;

import matrix.db.Context;
import matrix.db.HostData;

public class VPLMIntegRevisionUtil {

	public static SortedSet<VPLMBusObject> getPreviousMajorRevisions(Context context, VPLMBusObject object, boolean latestMinor)
			throws VPLMIntegException {
		return majorRevisions(context, object, -1, latestMinor);
	}

	public static SortedSet<VPLMBusObject> getNextMajorRevisions(Context context, VPLMBusObject object, boolean latestMinor)
			throws VPLMIntegException {
		return majorRevisions(context, object, 1, latestMinor);
	}

	public static SortedSet<VPLMBusObject> getAllMajorRevisions(Context context, VPLMBusObject object, boolean latestMinor)
			throws VPLMIntegException {
		return majorRevisions(context, object, 0, latestMinor);
	}

	/**
	 * The family's objects whose major order is below (side -1), above (side 1) or anything (side 0)
	 * compared with the object's, in family order; with latestMinor, only the last of each major order.
	 */
	private static SortedSet<VPLMBusObject> majorRevisions(Context context, VPLMBusObject object, int side, boolean latestMinor)
			throws VPLMIntegException {
		HostData data = HostData.of(context);
		HostData.Item self = data.item(object.getIdForADK());
		List<HostData.Item> family = data.revisions(self);
		SortedSet<VPLMBusObject> revisions = new TreeSet<>(Comparator.comparingInt(
				(VPLMBusObject o) -> family.indexOf(data.item(o.getIdForADK()))));
		int major = HostData.order(self, "majororder");
		for (int i = 0; i < family.size(); i++) {
			HostData.Item revision = family.get(i);
			int revisionMajor = HostData.order(revision, "majororder");
			int compared = Integer.compare(revisionMajor, major);
			boolean olderMinor = i + 1 < family.size() && HostData.order(family.get(i + 1), "majororder") == revisionMajor;
			if ((side == 0 || compared == side) && !(latestMinor && olderMinor))
				revisions.add(new VPLMBusObject(context, revision.id));
		}
		return revisions;
	}
}
