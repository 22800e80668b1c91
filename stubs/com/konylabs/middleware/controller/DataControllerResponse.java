// Stand-in for the Fabric middleware server.
package com.konylabs.middleware.controller;

public class DataControllerResponse {
	private final String response;

	public DataControllerResponse(String response) {
		this.response = response;
	}

	public String getResponse() {
		return response;
	}
}
