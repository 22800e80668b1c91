// Stand-in for the Fabric middleware server: the runner that calls a custom class.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.konylabs.middleware.api.ServicesManager;
import com.konylabs.middleware.api.processor.manager.FabricRequestManager;
import com.konylabs.middleware.api.processor.manager.FabricResponseManager;
import com.konylabs.middleware.common.DataPostProcessor2;
import com.konylabs.middleware.common.DataPreProcessor2;
import com.konylabs.middleware.common.JavaService2;
import com.konylabs.middleware.common.objectservice.ObjectServicePreProcessor;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.JSONToResult;
import com.konylabs.middleware.dataobject.Param;
import com.konylabs.middleware.dataobject.Result;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class FabricHost {
	public static void main(String[] args) throws Exception {
		Object custom = Class.forName(args[0]).getDeclaredConstructor().newInstance();
		HashMap<String, String> parameters = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			String[] pair = args[i].split("=", 2);
			parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		DataControllerRequest request = new DataControllerRequest(parameters, new ServicesManager());
		DataControllerResponse noResponse = new DataControllerResponse(null);
		Result result = new Result();
		if (custom instanceof ObjectServicePreProcessor) {
			// The chain here only prints the payload it gets; the server's chain goes on to
			// process the request.
			FabricRequestManager requestManager = new FabricRequestManager();
			requestManager.getPayloadHandler().updatePayloadAsJson(JsonParser.parseString(readInput()));
			((ObjectServicePreProcessor) custom).execute(requestManager, new FabricResponseManager(),
					() -> System.out.println("next step of the chain got: " + requestManager.getPayloadHandler().getPayloadAsJson()));
			return;
		} else if (custom instanceof DataPostProcessor2) {
			String backendResponse = readInput();
			result = (Result) ((DataPostProcessor2) custom).execute(JSONToResult.convert(backendResponse), request,
					new DataControllerResponse(backendResponse));
		} else if (custom instanceof DataPreProcessor2) {
			boolean goesAhead = ((DataPreProcessor2) custom).execute(parameters, request, noResponse, result);
			System.out.println(goesAhead ? "backend call goes ahead" : "backend call skipped");
		} else {
			// The class name is passed as the method id, where the server passes the called
			// operation's method id.
			result = (Result) ((JavaService2) custom).invoke(args[0], new Object[0], request, noResponse);
		}
		JsonObject json = new JsonObject();
		for (Param param : result.getParams()) {
			json.add(param.getName(), param.getType().equals("int") ? new JsonPrimitive(Long.valueOf(param.getValue()))
					: param.getType().equals("JSON") ? JsonParser.parseString(param.getValue()) : new JsonPrimitive(param.getValue()));
		}
		System.out.println(json);
	}

	private static String readInput() throws Exception {
		return new String(System.in.readAllBytes(), StandardCharsets.UTF_8);
	}
}
