// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.dataobject;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONToResult {
	public static Result convert(String json) {
		Result result = new Result();
		JSONObject object = new JSONObject(json);
		for (String name : object.keySet()) {
			Object value = object.get(name);
			// Arrays and objects stay JSON text, not datasets or records.
			String type = value instanceof JSONObject || value instanceof JSONArray ? "JSON"
					: value instanceof Integer || value instanceof Long ? "int" : "string";
			result.addParam(new Param(name, String.valueOf(value), type));
		}
		return result;
	}
}
