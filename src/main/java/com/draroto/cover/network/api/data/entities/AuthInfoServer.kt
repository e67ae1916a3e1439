package com.draroto.cover.network.api.data.entities

/**
 * A row of auth_info_server_tb in ServerDatabase: the user id and token the server gave, under an
 * id the database numbers itself.
 */
data class AuthInfoServer(
    val id: Long,
    val userId: String,
    val token: String
)
