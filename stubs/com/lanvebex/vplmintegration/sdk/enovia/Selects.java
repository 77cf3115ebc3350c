/*
 * Part of the stand-in business object and connection (not the real product): answers a select
 * expression from an item of the host data file.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.HostData;

final class Selects {

	private static final Pattern ATTRIBUTE = Pattern.compile("attribute\\[(.+)\\](\\.value)?", Pattern.CASE_INSENSITIVE);

	private Selects() {
	}

	/** attribute[A] (or attribute[A].value) gives the attribute, any other select the item's stored key; "" when absent. */
	static String value(HostData.Item item, String select) {
		Matcher attribute = ATTRIBUTE.matcher(select);
		if (attribute.matches())
			return item.attribute(attribute.group(1));
		if (select.equalsIgnoreCase("physicalid") && item.key("physicalid").isEmpty())
			return item.id;
		return item.key(select);
	}
}
