// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.common;

import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.Result;

public interface DataPostProcessor2 {
	Object execute(Result result, DataControllerRequest request, DataControllerResponse response) throws Exception;
}
