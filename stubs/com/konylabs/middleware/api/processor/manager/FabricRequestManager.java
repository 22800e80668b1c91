// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api.processor.manager;

import com.konylabs.middleware.api.processor.PayloadHandler;

public class FabricRequestManager {
	private final PayloadHandler payloadHandler = new PayloadHandler();

	public PayloadHandler getPayloadHandler() {
		return payloadHandler;
	}
}
