/*
 * Stand-in for the integration's connection (not the real product): a connection of the host data
 * file. Its backside is the from end, its foreside the to end; either end may be a connection.
 * Connections compare and hash by id.
 */
package com.lanvebex.vplmintegration.sdk.enovia;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.lanvebex.vplmintegration.sdk.VPLMIntegException;

import matrix.db.HostData;

public class VPLMBusConnection {

	private final HostData data;
	private final HostData.Item item;

	private VPLMBusConnection(HostData data, HostData.Item item) {
		this.data = data;
		this.item = item;
	}

	static Set<VPLMBusConnection> of(HostData data, List<HostData.Item> items) {
		Set<VPLMBusConnection> connections = new LinkedHashSet<>();
		for (HostData.Item item : items)
			connections.add(new VPLMBusConnection(data, item));
		return connections;
	}

	/** The object at the from end, or null when the connection starts on a connection. */
	public VPLMBusObject getBacksideObject() throws VPLMIntegException {
		return end("from");
	}

	/** The object at the to end, or null when the connection ends on a connection. */
	public VPLMBusObject getForesideObject() throws VPLMIntegException {
		return end("to");
	}

	private VPLMBusObject end(String side) throws VPLMIntegException {
		HostData.Item end = data.item(item.key(side));
		if (end == null)
			throw new VPLMIntegException("Connection " + item.id + " has no " + side + " end " + item.key(side));
		return end.isConnection() ? null : new VPLMBusObject(data, end.id);
	}

	public String getBasicTypeName() {
		return item.type;
	}

	public boolean matchWithTypes(String type) throws VPLMIntegException {
		return data.isKindOf(item.type, type);
	}

	public String getAttributeValue(String attribute) throws VPLMIntegException {
		return item.attribute(attribute);
	}

	/** "name" gives the relationship name; attribute[A] the attribute. */
	public String getSelectableValue(String select) throws VPLMIntegException {
		return select.equalsIgnoreCase("name") ? item.type : Selects.value(item, select);
	}

	public Set<VPLMBusConnection> getOutgoingConnections(String relationship, String where) throws VPLMIntegException {
		return of(data, data.connections(item.id, true, relationship));
	}

	public Set<VPLMBusConnection> getIngoingConnections(String relationship, String where) throws VPLMIntegException {
		return of(data, data.connections(item.id, false, relationship));
	}

	/**
	 * The connections reached from this one through outgoing connections of the relationship, each
	 * with its from-end object.
	 */
	public Map<VPLMBusConnection, VPLMBusObject> getOutgoingRelatedConnections(String relationship, String relationshipWhere,
			String typeFilter, String objectWhere) throws VPLMIntegException {
		return related(getOutgoingConnections(relationship, null), "to");
	}

	public Map<VPLMBusConnection, VPLMBusObject> getIngoingRelatedConnections(String relationship, String relationshipWhere,
			String typeFilter, String objectWhere) throws VPLMIntegException {
		return related(getIngoingConnections(relationship, null), "from");
	}

	private Map<VPLMBusConnection, VPLMBusObject> related(Set<VPLMBusConnection> links, String side) throws VPLMIntegException {
		Map<VPLMBusConnection, VPLMBusObject> related = new HashMap<>();
		for (VPLMBusConnection link : links) {
			HostData.Item other = data.item(link.item.key(side));
			if (other != null && other.isConnection()) {
				VPLMBusConnection connection = new VPLMBusConnection(data, other);
				related.put(connection, connection.getBacksideObject());
			}
		}
		return related;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof VPLMBusConnection && ((VPLMBusConnection) other).item.id.equals(item.id);
	}

	@Override
	public int hashCode() {
		return item.id.hashCode();
	}

	@Override
	public String toString() {
		return item.type + " " + describe("from") + " -> " + describe("to");
	}

	private String describe(String side) {
		HostData.Item end = data.item(item.key(side));
		return end == null ? item.key(side) : end.type + " " + end.key("name") + " " + end.key("revision");
	}
}
