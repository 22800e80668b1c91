// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.controller;

import com.konylabs.middleware.api.ServicesManager;
import com.konylabs.middleware.registry.AppRegistryException;

import java.util.Map;

public class DataControllerRequest {
	private final Map<String, String> parameters;
	private final ServicesManager servicesManager;

	public DataControllerRequest(Map<String, String> parameters, ServicesManager servicesManager) {
		this.parameters = parameters;
		this.servicesManager = servicesManager;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public ServicesManager getServicesManager() throws AppRegistryException {
		if (servicesManager == null) {
			throw new AppRegistryException("no services manager");
		}
		return servicesManager;
	}

	/**
	 * Always empty here; the middleware gives the incoming request's headers.
	 */
	public Map<String, Object> getHeaderMap() {
		return Map.of();
	}
}
