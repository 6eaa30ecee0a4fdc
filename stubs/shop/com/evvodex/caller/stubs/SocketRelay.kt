// Stand-in for the shop panel's Socket.IO relay at https://socket.example, which can't be had here.
// Clients join with the query apikeyhash=<md5 of the API key>&type=app|panel; each call-control
// event one side sends reaches the other side's clients with the same hash. netty-socketio speaks
// the protocol; it listens on 127.0.0.2:443 with the shop stand-in's certificate.
package com.evvodex.caller.stubs

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOChannelInitializer
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import io.netty.channel.ChannelPipeline
import io.netty.handler.ssl.SslHandler

object SocketRelay {
    private val events = listOf("take", "reject", "keypad", "mute", "speaker", "stop")
    private var server: SocketIOServer? = null

    private fun SocketIOClient.param(name: String): String? = handshakeData.getSingleUrlParam(name)

    /** Starts the relay once per JVM. */
    @Synchronized
    fun start() {
        if (server != null) return
        val tls = TestTls.sslContext()
        server = SocketIOServer(Configuration().apply { hostname = "127.0.0.2"; port = 443; socketConfig.isReuseAddress = true }).apply {
            setPipelineFactory(object : SocketIOChannelInitializer() {
                override fun addSslHandler(pipeline: ChannelPipeline) {
                    pipeline.addLast(SSL_HANDLER, SslHandler(tls.createSSLEngine().apply { useClientMode = false }))
                }
            })
            addConnectListener { client -> client.param("apikeyhash")?.let { client.joinRoom(it) } }
            for (event in events) addEventListener(event, Map::class.java) { client, data, _ ->
                getRoomOperations(client.param("apikeyhash")).clients
                    .filter { it.param("type") != client.param("type") }
                    .forEach { it.sendEvent(event, data) }
            }
            start()
        }
    }

    /** How many clients of a type ("app" or "panel") are connected with this hash. */
    fun connected(hash: String, type: String): Int =
        server?.allClients?.count { it.param("apikeyhash") == hash && it.param("type") == type } ?: 0
}
