/*
 * Stand-in for the app's back end API (the Retrofit interfaces in data/network/request) and for S3
 * (path-style PUT and GET of objects, kept in memory), in one com.sun.net.httpserver server on
 * 127.0.0.1 at a free port. Its data starts from stubs/seed.json. `main` starts it alone.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * Stands in for the app's back end API and for S3 in one HTTP server on a free local port, started
 * once by `start` and routed through `handle`, which holds the object's lock so each request sees
 * the in-memory state alone. `reset` refills venues, schedules and question groups from the seed.
 * `login` issues tokens that `api` needs in the Bearer header. `storeAudit` writes the venue's
 * last audit and drops its schedule. Every other path goes to `s3`.
 */
object StubServer {

    private class Reply(val status: Int, val body: JsonElement?)

    private var server: HttpServer? = null
    private var url = ""
    private val seed by lazy {
        Json.parseToJsonElement(StubServer::class.java.getResource("/seed.json")!!.readText()).jsonObject
    }

    /** Issued access tokens → account. */
    private val tokens = mutableMapOf<String, JsonObject>()
    private val venues = linkedMapOf<Long, JsonObject>()
    private val schedules = linkedMapOf<Long, JsonObject>()
    private var questionGroups = JsonArray(emptyList())
    private var nextAuditId = 1000L

    /** S3 objects by "<bucket>/<key>". */
    val objects: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()

    /** Audits posted: venue id → StoreAuditRequest body, in order. */
    val audits: MutableList<Pair<Long, JsonObject>> = java.util.concurrent.CopyOnWriteArrayList()

    /** When set, the next audit post is answered 500 (and the flag cleared). */
    @Volatile var failNextAudit = false

    @Synchronized
    fun start(): String {
        if (server == null) {
            reset()
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
            url = "http://127.0.0.1:${server!!.address.port}/"
        }
        return url
    }

    /** Back to the seed data: no tokens, objects or posted audits. */
    @Synchronized
    fun reset() {
        tokens.clear(); objects.clear(); audits.clear(); failNextAudit = false
        venues.clear(); schedules.clear()
        seed["venues"]!!.jsonArray.forEach { venues[it.id] = it.jsonObject }
        seed["schedules"]!!.jsonArray.forEach { schedules[it.id] = it.jsonObject }
        questionGroups = seed["question_groups"]!!.jsonArray
    }

    @Synchronized
    fun dropVenue(id: Long) {
        venues.remove(id)
        schedules.values.removeAll { it["venue_id"]!!.jsonPrimitive.long == id }
    }

    private val JsonElement.id get() = jsonObject["id"]!!.jsonPrimitive.long
    private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull.orEmpty()
    private fun message(status: Int, text: String) = Reply(status, buildJsonObject { put("message", text) })
    private fun required(body: JsonObject, vararg keys: String) = keys.filter { body.text(it).isBlank() }
        .associateWith { listOf("The ${it.replace('_', ' ')} field is required.") }
    private fun invalid(errors: Map<String, List<String>>) = Reply(422, buildJsonObject {
        put("message", "The given data was invalid.")
        put("errors", JsonObject(errors.mapValues { (_, v) -> JsonArray(v.map(::JsonPrimitive)) }))
    })

