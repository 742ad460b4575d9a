/*
 * Runs an OpenID Connect sign-in and hands the resulting access token back to whoever started the
 * activity, through a ResultReceiver passed in the intent. onCreate fetches the issuer's
 * configuration, then requestAuthInfo builds an authorization request and launches it in a browser
 * tab through the registered result launcher. The browser result is parsed in
 * handleAuthActivityResult, the authorization code is exchanged in requestToken, and the token
 * result comes back through AuthResultHandler and onTokenExchanged to handleAuthResponse. Every
 * finishing path goes through sendSuccessResult or sendFailureResult, which reply to the receiver
 * and finish the activity.
 */
package com.garrobex.ues.control.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.garrobex.ues.control.R
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.utility.Failure
import com.garrobex.ues.control.utility.Success
import com.garrobex.ues.control.utility.Try
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.NoClientAuthentication
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.json.JSONException
import java.net.UnknownHostException
import java.util.LinkedHashMap
import java.util.Locale

/**
 * An activity that will authorize user and receive auth token.
 */
internal class AuthActivity : AppCompatActivity() {
  /**
   * Holds the intent extra keys callers must fill, the keys of the result bundle sent to the
   * receiver, and private values used when building the request.
   */
  companion object {
    /**
     * A [ResultReceiver] to send the [AuthStatus.value] and authorization token on success into.
     */
    const val KEY_RECEIVER = "auth.result.receiver"

    /**
     * A [String] containing the open id backend connect uri.
     */
    const val KEY_EID_URL = "eid.url"

    /**
     * A [String] containing the client identifier in the authorization.
     */
    const val KEY_CLIENT_ID = "client.id"

    /**
     * A [String] containing the activation credential.
     */
    const val KEY_CREDENTIAL = "activation.credential"

    /**
     * A [String] containing the custom domain name.
     */
    const val KEY_CUSTOM_DOMAIN_NAME = "custom.domain.name"

    /**
     * A [String] containing redirection uri after authorization.
     */
    const val KEY_REDIRECT_URI = "auth.redirect.uri"

    /**
     * A [String] containing the [AuthStatus.value] from auth response.
     */
    const val RESULT_AUTH_STATUS = "auth.status"

    /**
     * A [String] containing the auth token from auth response on success.
     */
    const val RESULT_TOKEN = "auth.token"

    private const val SCOPES = "openid Resource.Read.Tenant UES:ECM:REG.ReadWrite.Owned"
    /**
     * Query parameter names for optional extras; each is sent only when its matching intent extra
     * is present.
     */
    private const val ADDITIONAL_PARAMS_KEY_CREDENTIAL = "tpc"
    private const val ADDITIONAL_PARAMS_KEY_CUSTOM_DOMAIN_NAME = "cn"
    /**
     * Fallback redirect, used only when the caller leaves KEY_REDIRECT_URI unset.
     */
    private const val REDIRECT_URI = "https://mobile.ues.garrobex.com"

    /** The token exchange's outcome, handed on by [AuthResultHandler]. */
    @JvmStatic
    fun onTokenExchanged(activity: AuthActivity, response: TokenResponse?, exception: AuthorizationException?) =
      activity.handleAuthResponse(response, exception)
  }

  private val logger = Logger.getInstance()

  private val viewModel: AuthViewModel by viewModels()

  private lateinit var authService: AuthorizationService

  /**
   * Assigned in onCreate; requestAuthInfo launches the browser intent through it, and its callback
   * feeds handleAuthActivityResult.
   */
  private lateinit var authActivityResult: ActivityResultLauncher<Intent>

