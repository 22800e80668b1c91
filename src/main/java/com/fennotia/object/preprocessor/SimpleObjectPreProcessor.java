/*
 * Object service preprocessor that reads the incoming request payload as a JSON object, writes it
 * back unchanged and then passes control on through the request chain. Any edits to the payload
 * would go between the read and the update, and calling fabricRequestChain.execute() hands the
 * request on to the next step.
 */
package com.fennotia.object.preprocessor;

import com.google.gson.JsonObject;
import com.konylabs.middleware.api.processor.FabricRequestChain;
import com.konylabs.middleware.api.processor.PayloadHandler;
import com.konylabs.middleware.api.processor.manager.FabricRequestManager;
import com.konylabs.middleware.api.processor.manager.FabricResponseManager;
import com.konylabs.middleware.common.objectservice.ObjectServicePreProcessor;

public class SimpleObjectPreProcessor implements ObjectServicePreProcessor {

    @Override
    public void execute(FabricRequestManager fabricRequestManager, FabricResponseManager fabricResponseManager,
            FabricRequestChain fabricRequestChain) throws Exception {
        
        fabricResponseManager.getPayloadHandler();
        
        PayloadHandler requestPayloadHandler = fabricRequestManager.getPayloadHandler();

        // getAsJsonObject throws if the payload is not a JSON object, for example a JSON array.
        JsonObject requestPayload = requestPayloadHandler.getPayloadAsJson().getAsJsonObject();
        
        requestPayloadHandler.updatePayloadAsJson(requestPayload);

        fabricRequestChain.execute();
    }
}
