// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api;

public class ConfigurableParametersHelper {
	public String getServerProperty(String name) {
		return System.getProperty(name);
	}
}
