// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** SampleDatabaseService: training_registry_create, or else _get, on training_registry.json in target or -Dtraining.registry.dir. */
public class ServiceRequest {
	private static final Pattern ID_FILTER = Pattern.compile("id eq '((?:[^']|'')*)'");
	private final OperationData operationData;
	private Map<String, Object> inputs = new HashMap<String, Object>();

	ServiceRequest(OperationData operationData) {
		this.operationData = operationData;
	}

	public ServiceRequest withInputs(Map<String, Object> inputs) {
		this.inputs = inputs;
		return this;
	}

	/**
	 * Headers are dropped here; the middleware's builder sends them with the call.
	 */
	public ServiceRequest withHeaders(Map<String, Object> headers) {
		return this;
	}

	public ServiceRequest build() {
		return this;
	}

	/**
	 * No service is called: the answers come from the local file, not from the configured database
	 * service.
	 */
	public String invokeServiceAndGetJson() {
		JSONObject answer = new JSONObject();
		try {
			Path file = Paths.get(System.getProperty("training.registry.dir", "target"), "training_registry.json");
			JSONArray rows = Files.exists(file) ? new JSONArray(Files.readString(file)) : new JSONArray();
			if (operationData.operationId.equals("training_registry_create")) {
				rows.put(new JSONObject().put("id", inputs.get("id")).put("data", inputs.get("data")));
				Files.createDirectories(file.getParent());
				Files.writeString(file, rows.toString());
			} else {
				Matcher filter = ID_FILTER.matcher(String.valueOf(inputs.get("$filter")));
				String id = filter.matches() ? filter.group(1).replace("''", "'") : null;
				JSONArray data = new JSONArray();
				for (Object row : rows) {
					if (((JSONObject) row).optString("id").equals(id)) {
						data.put(row);
					}
				}
				answer.put("data", data);
			}
			return answer.put("opstatus", 0).put("httpStatusCode", 0).toString();
		} catch (IOException | JSONException e) {
			return answer.put("opstatus", 1).put("errmsg", e.toString()).toString();
		}
	}
}
