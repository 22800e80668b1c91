/*
 * Runs after an HTTP integration operation and stores that operation's raw response text in a
 * database table under a freshly generated UUID, then hands back a result that carries the key.
 * The response body and the UUID go into an input map, which is sent through the services manager
 * to the "training_registry_create" operation of "SampleDatabaseService" with the original request
 * headers. The JSON reply from that insert decides the outcome: a success result with the key, the
 * insert reply converted to a Result, or a success=false result with an error message for
 * registry, JSON or other failures.
 */
package com.fennotia.integration.postprocessor;

import com.konylabs.middleware.api.OperationData;
import com.konylabs.middleware.api.ServiceRequest;
import com.konylabs.middleware.common.DataPostProcessor2;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.JSONToResult;
import com.konylabs.middleware.dataobject.Result;
import com.konylabs.middleware.registry.AppRegistryException;

import java.util.HashMap;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class makes a database call with the response data from a http call and
 * returns a response containing the key
 */
public class SimpleDatabaseInsert implements DataPostProcessor2{
	private static final Logger logger = Logger.getLogger(SimplePostProcessor.class);
	
	@Override
	public Object execute(Result result, DataControllerRequest request, DataControllerResponse response) throws Exception {
	    Result customResult = new Result();
        try{
        		HashMap<String, Object> inputMap = new HashMap<String, Object>();
        		// A random UUID is the record id, so each call creates a new row, and callers need
        		// the returned key to read that row back later.
        		String registryKey = UUID.randomUUID().toString();
        		String registryValue = response.getResponse();
        		inputMap.put("id", registryKey);
				inputMap.put("data", registryValue);
				OperationData operationData = request.getServicesManager().getOperationDataBuilder()
						.withServiceId("SampleDatabaseService").withOperationId("training_registry_create").build();
				ServiceRequest serviceRequest = request.getServicesManager().getRequestBuilder(operationData).withInputs(inputMap)
				.withHeaders(request.getHeaderMap()).build();         
				// The insert runs synchronously and returns the raw JSON string of the database
				// operation's reply.
				String insertResponse = serviceRequest.invokeServiceAndGetJson();
         
				JSONObject responseObject = new JSONObject(insertResponse);
				// Both opstatus and httpStatusCode must be 0; getInt throws JSONException if
				// either field is missing, which ends in the JSON catch below.
				if(responseObject.getInt("opstatus") == 0 && responseObject.getInt("httpStatusCode") == 0){
					customResult.addParam("success", "true");
					customResult.addParam("key", registryKey);
					return customResult;
				}
				else{
					customResult.addParam("success", "false");
					// On failure the caller gets the insert operation's own reply as a Result, so
					// its opstatus and error fields pass through.
					return JSONToResult.convert(insertResponse);
				}
         
        } catch (AppRegistryException e) {
            logger.error("AppRegistryException SimpleDatabaseCall failed", e);
            customResult.addParam("success", "false");
            customResult.addParam("error", "failed to get app registry");
            return customResult;
        } catch (JSONException e) {
            logger.error("JSONException SimpleDatabaseCall failed", e);
            customResult.addParam("success", "false");
            customResult.addParam("error", "failed to parse json");
            return customResult;
        } catch (Exception e) {
            logger.error("SimpleDatabaseCall Failed", e);
            customResult.addParam("success", "false");
            customResult.addParam("error", "generic error");
            return customResult;
        }
	}

}
