// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.dataobject;

import java.util.ArrayList;
import java.util.List;

public class Result {
	private final List<Param> params = new ArrayList<Param>();

	public List<Param> getParams() {
		return params;
	}

	public void addParam(Param param) {
		params.add(param);
	}

	public void addParam(String name, String value) {
		addStringParam(name, value);
	}

	public void addStringParam(String name, String value) {
		params.add(new Param(name, value, "string"));
	}

	public void removeParamByName(String name) {
		params.removeIf(param -> param.getName().equals(name));
	}
}
