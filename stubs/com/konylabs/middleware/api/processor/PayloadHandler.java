// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api.processor;

import com.google.gson.JsonElement;

public class PayloadHandler {
	private JsonElement payload;

	public JsonElement getPayloadAsJson() {
		return payload;
	}

	public void updatePayloadAsJson(JsonElement payload) {
		this.payload = payload;
	}
}
