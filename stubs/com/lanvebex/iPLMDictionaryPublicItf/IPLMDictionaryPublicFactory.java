/*
 * Stand-in for the factory of the host's public dictionary (not the real product). The dictionary
 * answers from the <type>, <relationship>, <interface> and <package> elements of the host data
 * file that the Context loaded (the README describes them): elements with the same tag and name
 * make one entry, their <attribute> children are its attributes, their <select> children its
 * relationship ends, interface types and package contents, and the parent attribute makes the
 * kind-of hierarchy.
 */
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import matrix.db.Context;
import matrix.db.HostData;

public class IPLMDictionaryPublicFactory {

	public IPLMDictionaryPublicItf getDictionary() {
		return new HostDictionary();
	}
}

/** The dictionary; every call answers from the host data file of its Context. */
final class HostDictionary implements IPLMDictionaryPublicItf {

	private static final Map<HostData, Map<String, Map<String, Definition>>> MODELS = new WeakHashMap<>();

	/** The definitions of the host data of the context: tag -> name -> definition. */
	static synchronized Map<String, Map<String, Definition>> model(Context context) {
		HostData data = HostData.of(context);
		return MODELS.computeIfAbsent(data, d -> {
			Map<String, Map<String, Definition>> model = new HashMap<>();
			for (String tag : new String[] { "type", "relationship", "interface", "package" }) {
				Map<String, Definition> definitions = new LinkedHashMap<>();
				for (Element e : d.elements(tag))
					definitions.computeIfAbsent(e.getAttribute("name"), n -> new Definition(model, tag, n)).add(e);
				model.put(tag, definitions);
			}
			return model;
		});
	}

	static Definition definition(Context context, String tag, String name) {
		return model(context).get(tag).get(name);
	}

	@Override
	public IPLMDictionaryPublicClassItf getClass(Context context, String name) {
		Definition d = definition(context, "type", name);
		return d == null ? null : new ClassEntity(d);
	}

	@Override
	public IPLMDictionaryPublicRelationClassItf getRelationClass(Context context, String name) {
		Definition d = definition(context, "relationship", name);
		return d == null ? null : new RelationEntity(d);
	}

	@Override
	public IPLMDictionaryPublicInterfaceItf getInterface(Context context, String name) {
		Definition d = definition(context, "interface", name);
		return d == null ? null : new InterfaceEntity(d);
	}

	@Override
	public IPLMDictionaryPublicPackageItf getPackage(Context context, String name) {
		Definition d = definition(context, "package", name);
		return d == null ? null : new IPLMDictionaryPublicPackageItf() {
			@Override
			public List<String> getClassNames(Context c) {
				return d.list("type");
			}

			@Override
			public List<String> getRelationClassNames(Context c) {
				return d.list("relationship");
			}
		};
	}
}

/** The elements of one tag and name: their XML attributes merged, their attribute and select children. */
final class Definition {
	final Map<String, Map<String, Definition>> model;
	final String tag;
	final String name;
	final Map<String, String> keys = new HashMap<>();
	final List<Element> attributes = new ArrayList<>();
	final List<Element> selects = new ArrayList<>();

	Definition(Map<String, Map<String, Definition>> model, String tag, String name) {
		this.model = model;
		this.tag = tag;
		this.name = name;
	}

	void add(Element e) {
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node n = e.getAttributes().item(i);
			keys.put(n.getNodeName(), n.getNodeValue());
		}
		attributes.addAll(HostData.children(e, "attribute"));
		selects.addAll(HostData.children(e, "select"));
	}

	String key(String key) {
		String value = keys.get(key);
		return value == null ? "" : value;
	}

	/** The values of the <select> children of that name. */
	List<String> list(String select) {
		List<String> list = new ArrayList<>();
		for (Element e : selects)
			if (e.getAttribute("name").equalsIgnoreCase(select))
				list.add(e.getAttribute("value"));
		return list;
	}

	/** This definition and its ancestors, nearest first. */
	List<Definition> lineage() {
		List<Definition> lineage = new ArrayList<>();
		for (Definition d = this; d != null && !lineage.contains(d); d = model.get(tag).get(d.key("parent")))
			lineage.add(d);
		return lineage;
	}
}

/** A type, relationship or interface. */
abstract class Entity implements IPLMDictionaryPublicEntityItf {
	final Definition definition;

	Entity(Definition definition) {
		this.definition = definition;
	}

	@Override
	public String getName() {
		return definition.name;
	}

	@Override
	public String getNLSValue(Context c) {
		return definition.keys.getOrDefault("nls", definition.name);
	}

	@Override
	public boolean isKindOf(Context c, String ancestor) {
		for (Definition d : definition.lineage())
			if (d.name.equals(ancestor))
				return true;
		return false;
	}

	@Override
	public boolean isSpecialization(Context c) {
		return Boolean.parseBoolean(definition.key("specialization"));
	}

