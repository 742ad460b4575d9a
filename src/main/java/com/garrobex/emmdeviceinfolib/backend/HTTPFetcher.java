/*
 * Runs one EMMApiCommand over HTTP: it asks the command for a request against
 * ServerConfig.serverUrl, sends it with a new client and, on a success status, passes the body to
 * prepareModelFromResponse. Each failure path stores a RestError in the command's error field and
 * returns false, so callers read the outcome from the boolean and that field.
 */
package com.garrobex.emmdeviceinfolib.backend;

import android.util.Log;

import com.garrobex.emmdeviceinfolib.api.EMMApiCommand;
import com.garrobex.emmdeviceinfolib.api.RestError;
import com.garrobex.emmdeviceinfolib.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * Executes an HTTP request for an EMMApiCommand
 */
public class HTTPFetcher {

  private static final String TAG = "HTTPFetcher";

  private EMMApiCommand emmApiCommand;

  public HTTPFetcher(EMMApiCommand emmApiCommand) {
    this.emmApiCommand = emmApiCommand;
  }

  private HttpClient getHttpClient() {
    return HttpConnectionPool.getInstance().getHttpConnection();
  }

  private HttpResponse execute(HttpUriRequest httpRequest) {
    try {
      // Clears any earlier error so a success leaves none; a protocol or IO failure sets a new one
      // and returns null.
      emmApiCommand.error = null;
      return getHttpClient().execute(httpRequest);
    } catch (ClientProtocolException e) {
      Log.e(TAG, "execute: ClientProtocolException sending request " + e);
      emmApiCommand.error = new RestError(e);
    } catch (IOException e) {
      Log.e(TAG, "execute: IOException sending request " + e);
      emmApiCommand.error = new RestError(e);
    }
    return null;
  }

  /**
   * Returns true only for a success status, including one with no body; false always comes with
   * emmApiCommand.error set.
   */
  public boolean execute() {
    HttpResponse httpResponse;
    try {
      // receive response from server
      httpResponse = execute( emmApiCommand.getHttpRequest(ServerConfig.serverUrl ));
      if (httpResponse == null) {
        Log.e(TAG, "execute: response = null");
        return false;
      }
      Log.i(TAG, "execute: response = " + httpResponse.getStatusLine());
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      Log.i(TAG, "execute: response statusCode = " + statusCode);
      if (Utils.isServerRequestSuccess(statusCode)) {
        //successful server response
        HttpEntity httpEntity = httpResponse.getEntity();
        // A success with no entity returns true without calling prepareModelFromResponse.
        if (httpEntity != null) {

          InputStream is = null;
          try {
            is = httpEntity.getContent();
            Reader reader = new InputStreamReader(is);

            emmApiCommand.prepareModelFromResponse(reader);
            reader.close();
          } catch (IllegalStateException e) {
            Log.e(TAG, "execute: exception reading response");
            Log.e(TAG, String.valueOf(e.getMessage()));
            emmApiCommand.error = new RestError(e);
            return false;
          } catch (IOException e) {
            Log.e(TAG, "execute: exception reading response");
            Log.e(TAG, String.valueOf(e.getMessage()));
            emmApiCommand.error = new RestError(e);
            return false;
          } finally {
            if (is != null) {
              try {
                is.close();
              } catch (IOException ignored) {
              }
            }
          }
        }
      } else { //Error response
        // Reads the whole error body to extract a message, and any failure here falls to the
        // catch-all.
        String errorMessage = emmApiCommand
            .onGetDetailedRestErrorMessage(EntityUtils.toString(httpResponse.getEntity()));
        // a 404 response is reported as an authentication failure
        if (statusCode == HttpStatus.SC_NOT_FOUND) {
          Log.e(TAG, "execute: Rest error code changed to: " + HttpStatus.SC_UNAUTHORIZED);
          statusCode = HttpStatus.SC_UNAUTHORIZED;
        }
        // A 403 with body {"Message":"Denied"} stores an HTTP RestError with code 403 and message
        // Denied.
        emmApiCommand.error = new RestError(statusCode, errorMessage);
        return false;
      }
    } catch (Exception e) {
      Log.e(TAG, "execute: exception handling response");
      Log.e(TAG, String.valueOf(e.getMessage()));
      emmApiCommand.error = new RestError(e);
      return false;
    }

    return true;
  }
}
