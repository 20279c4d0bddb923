// The app's API server, a small working replacement for the real one (not served): stores
// feedback and answers the update check from its own latest-version setting. Run it with
//   mvn -q compile exec:java -Dexec.mainClass=server.ApiServerKt -Dexec.args="8089 1.1.0"
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class ApiServer(port: Int, var latestVersion: String) {
    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The feedback texts received, oldest first. */
    val feedbacks = CopyOnWriteArrayList<String>()

    init {
        http.createContext("/feedback") { answer(it) { body -> feedback(body) } }
        http.createContext("/update") { answer(it) { body -> update(body) } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun feedback(body: JsonObject): Triple<Int, String, Any?> {
        val content = body.get("content")?.asString?.trim()
        if (content.isNullOrEmpty()) return Triple(400, "feedback content is empty", null)
        feedbacks.add(content)
        println("feedback #${feedbacks.size}: $content")
        return Triple(200, "ok", feedbacks.size.toString())
    }

    private fun update(body: JsonObject): Triple<Int, String, Any?> {
        val version = body.get("version")?.asString
        if (version == null || !version.matches(Regex("\\d+(\\.\\d+)*"))) {
            return Triple(400, "bad version: $version", null)
        }
        val newer = compare(latestVersion, version) > 0
        return Triple(200, "ok", mapOf("hasUpdate" to newer, "version" to latestVersion))
    }

    private fun compare(a: String, b: String): Int {
        val x = a.split('.').map { it.toInt() }
        val y = b.split('.').map { it.toInt() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d
        }
        return 0
    }

    /** Every reply is HTTP 200 with {code, message, data}; a request it can't take gets code 400 or 405. */
    private fun answer(exchange: HttpExchange, handle: (JsonObject) -> Triple<Int, String, Any?>) {
        val (code, message, data) = try {
            if (exchange.requestMethod != "POST") Triple(405, "use POST", null)
            else handle(gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject())
        } catch (e: Exception) {
            Triple(400, "bad request: ${e.message}", null)
        }
        val bytes = gson.toJson(mapOf("code" to code, "message" to message, "data" to data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** Arguments: port (8089) and the latest version (1.1.0). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8089
    val server = ApiServer(port, args.getOrNull(1) ?: "1.1.0").start()
    println("API server on http://127.0.0.1:$port/, latest version ${server.latestVersion}")
}
