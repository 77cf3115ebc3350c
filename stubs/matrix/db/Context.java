/*
 * Stand-in for the host's session (not the real product): loads the XML host data file that every
 * other stand-in answers from, and keeps the transaction flag and the custom data of the session.
 */
package matrix.db;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import matrix.util.MatrixException;

public class Context {

	private final HostData hostData;
	private final Map<String, String> customData = new HashMap<>();
	private boolean transactionActive;

	public Context(String hostDataFile) throws MatrixException {
		try {
			hostData = new HostData(new File(hostDataFile));
		} catch (Exception e) {
			throw new MatrixException("Cannot load host data file " + hostDataFile + ": " + e.getMessage());
		}
	}

	public HostData getHostData() {
		return hostData;
	}

	public void connect() throws MatrixException {
		HostData.use(hostData);
	}

	public boolean isTransactionActive() {
		return transactionActive;
	}

	public void start(boolean update) throws MatrixException {
		transactionActive = true;
	}

	public void commit() throws MatrixException {
		transactionActive = false;
	}

	public void abort() throws MatrixException {
		transactionActive = false;
	}

	public String getRole() {
		return hostData.settingValue("Role");
	}

	public String getCustomData(String key) {
		return customData.get(key);
	}

	public void setCustomData(String key, String value) {
		customData.put(key, value);
	}

	public void removeFromCustomData(String key) {
		customData.remove(key);
	}
}
