/*
 * Stand-in for the Pixabay API server (https://pixabay.com/api/), which can't be had here. It serves
 * GET /api/ from the catalogue beside it (catalogue.tsv: picture id, user id, user, downloads, tags)
 * as the API does: a missing key is refused with 400; q keeps the pictures whose tags hold every
 * word of it (words joined by + or spaces); order is popular (most downloads first) or latest
 * (newest id first); page and per_page page the result, and a page past the end is refused with
 * 400. The answer holds total, totalHits and hits, whose pictures (largeImageURL) and user avatars
 * (userImageURL) are plain placeholder PNGs, one solid shape each, that this server serves too.
 * The app's start and tests start it in their own process and point the app at it through the
 * pixabay.url system property.
 */
package standin.pixabay

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.imageio.ImageIO

object PixabayServer {
    private class Picture(val id: Int, val userId: Int, val user: String, val downloads: Int, val tags: String) {
        val words = tags.split(',', ' ').filter { it.isNotBlank() }.map { it.lowercase() }.toSet()
    }

    private val catalogue: List<Picture> by lazy {
        javaClass.getResourceAsStream("/pixabay/catalogue.tsv")!!.bufferedReader().readLines()
            .filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('\t') }
            .map { Picture(it[0].toInt(), it[1].toInt(), it[2], it[3].toInt(), it[4]) }
    }

    /** Starts a server on this machine's loopback (port 0: any free one) and returns its base URL. */
    @JvmStatic
    fun start(port: Int): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/api/") { exchange -> search(exchange) }
        server.createContext("/images/") { exchange ->
            image(exchange, catalogue.map { it.id }) { placeholder(270, 480, it, 0.35f) }
        }
        server.createContext("/users/") { exchange ->
            image(exchange, catalogue.map { it.userId }) { placeholder(64, 64, it * 37, 0.0f) }
        }
        server.executor = Executors.newFixedThreadPool(4)
        server.start()
        return "http://${server.address.hostString}:${server.address.port}/"
    }

    private fun search(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        if (query["key"].isNullOrBlank()) return send(exchange, 400, "text/plain", "[ERROR 400] \"key\" is missing.")
        val words = query["q"].orEmpty().lowercase().split('+', ' ').filter { it.isNotBlank() }
        val found = catalogue.filter { it.words.containsAll(words) }.let { pictures ->
            if (query["order"] == "latest") pictures.sortedByDescending { it.id } else pictures.sortedByDescending { it.downloads }
        }
        val perPage = query["per_page"]?.toIntOrNull()?.coerceIn(3, 200) ?: 20
        val page = query["page"]?.toIntOrNull() ?: 1
        if (page < 1 || (found.isNotEmpty() && (page - 1) * perPage >= found.size)) {
            return send(exchange, 400, "text/plain", "[ERROR 400] page is out of valid range.")
        }
        val base = "http://${exchange.requestHeaders.getFirst("Host")}/"
        val hits = found.drop((page - 1) * perPage).take(perPage).map {
            mapOf(
                "id" to it.id, "tags" to it.tags, "downloads" to it.downloads,
                "largeImageURL" to "${base}images/${it.id}.png",
                "user_id" to it.userId, "user" to it.user, "userImageURL" to "${base}users/${it.userId}.png"
            )
        }
        val answer = mapOf("total" to found.size, "totalHits" to found.size, "hits" to hits)
        send(exchange, 200, "application/json", Gson().toJson(answer))
    }

    private fun image(exchange: HttpExchange, known: List<Int>, draw: (Int) -> ByteArray) {
        val id = exchange.requestURI.path.substringAfterLast('/').removeSuffix(".png").toIntOrNull()
        if (id == null || id !in known) return send(exchange, 404, "text/plain", "not found")
        send(exchange, 200, "image/png", draw(id))
    }

    /** A dark field with one filled circle, in a colour taken from the seed. */
    private fun placeholder(width: Int, height: Int, seed: Int, darkness: Float): ByteArray {
        val hue = (seed * 0.137f) % 1f
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color.getHSBColor(hue, 0.6f, darkness)
        graphics.fillRect(0, 0, width, height)
        graphics.color = Color.getHSBColor(hue, 0.7f, 0.9f)
        val diameter = minOf(width, height) * 4 / 5
        graphics.fillOval((width - diameter) / 2, (height - diameter) / 2, diameter, diameter)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: Any) {
        val bytes = if (body is ByteArray) body else body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
