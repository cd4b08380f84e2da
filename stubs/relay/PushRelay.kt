// Stand-in for the push relay server: a working relay on loopback. It keeps each device token's
// FCM token and message queue, which a sender fills; poll returns the queue, ack removes ids.
package relay

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PushRelay(port: Int = 0) : AutoCloseable {
    val fcmTokens = ConcurrentHashMap<String, String>()
    private val queues = ConcurrentHashMap<String, MutableList<JSONObject>>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val url = "http://localhost:${server.address.port}"

    fun queue(token: String): MutableList<JSONObject> = queues.getOrPut(token) { CopyOnWriteArrayList() }

    private fun handle(path: String, answer: (JSONObject) -> JSONObject) =
        server.createContext("/$path") { exchange ->
            val out = answer(JSONObject(exchange.requestBody.reader().readText())).toString().toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }

    init {
        handle("poll") { JSONObject().put("messages", JSONArray(queue(it.getString("token")))) }
        handle("ack") { request ->
            val ids = request.getJSONArray("ids")
            val acked = (0 until ids.length()).map(ids::getLong)
            queue(request.getString("token")).removeIf { it.getLong("id") in acked }
            JSONObject()
        }
        handle("fcm-token") {
            fcmTokens[it.getString("token")] = it.getString("fcm_token")
            JSONObject().put("ok", true)
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
