/*
 * Callbacks for an EMMApiCommand's start, typed response, RestCommandException failure or
 * cancellation, each receiving the command.
 */
package com.garrobex.emmdeviceinfolib.api;

public interface ApiResponseHandler<C extends EMMApiCommand, R> {

	public void handleFailure(C command, RestCommandException ex);

	public void handleResponse(C command, R responseEntity);

	public void handleCmdStart();

	public void handleCmdCancelled(C command);
}
