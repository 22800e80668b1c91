// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api;

public class OperationData {
	String operationId;

	/**
	 * The service id is ignored here, unlike the real builder.
	 */
	public OperationData withServiceId(String serviceId) {
		return this;
	}

	public OperationData withOperationId(String operationId) {
		this.operationId = operationId;
		return this;
	}

	public OperationData build() {
		return this;
	}
}
