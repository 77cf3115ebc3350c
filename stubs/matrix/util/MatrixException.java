/* Stand-in for the host's checked exception (not the real product). */
package matrix.util;

public class MatrixException extends Exception {

	public MatrixException(String message) {
		super(message);
	}
}
