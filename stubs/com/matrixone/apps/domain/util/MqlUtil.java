/*
 * Stand-in for the host's query-language call (not the real product): parses the list and print
 * commands this project sends and answers from the admin objects (<type>, <relationship>, <policy>,
 * <interface>, <menu>, <command>, <form>, <table>, <program>, <vault>) and the business objects of the
 * host data file. The format is documented in the README.
 */
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import matrix.db.Context;
import matrix.db.HostData;

public class MqlUtil {

	private static final List<String> KINDS = Arrays.asList("type", "relationship", "policy", "interface", "menu",
			"command", "form", "table", "program", "vault");

	/** A well-formed select: words joined by dots, each with at most one [name]. */
	private static final Pattern SELECT = Pattern.compile("\\w+(\\[[^\\[\\]]*\\])?(\\.\\w+(\\[[^\\[\\]]*\\])?)*");

	private static final Pattern ATTRIBUTE = Pattern.compile("attribute\\[([^\\]]*)\\](\\.(\\w+))?", Pattern.CASE_INSENSITIVE);

	/**
	 * Runs a command: the template is split on whitespace (one trailing ";" dropped), each token $n is
	 * replaced by the n-th argument as one token, keywords are read in any case.
	 *   list <kind> <name>, list table system <name>: the name, or "" when there is no such object
	 *   print <kind> <name> [system] [select <s>...] [dump [<sep>]]
	 *   print bus <id> | print bus <type> <name> <revision>, followed as above
	 * Without select, print answers "<kind> <name>"; with dump, the values of all selects joined by
	 * the separator ("," by default); without dump, one "<select> = <value>" line per value.
	 * Printing a missing object throws.
	 */
	public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
		String text = command.trim();
		if (text.endsWith(";"))
			text = text.substring(0, text.length() - 1).trim();
		List<String> tokens = new ArrayList<>();
		for (String token : text.split("\\s+")) {
			if (token.matches("\\$\\d+")) {
				int n = Integer.parseInt(token.substring(1));
				if (n < 1 || n > args.length)
					throw new FrameworkException("No argument for " + token + " in: " + command);
				token = args[n - 1];
			}
			tokens.add(token);
		}
		if (tokens.size() < 3)
			throw new FrameworkException("Ill-formed command: " + command);
		HostData data = HostData.of(context);
		String verb = tokens.get(0).toLowerCase();
		String kind = tokens.get(1).toLowerCase();
		if (verb.equals("list") && KINDS.contains(kind)) {
			int at = kind.equals("table") && tokens.get(2).equalsIgnoreCase("system") ? 3 : 2;
			if (at != tokens.size() - 1)
				throw new FrameworkException("Ill-formed command: " + command);
			return admin(data, kind, tokens.get(at)).isEmpty() ? "" : tokens.get(at);
		}
		if (!verb.equals("print") || !(kind.equals("bus") || KINDS.contains(kind)))
			throw new FrameworkException("Ill-formed command: " + command);

		int at = 2;
		while (at < tokens.size() && !tokens.get(at).equalsIgnoreCase("select") && !tokens.get(at).equalsIgnoreCase("dump"))
			at++;
		List<String> names = new ArrayList<>(tokens.subList(2, at));
		if (kind.equals("table") && names.size() == 2 && names.get(1).equalsIgnoreCase("system"))
			names.remove(1);
		List<String> selects = new ArrayList<>();
		if (at < tokens.size() && tokens.get(at).equalsIgnoreCase("select"))
			for (at++; at < tokens.size() && !tokens.get(at).equalsIgnoreCase("dump"); at++)
				selects.add(tokens.get(at));
		String separator = null;
		if (at < tokens.size()) {
			separator = at + 1 < tokens.size() ? tokens.get(at + 1) : ",";
			at += 2;
		}
		if (at < tokens.size() || (kind.equals("bus") ? names.size() != 1 && names.size() != 3 : names.size() != 1))
			throw new FrameworkException("Ill-formed command: " + command);

		HostData.Item object = null;
		List<Element> admin = null;
		if (kind.equals("bus")) {
			object = names.size() == 1 ? data.item(names.get(0)) : data.object(names.get(0), names.get(1), names.get(2), null);
			if (object == null || object.isConnection())
				throw new FrameworkException("Business object " + String.join(" ", names) + " does not exist");
		} else {
			admin = admin(data, kind, names.get(0));
			if (admin.isEmpty())
				throw new FrameworkException(kind + " '" + names.get(0) + "' does not exist");
		}
		if (selects.isEmpty())
			return (object != null ? "businessobject " : kind + " ") + String.join(" ", names);

		List<String> lines = new ArrayList<>();
		for (String select : selects) {
			if (!SELECT.matcher(select).matches())
				throw new FrameworkException("Invalid select '" + select + "'");
			for (String value : object != null ? busValues(object, select) : adminValues(admin, select))
				lines.add(separator != null ? value : select + " = " + value);
		}
		return String.join(separator != null ? separator : "\n", lines);
	}

	/** The elements of the kind with that name (several elements of one name are read as one object). */
	private static List<Element> admin(HostData data, String kind, String name) {
		List<Element> found = new ArrayList<>();
		for (Element e : data.elements(kind))
			if (e.getAttribute("name").equals(name))
				found.add(e);
		return found;
	}

	/** attribute[A] (or attribute[A].value) gives the attribute's value, any other select the stored key. */
	private static List<String> busValues(HostData.Item object, String select) {
		Matcher attribute = ATTRIBUTE.matcher(select);
		List<String> values = new ArrayList<>();
		if (attribute.matches() && (attribute.group(3) == null || attribute.group(3).equalsIgnoreCase("value"))) {
			for (String name : object.attributes.keySet())
				if (name.equalsIgnoreCase(attribute.group(1))) {
					values.add(object.attribute(attribute.group(1)));
					break;
				}
		} else if (object.keys.containsKey(select.toLowerCase()))
			values.add(object.keys.get(select.toLowerCase()));
		return values;
	}

	/**
	 * From the <attribute name type multiline> children: attribute[A] is TRUE or FALSE (defined or
	 * not), attribute[A].type and attribute[A].multiline its definition. Any other select: the values
	 * of the <select name value> children of that name (case ignored), in order.
	 */
	private static List<String> adminValues(List<Element> admin, String select) {
		Matcher attribute = ATTRIBUTE.matcher(select);
		String property = attribute.matches() ? attribute.group(3) == null ? "" : attribute.group(3).toLowerCase() : null;
		List<String> values = new ArrayList<>();
		boolean defined = false;
		boolean definition = property != null && (property.isEmpty() || property.equals("type") || property.equals("multiline"));
		for (Element e : admin) {
			if (definition) {
				for (Element a : HostData.children(e, "attribute")) {
					if (!a.getAttribute("name").equals(attribute.group(1)))
						continue;
					defined = true;
					if (property.equals("type"))
						values.add(a.getAttribute("type"));
					else if (property.equals("multiline"))
						values.add(a.hasAttribute("multiline") ? a.getAttribute("multiline") : "FALSE");
				}
			} else {
				for (Element s : HostData.children(e, "select"))
					if (s.getAttribute("name").equalsIgnoreCase(select))
						values.add(s.getAttribute("value"));
			}
		}
		if ("".equals(property))
			values.add(defined ? "TRUE" : "FALSE");
		return values;
	}
}
