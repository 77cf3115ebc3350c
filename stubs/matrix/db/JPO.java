/*
 * Stand-in for the host's program-object arguments (not the real product): packs an object into
 * strings by Java serialisation (Base64), the form the stand-in synchronisation engine reads back.
 */
package matrix.db;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class JPO {

	public static String[] packArgs(Object arguments) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(arguments);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}
}
