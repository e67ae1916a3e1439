package app.cover.core.data.network.auth.dao

/**
 * The DAO of ServerDatabase's auth_info_server_tb table (AuthInfoServer rows). Nothing reads or
 * writes the table through it yet, so it declares no queries.
 */
interface AuthInfoServerDao
