/*
 * Holds stateless helpers that normalize an authority URL, validate URLs, classify HTTP status
 * codes and build a fixed sample restrictions map. getMSALAuthorityURL relies on isValidUrl and
 * falls back to a built-in default whenever validation fails.
 */
package com.garrobex.emmdeviceinfolib.utils

import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class Utils {
    companion object {

        internal fun getMSALAuthorityURL(authority: String?): String {
            var authorityFromPref = authority
            if (!authorityFromPref.isNullOrEmpty()) {
                if (!authorityFromPref.startsWith("http")) {
                    // if the authority url is not starting with http then starting with https
                    authorityFromPref = "https://$authorityFromPref"
                }
                // checking url's validity
                if (isValidUrl(authorityFromPref)) {
                    // check url end for "/organizations"
                    return authorityFromPref
                        // remove last '/'
                        .removeSuffix("/")
                        .run {
                            // if not then add "/organizations" at end
                            takeIf { it.endsWith("/organizations") }
                                ?: "$this/organizations"
                        }
                }
            }
            // if url is empty or not valid then revert to its default value
            return "https://login.microsoftonline.com/organizations"
        }

        /**
         * A URL counts as valid only if java.net parsing succeeds and the whole string matches
         * Android's WEB_URL pattern. Exceptions other than the two caught ones propagate to the
         * caller.
         */
        fun isValidUrl(url: String): Boolean {
            return try {
                URL(url).toURI()
                android.util.Patterns.WEB_URL.matcher(url).matches()
            } catch (e: MalformedURLException) {
                false
            } catch (e: URISyntaxException) {
                false
            }
        }

        @JvmStatic
        fun isServerRequestSuccess(statusCode: Int) = when (statusCode) {
            HttpURLConnection.HTTP_OK,
            HttpURLConnection.HTTP_CREATED,
            HttpURLConnection.HTTP_PARTIAL,
            HttpURLConnection.HTTP_CONFLICT,
            HttpURLConnection.HTTP_PRECON_FAILED -> true
            else -> false
        }

        @JvmStatic
        fun getDummyRestrictions(): HashMap<String, String> {
            val testRestrictions = HashMap<String, String>()
            testRestrictions["azuretenantid"] = "76d91535-6c02-42bc-8ede-c57189326bbd"
            testRestrictions["userid"] = "09d91535-6c02-42bc-8ede-c57189329nn0"
            testRestrictions["aaddeviceid"] = "06d91535-6c02-42bc-8ede-c57189326cc6"
            testRestrictions["intunedeviceid"] = "96d91535-6c02-42bc-8ede-c57189326cc6"
            testRestrictions["uemperimeterid"] = "96d91536-6c03-42bd-8edf-c57189326cc7"

            return testRestrictions
        }
    }
}
