package ids

import android.content.Context
import android.content.SharedPreferences

/**
 * The IDS service's state as it is saved in the "ids_service" preferences; the developer settings
 * copy it into the BIG settings.
 */
class IdServiceState private constructor(private val prefs: SharedPreferences) {
    var idsServiceState: String? = null
    var idsServiceErrorCode: String? = null

    fun loadSettings() = apply {
        idsServiceState = prefs.getString("idsServiceState", null)
        idsServiceErrorCode = prefs.getString("idsServiceErrorCode", null)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = IdServiceState(context.getSharedPreferences("ids_service", Context.MODE_PRIVATE))
    }
}
