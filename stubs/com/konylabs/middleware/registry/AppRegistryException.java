// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.registry;

public class AppRegistryException extends Exception {
	public AppRegistryException(String message) {
		super(message);
	}
}