  /**
   * Read once, when onCreate registers the launcher, so a replacement registry must be set before
   * onCreate runs.
   */
  internal var registry: ActivityResultRegistry = activityResultRegistry

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_auth)
    logger.log(14, AuthActivity::class, "started auth activity")

    // Registration happens in onCreate because AndroidX requires launchers to be registered before
    // the activity reaches the STARTED state.
    authActivityResult = registerForActivityResult(StartActivityForResult(), registry) { result ->
      handleAuthActivityResult(result.data, result.resultCode)
    }
    // authService is set before the issuer fetch starts, because the fetch callback goes on to
    // requestAuthInfo, which uses it.
    authService = viewModel.init(applicationContext)

    val eidUrl = intent.getStringExtra(KEY_EID_URL)
    requestIssuerInfo(eidUrl)
  }

  override fun onDestroy() {
    super.onDestroy()
    logger.log(14, AuthActivity::class, "destroyed auth activity")
  }

  /**
   * Three outcomes: no data sends Failure, data without a response extra passes a null response
   * on, and malformed response JSON is rethrown as IllegalArgumentException instead of producing a
   * status.
   */
  private fun handleAuthActivityResult(data: Intent?, resultCode: Int) {
    logger.log(14, AuthActivity::class, "received auth activity result")

    if (data != null) {
      val authResponse =
        if (data.hasExtra(AuthorizationResponse.EXTRA_RESPONSE)) {
          try {
            AuthorizationResponse.jsonDeserialize(
              data.getStringExtra(AuthorizationResponse.EXTRA_RESPONSE)!!
            )
          } catch (ex: JSONException) {
            throw IllegalArgumentException("Intent contains malformed auth response", ex)
          }
        } else {
          null
        }
      handleAuthActivityResponse(authResponse, resultCode)
    } else {
      sendFailureResult(AuthStatus.Failure)
      logger.log(13, AuthActivity::class, "auth activity result is empty")
    }
  }

  /**
   * A parsed response always wins over the result code; for example, a null response with
   * RESULT_CANCELED reports Canceled, while a null response with RESULT_OK reports Failure.
   */
  private fun handleAuthActivityResponse(response: AuthorizationResponse?, resultCode: Int) {
    if (response != null) {
      requestToken(response)
    } else if (resultCode == Activity.RESULT_CANCELED) {
      sendFailureResult(AuthStatus.Canceled)
    } else {
      sendFailureResult(AuthStatus.Failure)
    }
  }

  private fun requestIssuerInfo(eidUrl: String?) {
    logger.log(14, AuthActivity::class, "fetching document from eid server")

    val eidUri = Uri.parse(eidUrl)
    // Reads the OpenID configuration document published under the issuer.
    AuthorizationServiceConfiguration.fetchFromIssuer(eidUri) { serviceConfig, exception ->
      when {
        (exception != null) && (exception.cause is UnknownHostException) -> {
          // A cause of UnknownHostException means the host name could not be resolved and is
          // reported as NetworkFailure; this branch must stay above the general exception branch
          // or it would never match.
          sendFailureResult(AuthStatus.NetworkFailure)
          logger.log(13, AuthActivity::class, "failed to fetch issuer doc", exception)
        }
        exception != null -> {
          sendFailureResult(AuthStatus.Failure)
          logger.log(13, AuthActivity::class, "failed to fetch issuer doc", exception)
        }
        else -> {
          // The cast relies on the configuration being non-null whenever the callback's exception
          // is null.
          requestAuthInfo(serviceConfig as AuthorizationServiceConfiguration)
        }
      }
    }
  }

  private fun requestAuthInfo(serviceConfig: AuthorizationServiceConfiguration?) {
    logger.log(14, AuthActivity::class, "requesting auth information")

    val redirectUri = intent.getStringExtra(KEY_REDIRECT_URI) ?: REDIRECT_URI
    val parsedRedirectUri = Uri.parse(redirectUri)
    // The client id extra is required: if it is missing, the cast of null to String throws.
    val clientId = intent.getStringExtra(KEY_CLIENT_ID) as String
    val credential = intent.getStringExtra(KEY_CREDENTIAL)
    val customDomainName = intent.getStringExtra(KEY_CUSTOM_DOMAIN_NAME)
    // Only the language part of the first configured locale is sent, so a German (Germany) locale
    // becomes "de" in ui_locales.
    val locale: Locale = applicationContext.resources.configuration.locales.get(0)

    val authRequest =
      AuthorizationRequest.Builder(
          serviceConfig as AuthorizationServiceConfiguration,
          clientId,
          ResponseTypeValues.CODE,
          parsedRedirectUri,
        )
        .setScopes(SCOPES)
        .setPrompt(AuthorizationRequest.Prompt.LOGIN)
        .setUiLocales(locale.language)
        .apply {
          // The map is filled only with extras the caller supplied; if it ends up empty, no
          // additional parameters are set on the builder at all.
          val additionalParameters = LinkedHashMap<String, String>()
          if (credential != null) {
            additionalParameters[ADDITIONAL_PARAMS_KEY_CREDENTIAL] = credential
          }
          if (customDomainName != null) {
            additionalParameters[ADDITIONAL_PARAMS_KEY_CUSTOM_DOMAIN_NAME] = customDomainName
          }
          if (additionalParameters.isNotEmpty()) {
            setAdditionalParameters(additionalParameters)
          }
        }
        .build()

    // The custom tab intent is built for the same request URI that the authorization intent will
    // open.
    val customTabsIntent: CustomTabsIntent =
      authService.createCustomTabsIntentBuilder(authRequest.toUri()).build()

    // Wrapping the call in Try lets a missing browser, which surfaces as
    // ActivityNotFoundException, be reported as BrowserFailure.
    val result: Try<Intent> =
      try {
        Success(authService.getAuthorizationRequestIntent(authRequest, customTabsIntent))
      } catch (ex: Throwable) {
        Failure(ex)
      }

    if (result is Success) {
      authActivityResult.launch(result.value)
    } else if (result is Failure && result.throwable is ActivityNotFoundException) {
      sendFailureResult(AuthStatus.BrowserFailure)
    }
  }

  /**
   * Exchanges the authorization code of [response] for a token.
   *
   * @param response the authorization response holding the authorization code.
   */
  private fun requestToken(response: AuthorizationResponse) {
    logger.log(14, AuthActivity::class, "requesting auth token")

    // The exchange request reuses the authorization code and the original request's client id and
    // redirect URI carried in the response.
    val tokenRequest = response.createTokenExchangeRequest()

    // NoClientAuthentication sends no client secret. The result reaches handleAuthResponse through
    // the AuthResultHandler wrapping this activity.
    authService.performTokenRequest(tokenRequest, NoClientAuthentication.INSTANCE, AuthResultHandler(this)::onAuthResult)
  }

  /**
   * An exception always means Failure; without one the token is treated as a success, even when
   * the response or its access token is null.
   */
  private fun handleAuthResponse(response: TokenResponse?, exception: Exception?) {
    if (exception != null) {
      sendFailureResult(AuthStatus.Failure)
      logger.log(13, AuthActivity::class, "failed to receive auth response")
    } else {
      sendSuccessResult(response?.accessToken)
    }
  }

  private fun sendFailureResult(status: AuthStatus) {
    logger.log(14, AuthActivity::class, "fails to request auth token with $status")

    // API 33 (TIRAMISU) added the typed getParcelableExtra; older versions need the deprecated
    // untyped call.
    val receiver: ResultReceiver? =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        @Suppress("DEPRECATION") intent.getParcelableExtra(KEY_RECEIVER)
      } else {
        intent.getParcelableExtra(KEY_RECEIVER, ResultReceiver::class.java)
      }
    // Without a receiver the status is dropped, but the activity still finishes below.
    if (receiver != null) {
      val bundle = Bundle().apply { putString(RESULT_AUTH_STATUS, status.value) }
      // Failures are sent as RESULT_CANCELED with only the status string in the bundle.
      receiver.send(Activity.RESULT_CANCELED, bundle)
    }

    finish()
  }

  private fun sendSuccessResult(data: String?) {
    logger.log(14, AuthActivity::class, "received auth token")
    // Only whether a token is present is logged, never the token value itself.
    logger.log(
      16,
      AuthActivity::class,
      "auth token data is ${if (data.isNullOrEmpty()) "empty" else "present"}",
    )

    val bundle =
      Bundle().apply {
        putString(RESULT_AUTH_STATUS, AuthStatus.Success.value)
        // The token value may be null here, so receivers should check the status rather than
        // assume a token is present.
        putString(RESULT_TOKEN, data)
      }
    val receiver: ResultReceiver? =
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        @Suppress("DEPRECATION") intent.getParcelableExtra(KEY_RECEIVER)
      } else {
        intent.getParcelableExtra(KEY_RECEIVER, ResultReceiver::class.java)
      }
    // Success uses RESULT_OK, which lets receivers tell the two outcomes apart by result code as
    // well as by status.
    receiver?.send(Activity.RESULT_OK, bundle)
    finish()
  }
}
