package com.dalvobex.app.push

import android.content.Context
import java.util.UUID

/** Persists a stable per-install device token and the FCM token state in SharedPreferences. */
object PushPrefs {
    private const val PREFS = "shelby_push"
    private const val KEY_TOKEN = "device_token"

    fun deviceToken(context: Context): String {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var token = sp.getString(KEY_TOKEN, null)
        if (token.isNullOrBlank()) {
            // Only a missing or blank stored value gets a new random token; once saved, later
            // calls return the same token.
            token = UUID.randomUUID().toString().replace("-", "")
            sp.edit().putString(KEY_TOKEN, token).apply()
        }
        return token
    }

    private const val KEY_FCM = "fcm_token"
    private const val KEY_FCM_SYNCED = "fcm_synced"

    /** Whatever the latest FCM token is (set by ShelbyMessagingService.onNewToken). */
    fun fcmToken(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_FCM, null)?.takeIf { it.isNotBlank() }

    /** Store a fresh FCM token; clears the synced flag if it changed. */
    fun saveFcmToken(context: Context, token: String) {
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // An unchanged token leaves the synced flag alone, so a repeated onNewToken with the same
        // value does not force another upload.
        if (sp.getString(KEY_FCM, null) != token) {
            // Token and flag go in one edit, so a new token is never left marked as synced.
            sp.edit().putString(KEY_FCM, token).putBoolean(KEY_FCM_SYNCED, false).apply()
        }
    }

    /**
     * Defaults to false, so an install that never stored a token counts as unsynced.
     */
    fun isFcmSynced(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_FCM_SYNCED, false)

    fun markFcmSynced(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_FCM_SYNCED, true).apply()
    }
}
