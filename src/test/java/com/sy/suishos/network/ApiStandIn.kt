package com.sy.suishos.network

import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs the API server's stand-in (stubs/api-server/server.py) for tests, on a free loopback port, and points the
 * app at it through the system property api.base.url. The port stays in that property, so a restart serves the
 * same base URL: the app builds its service once.
 */
object ApiStandIn {
    const val PROPERTY = "api.base.url"
    /**
     * Null before start and after stop.
     */
    private var process: Process? = null
    /**
     * The reader thread adds while tests read, hence a list that is safe to read during writes.
     */
    private val requests = CopyOnWriteArrayList<String>()

    /** Starts the stand-in unless it runs; returns the base URL it serves. */
    @JvmStatic
    fun start(): String {
        val loopback = InetAddress.getLoopbackAddress()
        val url = System.getProperty(PROPERTY)
            ?: ServerSocket(0, 1, loopback).use { "http://${loopback.hostAddress}:${it.localPort}/" }
        // Kept in the property, so later starts and the app see the same base URL.
        System.setProperty(PROPERTY, url)
        if (process?.isAlive == true) return url
        val port = url.substringAfterLast(':').trimEnd('/')
        val server = ProcessBuilder("python3", "stubs/api-server/server.py", port, loopback.hostAddress)
            .redirectErrorStream(true).start()
        process = server
        val ready = CountDownLatch(1)
        thread(isDaemon = true) {
            runCatching { // the stream closes when stop() ends the server
                server.inputStream.bufferedReader().forEachLine {
                    // Lines starting with { are logged requests, a line starting with listening
                    // marks readiness, and any other line is echoed.
                    if (it.startsWith("{")) requests.add(it) else if (it.startsWith("listening")) ready.countDown() else println(it)
                }
            }
        }
        // Ends the Python process when the JVM exits, even if stop was never called.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // Fails when no listening line arrives within 20 seconds.
        check(ready.await(20, TimeUnit.SECONDS)) { "the API stand-in did not start" }
        return url
    }

    /** Stops the stand-in; requests then fail as on a network failure. */
    @JvmStatic
    fun stop() {
        // Waits for the process to end, so the next start or request finds it gone.
        process?.run { destroy(); waitFor() }
        process = null
    }

    /** The requests the stand-in has received, oldest first: one JSON object each (method, path, headers, sign). */
    @JvmStatic
    fun requests(): List<String> = requests.toList()
}
