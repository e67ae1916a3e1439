package app.cover.core.data.network.auth.dao;

/**
 * Access to the auth_info_server_tb table of ServerDatabase. Nothing reads or writes the table
 * through it yet; ServerDatabase only clears it.
 */
public interface AuthInfoServerDao {
}
