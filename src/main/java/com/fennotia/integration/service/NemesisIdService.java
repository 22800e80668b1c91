/*
 * Answers a login-style request by comparing the "username" parameter with the
 * TRAINING_DESIRED_USERNAME server property. On a match it returns user_attributes.user_id set to
 * the TRAINING_TARGET_USER_ID property, with opstatus 0 and httpStatusCode 200. Otherwise it
 * returns a 401-style error result with opstatus 8009 and backend error fields, and drops
 * user_attributes. The JSON body is built first and converted to a Result, and the status params
 * are added afterwards.
 */
package com.fennotia.integration.service;

import com.konylabs.middleware.api.ConfigurableParametersHelper;
import com.konylabs.middleware.api.ServicesManager;
import com.konylabs.middleware.common.JavaService2;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.JSONToResult;
import com.konylabs.middleware.dataobject.Param;
import com.konylabs.middleware.dataobject.Result;

import org.json.JSONObject;

/**
 * Returns the configured target user id when the given username matches the
 * configured one, otherwise a login failure response.
 */
public class NemesisIdService implements JavaService2 {

    @Override
    public Object invoke(String methodId, Object[] inputArray, DataControllerRequest request,
            DataControllerResponse response) throws Exception {
        ServicesManager servicesManager = request.getServicesManager();
        ConfigurableParametersHelper configurableParametersHelper = servicesManager.getConfigurableParametersHelper();
        String expectedUsername = configurableParametersHelper.getServerProperty("TRAINING_DESIRED_USERNAME");
        String targetUserId =  configurableParametersHelper.getServerProperty("TRAINING_TARGET_USER_ID");
        JSONObject object = new JSONObject();
        JSONObject user_attributes = new JSONObject();
        
        String userId = "";
        Boolean hasError = true;
        String username = request.getParameter("username");
        // A missing username never matches, and neither does any username when the server property
        // is unset, since equals with null is false; both cases take the error branch.
        if (username != null && username.equals(expectedUsername)) {
            userId = targetUserId;
            hasError = false;
        }
        
        user_attributes.put("user_id", userId);
        object.put("user_attributes", user_attributes);
        
        Result result = JSONToResult.convert(object.toString());        
        
        if(hasError){
        	result.addParam(new Param("backend_error_code", "38808", "int" ));
        	result.addParam(new Param("errmsg", "Request unsuccessful for service login, server responded with status code 401", "string" ));
        	result.addParam(new Param("backend_error_message", "Credentials are invalid.", "string" ));
        	result.addParam(new Param("opstatus", "8009", "int" ));
        	result.addParam(new Param("httpStatusCode", "401", "int" ));
        	// On error user_attributes is removed, so the reply carries no user id at all, not
        	// even the empty string set above.
        	result.removeParamByName("user_attributes");
        }
        else {
        	result.addParam(new Param("opstatus", "0", "int" ));
        	result.addParam(new Param("httpStatusCode", "200", "int" ));
        }
        return result;
    }
}
