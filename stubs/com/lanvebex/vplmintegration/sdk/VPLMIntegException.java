/* Stand-in for the integration's checked exception (not the real product). */
package com.lanvebex.vplmintegration.sdk;

public class VPLMIntegException extends Exception {

	public VPLMIntegException(String message) {
		super(message);
	}

	public VPLMIntegException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
