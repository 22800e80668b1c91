package com.fennotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fennotia.integration.postprocessor.SimplePostProcessor;
import com.fennotia.integration.service.NemesisIdService;
import com.fennotia.object.preprocessor.SimpleObjectPreProcessor;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.konylabs.middleware.api.ServicesManager;
import com.konylabs.middleware.api.processor.manager.FabricRequestManager;
import com.konylabs.middleware.api.processor.manager.FabricResponseManager;
import com.konylabs.middleware.controller.DataControllerRequest;
import com.konylabs.middleware.controller.DataControllerResponse;
import com.konylabs.middleware.dataobject.JSONToResult;
import com.konylabs.middleware.dataobject.Param;
import com.konylabs.middleware.dataobject.Result;

import java.util.Map;

import org.junit.Test;

public class JobsTest {
	static DataControllerRequest request(Map<String, String> parameters) {
		return new DataControllerRequest(parameters, new ServicesManager());
	}

	static String param(Result result, String name) {
		return result.getParams().stream().filter(p -> p.getName().equals(name)).map(Param::getValue).findFirst().orElse(null);
	}

	@Test
	public void objectPreProcessorHandsThePayloadToTheChain() throws Exception {
		JsonElement payload = JsonParser.parseString("{\"name\":\"Ada\",\"tags\":[1,2]}");
		FabricRequestManager requestManager = new FabricRequestManager();
		requestManager.getPayloadHandler().updatePayloadAsJson(payload.deepCopy());
		JsonElement[] reachedChain = {null};
		new SimpleObjectPreProcessor().execute(requestManager, new FabricResponseManager(),
				() -> reachedChain[0] = requestManager.getPayloadHandler().getPayloadAsJson());
		assertEquals(payload, reachedChain[0]);
	}

	private static Result postProcess(String backendResponse) throws Exception {
		return (Result) new SimplePostProcessor().execute(JSONToResult.convert(backendResponse), request(Map.of()),
				new DataControllerResponse(backendResponse));
	}

	@Test
	public void postProcessorAddsFullNameOnlyWithBothNames() throws Exception {
		assertEquals("Ada Lovelace", param(postProcess("{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"}"), "fullName"));
		assertNull(param(postProcess("{\"firstName\":\"Ada\"}"), "fullName"));
	}

	private static Result login(Map<String, String> parameters) throws Exception {
		System.setProperty("TRAINING_DESIRED_USERNAME", "ada");
		System.setProperty("TRAINING_TARGET_USER_ID", "u-42");
		return (Result) new NemesisIdService().invoke("login", new Object[0], request(parameters), new DataControllerResponse(null));
	}

	@Test
	public void idServiceGivesTheTargetIdToTheConfiguredUsernameOnly() throws Exception {
		Result ok = login(Map.of("username", "ada"));
		assertEquals("{\"user_id\":\"u-42\"}", param(ok, "user_attributes"));
		assertEquals("0", param(ok, "opstatus"));
		assertEquals("200", param(ok, "httpStatusCode"));
		for (Result refused : new Result[] {login(Map.of("username", "bob")), login(Map.of())}) {
			assertEquals("8009", param(refused, "opstatus"));
			assertEquals("401", param(refused, "httpStatusCode"));
			assertNull(param(refused, "user_attributes"));
		}
	}
}
