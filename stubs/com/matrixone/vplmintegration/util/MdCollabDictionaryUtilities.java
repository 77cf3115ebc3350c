/*
 * Stand-in for the integration's dictionary utilities (not the real product): kind-of, base types
 * and enumeration attributes, answered by the stand-in public dictionary from the host data file.
 * Names are the same on both sides of the synchronisation here, so the conversions give the name
 * back when the dictionary knows it.
 */
package com.matrixone.vplmintegration.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;
import matrix.db.HostData;
import matrix.util.MatrixException;

public class MdCollabDictionaryUtilities {

	/** The type or relationship (tag "type" or "relationship") named name; unknown throws. */
	private static IPLMDictionaryPublicEntityItf entity(Context context, String tag, String name) throws VPLMIntegException {
		IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		try {
			IPLMDictionaryPublicEntityItf entity = tag.equals("type") ? dictionary.getClass(context, name)
					: dictionary.getRelationClass(context, name);
			if (entity == null)
				throw new VPLMIntegException("Unknown " + tag + " " + name);
			return entity;
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/** The named type or relationship and its ancestors. */
	private static List<String> baseList(Context context, String tag, String name) throws VPLMIntegException {
		IPLMDictionaryPublicEntityItf entity = entity(context, tag, name);
		List<String> bases = new ArrayList<>();
		try {
			for (Element e : HostData.of(context).elements(tag))
				if (!bases.contains(e.getAttribute("name")) && entity.isKindOf(context, e.getAttribute("name")))
					bases.add(e.getAttribute("name"));
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
		return bases;
	}

	public static boolean isKindOf(Context context, String type, String ancestor) throws VPLMIntegException {
		return baseList(context, "type", type).contains(ancestor);
	}

	public static boolean isKindOfRel(Context context, String relationship, String ancestor) throws VPLMIntegException {
		return baseList(context, "relationship", relationship).contains(ancestor);
	}

	public static List<String> getBaseTypesList(Context context, String type) throws VPLMIntegException {
		return baseList(context, "type", type);
	}

	public static List<String> getBaseRelTypesList(Context context, String relationship) throws VPLMIntegException {
		return baseList(context, "relationship", relationship);
	}

	/** The name of the type or interface on the VPM side, or null when the dictionary doesn't know it. */
	public static String convertMatrixTypeToVPLMType(Context context, String typeOrInterface) throws VPLMIntegException {
		IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		try {
			return dictionary.getClass(context, typeOrInterface) != null || dictionary.getInterface(context, typeOrInterface) != null
					? typeOrInterface : null;
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}

	/** The name of the attribute on the VPM side, or null when no dictionary entry has an attribute of that name. */
	public static String convertMatrixAttrToVPLMAttr(String attribute) {
		for (String tag : new String[] { "type", "relationship", "interface" })
			for (Element e : HostData.current().elements(tag))
				for (Element a : HostData.children(e, "attribute"))
					if (a.getAttribute("name").equals(attribute))
						return attribute;
		return null;
	}

	/** Whether the attribute of the type or interface takes its values from a list of authorised values. */
	public static boolean isEnumAttribute(Context context, String typeOrInterface, String attribute) throws VPLMIntegException {
		IPLMDictionaryPublicItf dictionary = new IPLMDictionaryPublicFactory().getDictionary();
		try {
			IPLMDictionaryPublicEntityItf entity = dictionary.getClass(context, typeOrInterface);
			if (entity == null)
				entity = dictionary.getInterface(context, typeOrInterface);
			IPLMDictionaryPublicAttributeItf definition = entity == null ? null : entity.getAttribute(context, attribute);
			return definition != null && !definition.getAuthorizedValues(context).isEmpty();
		} catch (MatrixException e) {
			throw new VPLMIntegException(e);
		}
	}
}
