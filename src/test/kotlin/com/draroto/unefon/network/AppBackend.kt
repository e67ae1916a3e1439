package com.draroto.unefon.network

import com.draroto.unefon.BackendApp
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import stubs.backend.BackendServer

/** The backend stand-in the app was started against (BackendApp), and the Koin the app started. */
object AppBackend {
    val server: BackendServer get() = BackendApp.backend

    val koin: Koin get() = KoinContextHandler.get()
}
