// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api.processor;

public interface FabricRequestChain {
	void execute() throws Exception;
}
