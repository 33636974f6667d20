package account

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Collections

/**
 * Stands between the program and the backend stand-in and notes each request it passes on
 * ("METHOD path" and the body), so a test can see what reached the backend.
 */
object Relay {
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    private var url: String? = null

    /** Starts the relay in front of backendUrl (once) and points the program's setting at it. */
    fun start(backendUrl: String) {
        if (url == null) {
            val client = HttpClient.newHttpClient()
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes()
                val path = exchange.requestURI.toString().removePrefix("/")
                requests += "${exchange.requestMethod} ${path.substringBefore('?')} ${String(body)}"
                val request = HttpRequest.newBuilder(URI(backendUrl + path))
                    .method(exchange.requestMethod, HttpRequest.BodyPublishers.ofByteArray(body))
                exchange.requestHeaders.filterKeys { it.equals("Authorization", true) || it.equals("Content-Type", true) }
                    .forEach { (name, values) -> request.header(name, values.first()) }
                val response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray())
                response.headers().firstValue("Content-Type").ifPresent { exchange.responseHeaders.add("Content-Type", it) }
                exchange.sendResponseHeaders(response.statusCode(), if (response.body().isEmpty()) -1 else response.body().size.toLong())
                exchange.responseBody.use { it.write(response.body()) }
            }
            server.start()
            url = "http://localhost:${server.address.port}/"
        }
        System.setProperty("dust.api.url", url!!)
    }

    /** The requests noted whose "METHOD path" starts with prefix. */
    fun seen(prefix: String): List<String> = synchronized(requests) { requests.filter { it.startsWith(prefix) } }
}
