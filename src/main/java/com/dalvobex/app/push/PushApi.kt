package com.dalvobex.app.push

import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

/** Client of the push relay: polls and acks queued messages, uploads FCM tokens. */
object PushApi {
    /** The relay's address: runs and tests point it at theirs. */
    @Volatile
    var baseUrl = "http://localhost:8080"

    fun poll(token: String, version: String): List<PushMessage> {
        val items = post("poll", JSONObject().put("token", token).put("version", version)).getJSONArray("messages")
        return List(items.length()) {
            val m = items.getJSONObject(it)
            // A missing or blank url or image becomes null, not an empty string.
            fun opt(key: String) = m.optString(key).takeIf(String::isNotBlank)
            // A message without id or title throws and fails the whole poll; channel defaults to
            // general, body to empty.
            PushMessage(m.getLong("id"), m.optString("channel", "general"), m.getString("title"), m.optString("body"), opt("url"), opt("image"))
        }
    }

    fun ack(token: String, ids: List<Long>) {
        post("ack", JSONObject().put("token", token).put("ids", JSONArray(ids)))
    }

    /**
     * False unless the relay answers with ok set to true.
     */
    fun uploadFcmToken(deviceToken: String, fcmToken: String, version: String): Boolean =
        post("fcm-token", JSONObject().put("token", deviceToken).put("fcm_token", fcmToken).put("version", version))
            .optBoolean("ok")

    /** Throws when the relay is down or answers with an error status. */
    private fun post(path: String, body: JSONObject): JSONObject {
        val conn = URL("$baseUrl/$path").openConnection()
        // doOutput turns the request into a POST.
        conn.doOutput = true
        conn.getOutputStream().use { it.write(body.toString().toByteArray()) }
        return JSONObject(conn.getInputStream().reader().use { it.readText() })
    }
}
