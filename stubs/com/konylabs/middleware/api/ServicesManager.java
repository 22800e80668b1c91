// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api;

public class ServicesManager {
	public OperationData getOperationDataBuilder() {
		return new OperationData();
	}

	public ServiceRequest getRequestBuilder(OperationData operationData) {
		return new ServiceRequest(operationData);
	}

	public ConfigurableParametersHelper getConfigurableParametersHelper() {
		return new ConfigurableParametersHelper();
	}
}
