package securestore

import android.content.Context
import android.content.SharedPreferences
import java.security.GeneralSecurityException
import javax.crypto.SecretKey

/**
 * Preferences encrypted with a key store key. The encrypted preferences library
 * (androidx.security:security-crypto) is not on this build's class path, so opening fails and the
 * caller keeps its plain preferences.
 */
object EncryptedStore {
    @JvmStatic
    fun open(context: Context, key: SecretKey): SharedPreferences =
        throw GeneralSecurityException("encrypted preferences are not available in this build")
}
