/*
 * Runs after an operation and adds a fullName parameter built from the firstName and lastName
 * fields of the raw response JSON; for example {"firstName":"Ada","lastName":"Lee"} gives "Ada
 * Lee".
 */
package com.fennotia.integration.postprocessor;

import com.konylabs.middleware.common.DataPostProcessor2;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.Result;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SimplePostProcessor implements DataPostProcessor2 {
	private static final Logger logger = Logger.getLogger(SimplePostProcessor.class);
	
	public Object execute(Result result, DataControllerRequest request, DataControllerResponse response) throws Exception {
	  try{
	        String rawResponse = response.getResponse();
	        JSONObject jsonObj = new JSONObject(rawResponse);
	        
	        String firstName = jsonObj.getString("firstName");
	        String lastName = jsonObj.getString("lastName");
	        String fullName = firstName + " " + lastName;
	        
	        result.addStringParam("fullName", fullName);
	  } catch(Exception e) {
	      logger.error("Failed to execute SimplePostProcessor", e);
	  }
	  
	  return result;
	}
}
