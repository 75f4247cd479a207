/*
 * Keeps string values in one private SharedPreferences file and moves every read and write onto
 * the IO dispatcher, so callers suspend rather than block the calling thread.
 */
package app.data

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's private key-value store: access_token, refresh_token, device_id and api_origin.
 */
class DatabaseService(context: Context) {
    private val prefs = context.getSharedPreferences("dorteto_storage", Context.MODE_PRIVATE)

    /**
     * A key that was never stored, or has been removed, reads as null.
     */
    suspend fun get(key: String): String? = withContext(Dispatchers.IO) { prefs.getString(key, null) }

    suspend fun put(key: String, value: String) {
        withContext(Dispatchers.IO) { prefs.edit().putString(key, value).commit() }
    }

    suspend fun remove(key: String) {
        withContext(Dispatchers.IO) { prefs.edit().remove(key).commit() }
    }
}
