/*
 * Stand-in for the host platform's database (not the real product): the business objects,
 * connections, schema, symbolic names, integration parameters and admin objects of one XML host
 * data file, loaded once per Context. Every answer of the stand-ins in stubs/ is computed from it.
 * The format is documented in the README.
 */
package matrix.db;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HostData {

	/** The data of the Context loaded last, for the host calls that take no Context. */
	private static HostData current;

	/** A business object or a connection: its fixed keys, attributes and interfaces. */
	public static class Item {
		public final String id;
		public final String type;
		/** Every XML attribute of the element, under its lower-cased name. */
		public final Map<String, String> keys = new HashMap<>();
		public final Map<String, String> attributes = new LinkedHashMap<>();
		public final Set<String> interfaces = new LinkedHashSet<>();

		Item(Element e) {
			readAttributes(e, keys);
			id = keys.get("id");
			type = keys.get("type");
			for (Element a : children(e, "attribute"))
				attributes.put(a.getAttribute("name"), a.hasAttribute("value") ? a.getAttribute("value") : a.getTextContent().trim());
			for (Element i : children(e, "interface"))
				interfaces.add(i.getAttribute("name"));
		}

		public String key(String name) {
			String value = keys.get(name.toLowerCase());
			return value == null ? "" : value;
		}

		/** The attribute value, matched exactly and then ignoring case; "" when absent. */
		public String attribute(String name) {
			if (attributes.containsKey(name))
				return attributes.get(name);
			for (Map.Entry<String, String> a : attributes.entrySet())
				if (a.getKey().equalsIgnoreCase(name))
					return a.getValue();
			return "";
		}

		public boolean isConnection() {
			return keys.containsKey("from");
		}
	}

	/** Puts every XML attribute of e into the map, under its lower-cased name. */
	private static void readAttributes(Element e, Map<String, String> into) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node n = e.getAttributes().item(i);
			into.put(n.getNodeName().toLowerCase(), n.getNodeValue());
		}
	}

	private final Document document;
	private final Map<String, Item> items = new LinkedHashMap<>();
	private final Map<String, String> physicalIds = new HashMap<>();
	private final Map<String, String> parents = new HashMap<>();
	private final Map<String, String> symbols = new HashMap<>();
	private final Map<String, String> settings = new HashMap<>();
	private final List<Map<String, String>> parameters = new ArrayList<>();

	public HostData(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		document = factory.newDocumentBuilder().parse(file);
		Element root = document.getDocumentElement();
		for (String tag : new String[] { "object", "connection" })
			for (Element e : children(root, tag)) {
				Item item = new Item(e);
				items.put(item.id, item);
				if (!item.key("physicalid").isEmpty())
					physicalIds.put(item.key("physicalid"), item.id);
			}
		for (String tag : new String[] { "type", "relationship" })
			for (Element e : children(root, tag))
				if (!e.getAttribute("parent").isEmpty())
					parents.put(e.getAttribute("name"), e.getAttribute("parent"));
		for (Element e : children(root, "symbol"))
			symbols.put(symbolKey(e.getAttribute("policy"), e.getAttribute("name")), e.getAttribute("value"));
		for (Element e : children(root, "setting"))
			settings.put(e.getAttribute("name"), e.getAttribute("value"));
		for (Element e : children(root, "parameter")) {
			Map<String, String> p = new HashMap<>();
			readAttributes(e, p);
			parameters.add(p);
		}
		current = this;
	}

	/** Makes data the one that the host calls without a Context answer from. */
	static void use(HostData data) {
		current = data;
	}

	public static HostData current() {
		return current;
	}

	public static HostData of(Context context) {
		return context == null ? current : context.getHostData();
	}

	/** The direct child elements of e with the given tag. */
	public static List<Element> children(Element e, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i) instanceof Element && ((Element) nodes.item(i)).getTagName().equals(tag))
				list.add((Element) nodes.item(i));
		return list;
	}

	/** The top-level elements of the file with the given tag, for the stand-ins that read their own part. */
	public List<Element> elements(String tag) {
		return children(document.getDocumentElement(), tag);
	}

	/** An object or connection by id or physical id, or null. */
	public Item item(String id) {
		if (id == null)
			return null;
		Item item = items.get(id);
		return item != null ? item : items.get(physicalIds.get(id));
	}

	/** The business object of that type, name and revision (and vault, unless null), or null. */
	public Item object(String type, String name, String revision, String vault) {
		for (Item i : items.values())
			if (!i.isConnection() && i.type.equals(type) && i.key("name").equals(name) && i.key("revision").equals(revision)
					&& (vault == null || i.key("vault").equals(vault)))
				return i;
		return null;
	}

	public List<Item> items() {
		return new ArrayList<>(items.values());
	}

	/** Whether type (a type or relationship name) is name or one of its descendants; a null name matches all. */
	public boolean isKindOf(String type, String name) {
		if (name == null)
			return true;
		for (String t = type; t != null; t = parents.get(t))
			if (t.equals(name))
				return true;
		return false;
	}

	/** Connections of relationship kind rel (null: any) that leave (outgoing) or reach the item with this id. */
	public List<Item> connections(String id, boolean outgoing, String rel) {
		List<Item> list = new ArrayList<>();
		for (Item c : items.values())
			if (c.isConnection() && id.equals(c.key(outgoing ? "from" : "to")) && isKindOf(c.type, rel))
				list.add(c);
		return list;
	}

	/**
	 * The revision family of an object: the objects of the same type and name, ordered by their
	 * majororder, then minororder keys (whole numbers, 0 when absent).
	 */
	public List<Item> revisions(Item object) {
		List<Item> family = new ArrayList<>();
		for (Item i : items.values())
			if (!i.isConnection() && i.type.equals(object.type) && i.key("name").equals(object.key("name")))
				family.add(i);
		family.sort(Comparator.comparingInt((Item i) -> order(i, "majororder")).thenComparingInt(i -> order(i, "minororder")));
		return family;
	}

	/** A revision order key of the item as a number, 0 when absent. */
	public static int order(Item item, String key) {
		String value = item.key(key);
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	public String symbol(String name) {
		return symbols.get(symbolKey("", name));
	}

	public String stateSymbol(String policy, String name) {
		return symbols.get(symbolKey(policy, name));
	}

	private static String symbolKey(String policy, String name) {
		return policy + "\u0000" + name;
	}

	public boolean setting(String name) {
		return Boolean.parseBoolean(settings.get(name));
	}

	public String settingValue(String name) {
		return settings.get(name);
	}

	/**
	 * The integration parameter named key for a type or relationship (attribute kind = "type" or
	 * "relationship"): the entry of the nearest ancestor that has one, an entry naming the object's
	 * policy winning over one without a policy.
	 */
	public String parameter(String kind, String name, String policy, String key) {
		for (String t = name; t != null; t = parents.get(t)) {
			String fallback = null;
			for (Map<String, String> p : parameters)
				if (t.equals(p.get(kind)) && p.containsKey(key.toLowerCase())) {
					String pol = p.get("policy");
					if (pol == null && fallback == null)
						fallback = p.get(key.toLowerCase());
					else if (pol != null && pol.equals(policy))
						return p.get(key.toLowerCase());
				}
			if (fallback != null)
				return fallback;
		}
		return null;
	}
}
