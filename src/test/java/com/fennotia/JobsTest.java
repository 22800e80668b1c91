/*
 * Unit tests call each custom middleware class directly, as the server would, and check the params
 * of the Result it answers. Requests come from plain parameter maps with a fresh ServicesManager,
 * and param looks up one value by name. The insert and select tests share the registry file kept
 * by ServiceRequest. That file sits under target unless training.registry.dir names another
 * directory, so rows from earlier tests and runs stay in it. The login tests set system properties
 * that are never cleared.
 */
package com.fennotia;

import static org.junit.Assert.*;

import com.fennotia.integration.postprocessor.SimpleDatabaseInsert;
import com.fennotia.integration.postprocessor.SimplePostProcessor;
import com.fennotia.integration.preprocessor.SimpleDatabaseSelect;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;

public class JobsTest {
	/**
	 * Used both as the backend response and as the inserted record, and select expects this exact
	 * text back as the stored data.
	 */
	private static final String ADA = "{\"firstName\":\"Ada\",\"lastName\":\"Lovelace\"}";

	static DataControllerRequest request(Map<String, String> parameters) {
		return new DataControllerRequest(parameters, new ServicesManager());
	}

	/**
	 * Gives the first param with that name, or null when there is none, so the tests use null to
	 * show that a param was never added.
	 */
	static String param(Result result, String name) {
		return result.getParams().stream().filter(p -> p.getName().equals(name)).map(Param::getValue).findFirst().orElse(null);
	}

	@Test
	public void objectPreProcessorHandsThePayloadToTheChain() throws Exception {
		JsonElement payload = JsonParser.parseString("{\"name\":\"Ada\",\"tags\":[1,2]}");
		FabricRequestManager requestManager = new FabricRequestManager();
		// A deep copy goes in, so payload stays unchanged for the comparison even if the processor
		// edits the tree; Gson compares elements by content.
		requestManager.getPayloadHandler().updatePayloadAsJson(payload.deepCopy());
		// The holder array lets the lambda store a value; it stays null if the chain is never
		// executed, and the assert then fails.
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
		assertEquals("Ada Lovelace", param(postProcess(ADA), "fullName"));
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
		// A wrong username and a missing one must both be refused in the same way.
		for (Result refused : new Result[] {login(Map.of("username", "bob")), login(Map.of())}) {
			assertEquals("8009", param(refused, "opstatus"));
			assertEquals("401", param(refused, "httpStatusCode"));
			assertNull(param(refused, "user_attributes"));
		}
	}

	private static Result insert(DataControllerRequest request) throws Exception {
		return (Result) new SimpleDatabaseInsert().execute(JSONToResult.convert(ADA), request, new DataControllerResponse(ADA));
	}

	private static boolean select(DataControllerRequest request, Result result) throws Exception {
		return new SimpleDatabaseSelect().execute(new HashMap<String, String>(), request, new DataControllerResponse(null), result);
	}

	@Test
	public void selectAnswersTheRecordThatInsertStored() throws Exception {
		Result inserted = insert(request(Map.of()));
		assertEquals("true", param(inserted, "success"));
		String key = param(inserted, "key");
		Result result = new Result();
		// False means the answer is already in result and the backend call is skipped.
		assertFalse(select(request(Map.of("key", key)), result));
		// The data param is JSON array text; the stub returns every row with that id, so only the
		// first row is checked.
		JSONObject record = new JSONArray(param(result, "data")).getJSONObject(0);
		assertEquals(key, record.getString("id"));
		assertEquals(ADA, record.getString("data"));
	}

	@Test
	public void selectLetsTheBackendCallGoAheadWithoutAStoredKey() throws Exception {
		assertTrue(select(request(Map.of()), new Result()));
		assertTrue(select(request(Map.of("key", "not-stored")), new Result()));
		// A key with quote marks must still match no record, so its quotes are expected to stay
		// inside the id value.
		assertTrue(select(request(Map.of("key", "x' or id ne '")), new Result()));
	}

	@Test
	public void withoutServicesManagerBothAnswerTheRegistryError() throws Exception {
		// With no ServicesManager, the stubbed request throws AppRegistryException, and both
		// classes are expected to turn that into params.
		DataControllerRequest request = new DataControllerRequest(Map.of("key", "k"), null);
		Result result = new Result();
		assertFalse(select(request, result));
		for (Result answer : new Result[] {insert(request), result}) {
			assertEquals("false", param(answer, "success"));
			assertEquals("failed to get app registry", param(answer, "error"));
		}
	}

	@Test
	public void insertReturnsTheDatabaseFailure() throws Exception {
		// A create then fails in Files.createDirectories, because pom.xml already exists as a
		// file, so the stub answers opstatus 1, which insert is expected to pass on.
		System.setProperty("training.registry.dir", new File("pom.xml").getAbsolutePath());
		try {
			assertNotEquals("0", param(insert(request(Map.of())), "opstatus"));
		} finally {
			// Cleared so that later tests use the default target directory again.
			System.clearProperty("training.registry.dir");
		}
	}
}
