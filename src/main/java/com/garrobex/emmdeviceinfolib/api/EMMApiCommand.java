/*
 * Base class for one REST call: a subclass builds the HttpUriRequest, parses the response body and
 * reports to an ApiResponseHandler. Failures from building or sending the request are stored in
 * the public error field, which HTTPFetcher also writes and throwExceptionOnError turns into a
 * RestCommandException. Start, error and cancellation are not called directly but posted as
 * messages to a Handler bound to the main looper.
 */
package com.garrobex.emmdeviceinfolib.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.garrobex.emmdeviceinfolib.auth.ApiCredentials;

import java.io.Reader;
import java.nio.charset.UnsupportedCharsetException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EMMApiCommand<C extends EMMApiCommand, R> {

    private static final String TAG = "EMMApiCommand";

    /**
     * Null means no failure is recorded; setParams, encodeURL and HTTPFetcher set it, and
     * HTTPFetcher clears it before each send.
     */
    public RestError error = null;
    /**
     * Message codes posted to the handler as the message's what value.
     */
    private final int ADDED = 1, COMPLETED = 2, ERROR = 3, CANCELLED = 6;

    /**
     * Built on the main looper, so posted events are delivered on the main thread whatever thread
     * calls the callOn methods.
     */
    private final Handler handler;
    protected ApiResponseHandler<C, R> callback;

    public abstract void onError(RestCommandException ex);

    public int getCommandHashCode() {
        return hashCode();
    }

    /**
     * Decimal string of hashCode, so a hash of 42 gives "42".
     */
    public String getCommandTag() {
        return String.valueOf(hashCode());
    }

    /**
     * Copies each map entry into a JSONObject and delegates to the JSONObject overload; a null map
     * leaves the request unchanged, while a JSONException records error and returns null.
     */
    public HttpPost setParams(HttpPost httpPostRequest, Map<String, Object> params) {
        if (params != null) {
            try {
                JSONObject paramJsonObject = new JSONObject();
                for (Map.Entry<String, Object> jsonObjectEntry : params.entrySet()) {
                    paramJsonObject.put(jsonObjectEntry.getKey(), jsonObjectEntry.getValue());
                }
                return setParams(httpPostRequest, paramJsonObject);
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
                Log.d(TAG, "Unable to add additional post parameters");
                error = new RestError(e);
                return null;
            }
        }
        return httpPostRequest;
    }

    /**
     * Sets the JSON text as a UTF-8 entity typed application/json; null params leave the request
     * with no body.
     */
    public HttpPost setParams(HttpPost httpPostRequest, JSONObject params) {
        if (params != null) {
            try {
                StringEntity se = new StringEntity(params.toString(), "UTF-8");
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPostRequest.setEntity(se);
            } catch (UnsupportedCharsetException e) {
                Log.d(TAG, e.getMessage());
                Log.d(TAG, "Unable to add additional post parameters");
                error = new RestError(e);
                return null;
            }
        }
        return httpPostRequest;
    }

    /**
     * Reads ApiCredentials.uesTenantId as a field, which skips the getter's unset check.
     */
    public HttpUriRequest setHeaders(HttpUriRequest httpRequest) {
        httpRequest.setHeader(HTTP.CONTENT_TYPE, "application/json");
        httpRequest.setHeader("scopes", "UES:EMM.ReadWrite.Tenant");
        httpRequest.setHeader("tenant-id", ApiCredentials.uesTenantId);
        return httpRequest;
    }

    public EMMApiCommand(ApiResponseHandler<C, R> callbackHandler) {
        handler = new ApiCommandHandler(this, Looper.getMainLooper());
        callback = callbackHandler;
    }

    /**
     * Each callOn method only posts a message; the matching work runs later on the main thread,
     * not inside this call.
     */
    public void callOnCancelled() {
        this.handler.sendMessage(this.handler.obtainMessage(CANCELLED));
    }

    public void callOnError(RestCommandException exception) {
        this.handler.sendMessage(this.handler.obtainMessage(ERROR, exception));
    }

    public void callOnStart() {
        this.handler.sendMessage(this.handler.obtainMessage(ADDED));
    }

    /**
     * HTTPFetcher calls this with the body of a successful response and closes the reader
     * afterwards.
     */
    public abstract void prepareModelFromResponse(Reader reader);

    public abstract void doOperationOnResponse(boolean backgroundThread) throws RestCommandException;

    public abstract void onStart();

    /**
     * HTTPFetcher passes ServerConfig.serverUrl as baseUrl.
     */
    public abstract HttpUriRequest getHttpRequest(String baseUrl);

    public void onCancelled(C q) {
        this.callback.handleCmdCancelled(q);
    }

    /**
     * Turns a recorded error into a thrown RestCommandException and does nothing when error is
     * null.
     */
    public void throwExceptionOnError() throws RestCommandException {
        if (error != null) {
            throw new RestCommandException(error);
        }
    }

    /**
     * Parses the error body as JSON and returns its Message value, else its Exception value; empty
     * text, non-JSON text or neither key gives null. For {"Message":"a","Exception":"b"} the
     * result is "a".
     */
    public String onGetDetailedRestErrorMessage(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseJSON = new JSONObject(response);
                if (responseJSON.has("Message")) {
                    return responseJSON.getString("Message");
                } else if (responseJSON.has("Exception")) {
                    return responseJSON.getString("Exception");
                }
            }
        } catch (JSONException ignored) {
        }
        return null;
    }

    @Deprecated
    public String encodeURL(String urlString) {
        try {
            URL url = new URL(urlString);
            // The multi-argument URI constructor percent-quotes illegal characters, so a space in
            // the path comes back as %20; malformed input records error and returns null.
            URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
            return uri.toURL().toString();
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
            error = new RestError(e);
        } catch (URISyntaxException e) {
            Log.e(TAG, e.getMessage());
            error = new RestError(e);
        }
        return null;
    }
}
