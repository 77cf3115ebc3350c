/*
 * Stand-in for the integration's business object (not the real product): an object of the host
 * data file, found by id or physical id. Objects compare and hash by id.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.Context;
import matrix.db.HostData;

public class VPLMBusObject {

	final HostData data;
	final HostData.Item item;

	public VPLMBusObject(Context context, String id) throws VPLMIntegException {
		this(HostData.of(context), id);
	}

	/** The object of this type, name and revision (and vault, when given). */
	public VPLMBusObject(Context context, String type, String name, String revision, String vault) throws VPLMIntegException {
		this(HostData.of(context), find(HostData.of(context), type, name, revision, vault));
	}

	private static String find(HostData data, String type, String name, String revision, String vault) throws VPLMIntegException {
		HostData.Item object = data.object(type, name, revision, vault);
		if (object == null)
			throw new VPLMIntegException("Business object " + type + " " + name + " " + revision + " does not exist");
		return object.id;
	}

	VPLMBusObject(HostData data, String id) throws VPLMIntegException {
		this.data = data;
		this.item = data.item(id);
		if (item == null || item.isConnection())
			throw new VPLMIntegException("Business object " + id + " does not exist");
	}

	/** Always true: the constructor refuses an id that is not an object of the host data file. */
	public boolean exists() {
		return item != null;
	}

	public String getBasicTypeName() {
		return item.type;
	}

	public boolean matchWithTypes(String type) throws VPLMIntegException {
		return data.isKindOf(item.type, type);
	}

	public String getSelectableValue(String select) throws VPLMIntegException {
		return Selects.value(item, select);
	}

	public String getAttributeValue(String attribute) throws VPLMIntegException {
		return item.attribute(attribute);
	}

	/** The values of the named attributes (null: all attributes), in a new map. */
	public Map<String, String> getAttributesValue(List<String> attributes) throws VPLMIntegException {
		Map<String, String> values = new HashMap<>();
		for (Map.Entry<String, String> a : item.attributes.entrySet())
			if (attributes == null || attributes.contains(a.getKey()))
				values.put(a.getKey(), a.getValue());
		return values;
	}

	public String getIdPhysical() {
		String physicalId = item.key("physicalid");
		return physicalId.isEmpty() ? item.id : physicalId;
	}

	public String getIdForADK() {
		return item.id;
	}

	public Object getHandlerForADK() {
		return item.id;
	}

	public String getRevision() {
		return item.key("revision");
	}

	public String getStateCurrentValue() throws VPLMIntegException {
		return item.key("current");
	}

	public Set<String> getInterfaces() throws VPLMIntegException {
		return new LinkedHashSet<>(item.interfaces);
	}

	/** The latest minor revision of this object's major revision. */
	public VPLMBusObject getBSFMinor() throws VPLMIntegException {
		VPLMBusObject latest = this;
		for (HostData.Item rev : data.revisions(item))
			if (rev.key("majororder").equals(item.key("majororder")))
				latest = new VPLMBusObject(data, rev.id);
		return latest;
	}

	public VPLMBusObject getRevisionNextObject() throws VPLMIntegException {
		List<HostData.Item> revisions = data.revisions(item);
		int index = revisions.indexOf(item);
		return index + 1 < revisions.size() ? new VPLMBusObject(data, revisions.get(index + 1).id) : null;
	}

	public VPLMBusObject getRevisionPreviousObject() throws VPLMIntegException {
		List<HostData.Item> revisions = data.revisions(item);
		int index = revisions.indexOf(item);
		return index > 0 ? new VPLMBusObject(data, revisions.get(index - 1).id) : null;
	}

	public Set<VPLMBusConnection> getOutgoingConnections(String relationship, String where) throws VPLMIntegException {
		return VPLMBusConnection.of(data, data.connections(item.id, true, relationship));
	}

	public Set<VPLMBusConnection> getIngoingConnections(String relationship, String where) throws VPLMIntegException {
		return VPLMBusConnection.of(data, data.connections(item.id, false, relationship));
	}

	/** The objects at the to end of the outgoing connections, with the connections that reach each. */
	public Map<VPLMBusObject, Set<VPLMBusConnection>> getOutgoingRelatedObjects(String relationship, String relationshipWhere,
			String typeFilter, String objectWhere) throws VPLMIntegException {
		return related(getOutgoingConnections(relationship, null), true, typeFilter);
	}

	public Map<VPLMBusObject, Set<VPLMBusConnection>> getIngoingRelatedObjects(String relationship, String relationshipWhere,
			String typeFilter, String objectWhere) throws VPLMIntegException {
		return related(getIngoingConnections(relationship, null), false, typeFilter);
	}

	private Map<VPLMBusObject, Set<VPLMBusConnection>> related(Set<VPLMBusConnection> connections, boolean outgoing,
			String typeFilter) throws VPLMIntegException {
		Map<VPLMBusObject, Set<VPLMBusConnection>> related = new HashMap<>();
		for (VPLMBusConnection connection : connections) {
			VPLMBusObject other = outgoing ? connection.getForesideObject() : connection.getBacksideObject();
			if (other != null && matchesFilter(other, typeFilter))
				related.computeIfAbsent(other, k -> new LinkedHashSet<>()).add(connection);
		}
		return related;
	}

	/** A type filter is a comma-separated list of types; an object matches when it is a kind of one. */
	private boolean matchesFilter(VPLMBusObject object, String typeFilter) {
		if (typeFilter == null)
			return true;
		for (String type : typeFilter.split(","))
			if (data.isKindOf(object.item.type, type.trim()))
				return true;
		return false;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof VPLMBusObject && ((VPLMBusObject) other).item.id.equals(item.id);
	}

	@Override
	public int hashCode() {
		return item.id.hashCode();
	}

	@Override
	public String toString() {
		return item.type + " " + item.key("name") + " " + item.key("revision");
	}
}