    @Synchronized
    private fun handle(exchange: HttpExchange) = exchange.use { ex ->
        val path = ex.requestURI.path.trim('/')
        val reply = try {
            when {
                path == "oauth/token" && ex.requestMethod == "POST" -> login(body(ex))
                path == "api/reset_password" -> resetPassword(query(ex)["email"].orEmpty())
                path.startsWith("api/") -> {
                    val account = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
                    if (account == null) message(401, "Unauthenticated.") else api(ex, path.removePrefix("api/"), account)
                }
                else -> return@use s3(ex, path)
            }
        } catch (e: Exception) {
            message(500, e.toString())
        }
        val bytes = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun body(ex: HttpExchange) =
        runCatching { Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject }
            .getOrDefault(JsonObject(emptyMap()))

    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun login(body: JsonObject): Reply {
        required(body, "email", "password").takeIf { it.isNotEmpty() }?.let { return invalid(it) }
        val account = seed["accounts"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it.text("email") == body.text("email") && it.text("password") == body.text("password") }
            ?: return message(422, "These credentials do not match our records.")
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return Reply(200, buildJsonObject {
            put("token_type", "Bearer")
            put("access_token", token)
            put("refresh_token", UUID.randomUUID().toString())
        })
    }

    private fun resetPassword(email: String): Reply = when {
        email.isBlank() -> invalid(mapOf("email" to listOf("The email field is required.")))
        seed["accounts"]!!.jsonArray.none { it.jsonObject.text("email") == email } ->
            message(422, "We can't find a user with that email address.")
        else -> message(200, "We have emailed your password reset link.")
    }

    private fun api(ex: HttpExchange, path: String, account: JsonObject): Reply = when {
        ex.requestMethod == "GET" && path == "user" ->
            Reply(200, JsonObject(account.filterKeys { it in setOf("id", "first_name", "last_name", "email") }))
        ex.requestMethod == "GET" && path == "venues" -> Reply(200, JsonArray(venues.values.toList()))
        ex.requestMethod == "GET" && path == "questions" -> Reply(200, questionGroups)
        ex.requestMethod == "GET" && path == "schedules" -> Reply(200, JsonArray(schedules.values.map {
            JsonObject(it + mapOf(
                "is_overdue" to JsonPrimitive(Instant.parse(it.text("date")).isBefore(Instant.now())),
                "completed_at" to JsonNull,
            ))
        }))
        ex.requestMethod == "POST" && Regex("venues/\\d+/audits/create").matches(path) ->
            storeAudit(path.split('/')[1].toLong(), body(ex))
        else -> message(404, "Not found.")
    }

    /** Keeps the audit, makes it the venue's last audit (score = % of the scored questions' max) and drops its schedule. */
    private fun storeAudit(venueId: Long, body: JsonObject): Reply {
        val venue = venues[venueId] ?: return message(404, "No query results for venue $venueId.")
        if (failNextAudit) return message(500, "Server Error").also { failNextAudit = false }
        val questions = questionGroups.flatMap { it.jsonObject["questions"]!!.jsonArray }.associateBy { it.id }
        val scores = (body["scores"] as? JsonArray).orEmpty().map { it.jsonObject }
        val errors = required(body, "uuid", "signature_path", "latitude", "longitude") +
            scores.withIndex().filter { (_, s) ->
                val max = questions[s["id"]?.jsonPrimitive?.long]?.jsonObject?.get("max_score")?.jsonPrimitive?.int
                max == null || s["score"]?.jsonPrimitive?.int !in 0..max
            }.associate { (i, _) -> "scores.$i" to listOf("The selected score is invalid.") }
        if (errors.isNotEmpty()) return invalid(errors)

        val max = scores.sumOf { questions[it.id]!!.jsonObject["max_score"]!!.jsonPrimitive.int }
        val id = nextAuditId++
        fun comments(key: String, type: String) = (body[key] as? JsonArray).orEmpty().map {
            buildJsonObject { put("audit_id", id); put("type", type); put("comment", it.jsonPrimitive.content) }
        }
        venues[venueId] = JsonObject(venue + ("last_audit" to buildJsonObject {
            put("id", id)
            put("venue_id", venueId)
            put("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
            put("score", if (max == 0) 0 else scores.sumOf { it["score"]!!.jsonPrimitive.int } * 100 / max)
            put("comments", JsonArray(comments("things_done_right", "good") + comments("things_done_bad", "bad")))
        }))
        body.text("schedule_id").toLongOrNull()?.let { schedules.remove(it) }
        audits += venueId to body
        return Reply(201, buildJsonObject { put("id", id) })
    }

    /**
     * Requests are not checked for a signature or credentials, unlike S3, which rejects requests
     * without a valid AWS signature on a private bucket.
     */
    private fun s3(ex: HttpExchange, path: String) {
        val bytes = when (ex.requestMethod) {
            "PUT" -> {
                val raw = ex.requestBody.readBytes()
                val chunked = ex.requestHeaders.getFirst("Content-Encoding").orEmpty().contains("aws-chunked") ||
                    ex.requestHeaders.getFirst("x-amz-content-sha256").orEmpty().startsWith("STREAMING")
                val data = if (chunked) unchunk(raw) else raw
                // Any path is stored, whatever its bucket, unlike S3, which answers NoSuchBucket
                // when the bucket does not exist.
                objects[path] = data
                val md5 = MessageDigest.getInstance("MD5").digest(data).joinToString("") { "%02x".format(it) }
                ex.responseHeaders.add("ETag", "\"$md5\"")
                null
            }
            "GET" -> objects[path]
            else -> null
        }
        when {
            bytes != null -> ex.sendResponseHeaders(200, bytes.size.toLong()).also { ex.responseBody.write(bytes) }
            ex.requestMethod == "PUT" -> ex.sendResponseHeaders(200, -1)
            else -> {
                val error = "<Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message></Error>"
                    .toByteArray()
                ex.responseHeaders.add("Content-Type", "application/xml")
                ex.sendResponseHeaders(404, error.size.toLong())
                ex.responseBody.write(error)
            }
        }
    }

    /** Decodes an aws-chunked body: `<hex size>[;chunk-signature=…]\r\n<data>\r\n`…, ending at size 0. */
    private fun unchunk(b: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var i = 0
        while (true) {
            var eol = i
            while (b[eol] != '\r'.code.toByte()) eol++
            val size = String(b, i, eol - i).substringBefore(';').trim().toInt(16)
            // Chunk signatures are dropped without being verified, unlike S3, which checks each
            // chunk's signature.
            if (size == 0) return out.toByteArray()
            out.write(b, eol + 2, size)
            i = eol + 2 + size + 2
        }
    }
}

/** Starts the stand-in alone, prints its URL and blocks. */
fun main() {
    println(StubServer.start())
    Thread.currentThread().join()
}
