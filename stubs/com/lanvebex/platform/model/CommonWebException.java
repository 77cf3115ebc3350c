/* Stand-in for the platform's web exception (not the real product). */
package com.lanvebex.platform.model;

public class CommonWebException extends Exception {

	public CommonWebException(String message) {
		super(message);
	}
}
