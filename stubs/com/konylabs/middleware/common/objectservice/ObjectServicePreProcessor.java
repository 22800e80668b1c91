// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.common.objectservice;

import com.konylabs.middleware.api.processor.FabricRequestChain;
import com.konylabs.middleware.api.processor.manager.FabricRequestManager;
import com.konylabs.middleware.api.processor.manager.FabricResponseManager;

public interface ObjectServicePreProcessor {
	void execute(FabricRequestManager requestManager, FabricResponseManager responseManager, FabricRequestChain requestChain) throws Exception;
}