	@Override
	public boolean isAbstract(Context c) {
		return Boolean.parseBoolean(definition.key("abstract"));
	}

	@Override
	public int getCustomerExposition(Context c) {
		return definition.key("exposition").isEmpty() ? 0 : Integer.parseInt(definition.key("exposition"));
	}

	@Override
	public IPLMDictionaryPublicAttributeItf getAttribute(Context c, String name) {
		for (IPLMDictionaryPublicAttributeItf attribute : getAttributes(c, true))
			if (attribute.getName().equals(name))
				return attribute;
		return null;
	}

	@Override
	public List<IPLMDictionaryPublicAttributeItf> getAttributes(Context c, boolean inherited) {
		List<IPLMDictionaryPublicAttributeItf> attributes = new ArrayList<>();
		for (Definition d : inherited ? definition.lineage() : List.of(definition))
			for (Element e : d.attributes)
				attributes.add(new Attribute(e));
		return attributes;
	}

	@Override
	public List<IPLMDictionaryPublicInterfaceItf> getExtendingInterfaces(Context c, boolean inherited) {
		List<IPLMDictionaryPublicInterfaceItf> interfaces = new ArrayList<>();
		List<Definition> applying = inherited ? definition.lineage() : List.of(definition);
		for (Definition itf : definition.model.get("interface").values())
			for (Definition d : applying)
				if (itf.list("type").contains(d.name)) {
					interfaces.add(new InterfaceEntity(itf));
					break;
				}
		return interfaces;
	}
}

final class ClassEntity extends Entity implements IPLMDictionaryPublicClassItf {
	ClassEntity(Definition definition) {
		super(definition);
	}
}

final class RelationEntity extends Entity implements IPLMDictionaryPublicRelationClassItf {
	RelationEntity(Definition definition) {
		super(definition);
	}

	@Override
	public List<String> getReferencedClassNames(Context c, int end) {
		return end == 0 ? definition.list("fromtype") : end == 1 ? definition.list("totype") : new ArrayList<>();
	}

	@Override
	public List<String> getReferencedRelationClassNames(Context c, int end) {
		return end == 2 ? definition.list("fromrel") : end == 3 ? definition.list("torel") : new ArrayList<>();
	}
}

final class InterfaceEntity extends Entity implements IPLMDictionaryPublicInterfaceItf {
	InterfaceEntity(Definition definition) {
		super(definition);
	}

	@Override
	public List<IPLMDictionaryPublicClassItf> getTypes(Context c) {
		List<IPLMDictionaryPublicClassItf> types = new ArrayList<>();
		for (String type : definition.list("type")) {
			Definition d = definition.model.get("type").get(type);
			if (d != null)
				types.add(new ClassEntity(d));
		}
		return types;
	}

	@Override
	public boolean isDeploymentInterface(Context c) {
		return definition.key("kind").equalsIgnoreCase("deployment");
	}

	@Override
	public boolean isCustomerInterface(Context c) {
		return definition.key("kind").equalsIgnoreCase("customer");
	}
}

/** An <attribute> child: name, type, default, range, basic, protection, uiAccess, nls, properties. */
final class Attribute implements IPLMDictionaryPublicAttributeItf {
	private final Element element;

	Attribute(Element element) {
		this.element = element;
	}

	@Override
	public String getName() {
		return element.getAttribute("name");
	}

	@Override
	public String getFullName(Context c) {
		return getName();
	}

	@Override
	public boolean isBasicAttribute() {
		return Boolean.parseBoolean(element.getAttribute("basic"));
	}

	/** The type with a capital initial: string gives String. */
	@Override
	public String getPrimitive(Context c) {
		String type = element.getAttribute("type");
		return type.isEmpty() ? type : type.substring(0, 1).toUpperCase() + type.substring(1);
	}

	@Override
	public String getDefaultValue(Context c) {
		return element.getAttribute("default");
	}

	@Override
	public List<String> getAuthorizedValues(Context c) {
		List<String> values = new ArrayList<>();
		for (String value : element.getAttribute("range").split(","))
			if (!value.trim().isEmpty())
				values.add(value.trim());
		return values;
	}

	@Override
	public String getNLSValue(Context c, String owner) {
		return element.hasAttribute("nls") ? element.getAttribute("nls") : getName();
	}

	@Override
	public String getUIAccess(Context c) {
		return element.hasAttribute("uiAccess") ? element.getAttribute("uiAccess") : null;
	}

	@Override
	public int getProtection2(Context c, IPLMDictionaryPublicEntityItf owner) {
		return element.hasAttribute("protection") ? Integer.parseInt(element.getAttribute("protection")) : 0;
	}

	@Override
	public String getPropertyValue(Context c, String property) {
		return element.hasAttribute(property) ? element.getAttribute(property) : null;
	}
}
