// Stand-in for the shop's back office API (https://<address>.quanovex.pl/api/v1/...), which can't be
// had here. It answers every endpoint the app calls from stubs/shop-data.json and keeps what is
// posted, so later calls see it. It listens on 127.0.0.1:443 with a certificate made at run time
// and trusted through javax.net.ssl.trustStore; stubs/hosts sends the app's host names there.
package com.evvodex.caller.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.MultipartReader
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.Security
import javax.net.ssl.SSLContext

object ShopStandIn {
    const val ADDRESS = "shop"
    const val API_KEY = "key-123"

    private var server: HttpsServer? = null
    private lateinit var data: JSONObject

    /** Everything posted since the last reset, by endpoint: callhistory, smshistory, mediahistory, token. */
    val posted = mutableMapOf<String, MutableList<JSONObject>>()

    val contacts: JSONArray get() = data.getJSONArray("contacts")

    /** Starts the server once per JVM and loads the data file afresh. */
    @Synchronized
    fun start() {
        reset()
        if (server != null) return
        val tls = TestTls.sslContext()
        server = HttpsServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/api/v1/") { exchange -> exchange.use { answer(it) } }
            start()
        }
    }

    @Synchronized
    fun reset() {
        data = JSONObject(File(TestTls.stubs, "shop-data.json").readText())
        posted.clear()
    }

    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val address = exchange.requestHeaders.getFirst("Host").substringBefore(".quanovex.pl")
        val path = exchange.requestURI.path.removePrefix("/api/v1/")
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val method = exchange.requestMethod
        val body = exchange.requestBody.readBytes()
        val (code, reply) = when {
            !data.getJSONObject("accounts").has(address) -> 404 to JSONObject().put("message", "Nieznany adres")
            path == "check" -> 200 to JSONObject().put("status", "ok")
            exchange.requestHeaders.getFirst("apiKey") != data.getJSONObject("accounts").getString(address) ->
                401 to JSONObject().put("message", "Nieprawidłowy klucz API")
            else -> route(method, path, query, body, exchange.requestHeaders.getFirst("Content-Type") ?: "")
        }
        val bytes = reply.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: ByteArray, contentType: String): Pair<Int, JSONObject> {
        val customers = data.getJSONObject("customers")
        return when {
            path == "caller" -> customers.optJSONObject(query["phone"] ?: "")
                ?.let { 200 to JSONObject().put("name", it.opt("name")).put("surname", it.opt("surname")).put("blacklisted", it.getBoolean("blacklisted")) }
                ?: (404 to JSONObject().put("message", "Nie znaleziono klienta"))
            path == "ordercall" -> {
                val phone = if (method == "POST") JSONObject(String(body)).getString("phone_number") else query["phone_number"] ?: ""
                customers.optJSONObject(phone.removePrefix("+48"))?.takeIf { it.has("order") }?.let { 200 to it }
                    ?: (404 to JSONObject().put("message", "Nie znaleziono zamówień"))
            }
            path == "callhistory" || path == "smshistory" || path == "sellasistcallfirebasetoken" -> {
                store(if (path == "sellasistcallfirebasetoken") "token" else path, JSONObject(String(body)))
                200 to JSONObject().put("status", "ok")
            }
            path == "mediahistory" -> {
                val form = JSONObject()
                MultipartReader(body.inputStream().source().buffer(), contentType.substringAfter("boundary=")).use { reader ->
                    while (true) {
                        val part = reader.nextPart() ?: break
                        val name = part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore('"')
                        val content = part.body.readByteArray()
                        form.put(name, if (name == "image") content.size else String(content))
                    }
                }
                store("mediahistory", form)
                200 to JSONObject().put("status", "ok")
            }
            path == "messages" -> {
                val phone = query["phone_number"] ?: ""
                val messages = JSONArray()
                (posted["smshistory"].orEmpty() + posted["mediahistory"].orEmpty())
                    .filter { it.getString("phone_number") == phone }.forEach { messages.put(it) }
                200 to JSONObject().put("phone_number", phone).put("messages", messages)
            }
            path == "contacts" && method == "GET" -> {
                val limit = query["limit"]?.toInt() ?: 100
                val offset = query["offset"]?.toInt() ?: 0
                val page = JSONArray()
                for (i in offset until minOf(offset + limit, contacts.length())) page.put(contacts.get(i))
                200 to JSONObject().put("data", page).put("pagination", JSONObject()
                    .put("total_count", contacts.length().toString()).put("limit", limit).put("offset", offset)
                    .put("has_more", offset + limit < contacts.length()))
            }
            path == "contacts" && method == "POST" -> {
                val contact = JSONObject(String(body))
                if (contact.optString("name").isEmpty()) return 400 to JSONObject().put("message", "Imię jest wymagane")
                val id = ((0 until contacts.length()).maxOfOrNull { contacts.getJSONObject(it).getString("id").toInt() } ?: 0) + 1
                contacts.put(contact.put("id", id.toString()))
                201 to contact
            }
            path.startsWith("contacts/") -> {
                val index = (0 until contacts.length()).firstOrNull { contacts.getJSONObject(it).getString("id") == path.removePrefix("contacts/") }
                    ?: return 404 to JSONObject().put("message", "Nie znaleziono kontaktu")
                val contact = contacts.getJSONObject(index)
                when (method) {
                    "PUT" -> JSONObject(String(body)).let { changes -> changes.keys().forEach { contact.put(it, changes.get(it)) } }
                    "DELETE" -> contacts.remove(index)
                }
                200 to contact
            }
            else -> 404 to JSONObject().put("message", "Nieznany adres")
        }
    }

    private fun store(kind: String, record: JSONObject) {
        posted.getOrPut(kind) { mutableListOf() }.add(record)
    }
}

/**
 * One certificate authority per JVM: made at first use, trusted by the app through
 * javax.net.ssl.trustStore, and kept on disk so that every class loader gets the same one.
 */
object TestTls {
    val stubs = File(System.getProperty("stubs.dir", "stubs"))

    fun sslContext(): SSLContext {
        val dir = File(System.getProperty("java.io.tmpdir"), "caller-tls-${ProcessHandle.current().pid()}")
        val caFile = File(dir, "ca.pem")
        val serverFile = File(dir, "server.pem")
        if (!caFile.exists()) {
            dir.mkdirs()
            val ca = HeldCertificate.Builder().certificateAuthority(0).commonName("Stand-in CA").build()
            val server = HeldCertificate.Builder().signedBy(ca).commonName("stand-in")
                .addSubjectAlternativeName("*.quanovex.pl").addSubjectAlternativeName("socket.example").build()
            caFile.writeText(ca.certificatePem() + ca.privateKeyPkcs8Pem())
            serverFile.writeText(server.certificatePem() + server.privateKeyPkcs8Pem())
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("ca", ca.certificate) }
            val storeFile = File(dir, "trust.p12")
            storeFile.outputStream().use { store.store(it, "changeit".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", storeFile.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }
        val ca = HeldCertificate.decode(caFile.readText())
        val server = HeldCertificate.decode(serverFile.readText())
        val handshake = HandshakeCertificates.Builder().heldCertificate(server, ca.certificate).build()
        return SSLContext.getInstance("TLS", Security.getProvider("Conscrypt"))
            .apply { init(arrayOf(handshake.keyManager), arrayOf(handshake.trustManager), null) }
    }
}
