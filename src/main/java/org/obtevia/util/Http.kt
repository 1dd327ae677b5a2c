package org.obtevia.util

import io.ktor.client.HttpClient
import io.ktor.client.engine.java.Java
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import java.util.concurrent.ConcurrentHashMap

private val clients = ConcurrentHashMap<String, HttpClient>()

/** The program's one HTTP client for [userAgent]; a status of 300 or more throws. */
fun httpClient(userAgent: String): HttpClient = clients.getOrPut(userAgent) {
    HttpClient(Java) {
        expectSuccess = true
        install(UserAgent) { agent = userAgent }
        install(HttpTimeout) { requestTimeoutMillis = 60_000 }
    }
}
