package com.dalvobex.app.push

/** One push message, from FCM or from the relay. */
data class PushMessage(
    val id: Long,
    val channel: String,
    val title: String,
    val body: String,
    val url: String?,
    val image: String?
)
