/*
 * Sends a config map as a JSON POST body to the server URL with the auth token appended, then
 * parses the JSON reply into a map and hands it to the ApiResponseHandler. Failures go to
 * handleFailure and the start event to handleCmdStart.
 */
package com.garrobex.emmdeviceinfolib.api;

import com.garrobex.emmdeviceinfolib.auth.ApiCredentials;
import com.google.gson.Gson;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class SendEMMConfigApi extends EMMApiCommand<SendEMMConfigApi, Map<String, Object>> {

    /**
     * Replaced by the parsed response, and stays an empty map when a successful reply has no body.
     */
    private Map<String, Object> encryptionResponseMap = new HashMap<>();
    private final Map<String, Object> config;

    public SendEMMConfigApi(ApiResponseHandler<SendEMMConfigApi, Map<String, Object>> callbackHandler, Map<String, Object> config) {
        super(callbackHandler);
        this.config = config;
    }

    @Override
    public void onError(RestCommandException ex) {
        callback.handleFailure(this, ex);
    }

    @Override
    public void prepareModelFromResponse(Reader r) {
        // Gson gets HashMap as the target class, so JSON objects become maps and numbers become
        // Double; an empty body gives null.
        Class<?> typClass = encryptionResponseMap.getClass();
        Gson gson = new Gson();
        encryptionResponseMap = (Map<String, Object>) gson.fromJson(r, typClass);
    }

    @Override
    public void doOperationOnResponse(boolean backgroundThread) throws RestCommandException {
        // A recorded error is thrown before the handler sees any response.
        if (error != null) {
            throwExceptionOnError();
        }
        callback.handleResponse(this, encryptionResponseMap);
    }

    @Override
    public void onStart() {
        callback.handleCmdStart();
    }

    @Override
    public HttpUriRequest getHttpRequest(String baseUrl) {
        // The token is joined with no separator, so base X/ and token T give X/T.
        String requestUrl = baseUrl + ApiCredentials.authToken;
        HttpPost request = new HttpPost(requestUrl);
        setHeaders(request);
        // The return value is not checked; on success this same request already carries the body.
        setParams(request, config);
        return request;
    }

}
