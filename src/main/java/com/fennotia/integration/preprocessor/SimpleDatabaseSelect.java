/*
 * Runs before an operation and looks up a stored record by the "key" request parameter, the UUID
 * that SimpleDatabaseInsert returns. It queries "training_registry_get" on "SampleDatabaseService"
 * with an id filter and the original request headers. When rows come back they are copied into the
 * result, and returning false tells the framework to skip the backend call. A missing or empty
 * key, or an empty data array, returns true so the call goes ahead. Any error also returns false,
 * with success=false and an error message in the result.
 */
package com.fennotia.integration.preprocessor;

import com.konylabs.middleware.api.OperationData;
import com.konylabs.middleware.api.ServiceRequest;
import com.konylabs.middleware.common.DataPreProcessor2;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.JSONToResult;
import com.konylabs.middleware.dataobject.Result;
import com.konylabs.middleware.registry.AppRegistryException;
import com.fennotia.integration.postprocessor.SimplePostProcessor;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDatabaseSelect implements DataPreProcessor2 {
	private static final Logger logger = Logger.getLogger(SimplePostProcessor.class);
    
	@Override
	public boolean execute(HashMap inputMap, DataControllerRequest request,	DataControllerResponse response, 
			Result result) throws Exception {
		try {
			String registryKey = request.getParameter("key");			
			// Without a key there is nothing to look up, so the operation runs normally.
			if(registryKey != null && !registryKey.isEmpty()){
				HashMap<String, Object> filterMap = new HashMap<String, Object>();
				// Single quotes are doubled so the key stays a literal inside the filter
				filterMap.put("$filter", "id eq '" + registryKey.replace("'", "''") + "'");
				OperationData operationData = request.getServicesManager().getOperationDataBuilder()
						.withServiceId("SampleDatabaseService").withOperationId("training_registry_get").build();
				ServiceRequest serviceRequest = request.getServicesManager().getRequestBuilder(operationData).withInputs(filterMap)
						.withHeaders(request.getHeaderMap()).build();         

				String selectResponse = serviceRequest.invokeServiceAndGetJson();         
				JSONObject responseObject = new JSONObject(selectResponse);
				// getJSONArray throws JSONException if "data" is absent, so a reply without that
				// array is handled as a parse error and the backend call is skipped.
				JSONArray data = responseObject.getJSONArray("data");
				if(data != null && data.length() > 0){
					// The whole select reply, converted to Result params, is appended to the
					// result that is returned in place of the backend call.
					result.getParams().addAll(JSONToResult.convert(selectResponse).getParams());
					return false; //Bypass call if a stored record was found
				}
				else {
					return true; //Don't bypass call.
				}
			}
			else {
				return true; //Don't bypass call.
			}
        } catch (AppRegistryException e) {
            logger.error("AppRegistryException SimpleDatabaseCall failed", e);
            result.addParam("success", "false");
            result.addParam("error", "failed to get app registry");
        } catch (JSONException e) {
            logger.error("JSONException SimpleDatabaseCall failed", e);
            result.addParam("success", "false");
            result.addParam("error", "failed to parse json");
        } catch (Exception e) {
            logger.error("SimpleDatabaseCall Failed", e);
            result.addParam("success", "false");
            result.addParam("error", "generic error");
        }
		// Reached only from the catch blocks, since every path inside the try returns.
		return false; //Bypass call if there is an error
	}
}
