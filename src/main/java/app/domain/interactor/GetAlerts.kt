/*
 * Fetches the ten most recent transactions, ordered by the "-received" key, stores them through
 * the alert DAO and returns only those not already stored, mapped to domain alerts. Credentials
 * come from shared preferences. Every failure is returned as a StoreResponse error rather than
 * thrown.
 */
package app.domain.interactor

import app.challenge.data.TransactionMapper
import app.data.dao.AlertDao
import app.navigation.UseCase
import app.remote.api.ApiService
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.domain.model.Alert
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case that fetches the latest received transactions, stores them locally
 * and returns the ones that were not stored before as alerts.
 */
class GetAlerts (
    private val api: ApiService,
    private val dao: AlertDao,
    private val preferences: SharedPreferenceHelper
) : UseCase<StoreResponse<List<Alert>>, /* IN */ Any>() {

    private val mapper = TransactionMapper()

    override suspend fun run(params: Any): StoreResponse<List<Alert>> = withContext(Dispatchers.IO) {
        try {
            val token = preferences.get("auth_info_token_key", null)
            val userId = preferences.get("auth_info_user_id_key", null)
            // A missing token or user id throws IllegalArgumentException, which the catch below
            // turns into an Error response.
            require(token != null && userId != null) { "Missing Authorization token or user id." }

            val result = api.getTransactions(token, userId, 10, 0, "-received")

            val alerts = if (result.results.isEmpty()) emptyList() else {
                // Stored alerts are loaded before the insert, so the check below compares only
                // against rows saved by earlier calls.
                val existing = dao.loadAlerts(userId)
                val transactions = result.results.map { mapper.toEntity(it) }
                dao.insertAlerts(transactions)

                // With an empty local store nothing counts as a new alert
                if (existing.isNotEmpty()) {
                    // Uses contains, so a transaction counts as unread only when no stored entity
                    // is equal to it.
                    val unread = transactions.filter { existing.contains(it).not() }
                    // Each unread entity is matched back to its API result by id; single throws
                    // when that id matches no result or more than one, which also ends in the
                    // Error response.
                    unread.map { t -> result.results.single { it.id == t.id } }.map { mapper.toDomain(it) }
                } else emptyList()
            }

            StoreResponse.Data(value = alerts, origin = ResponseOrigin.Fetcher)
        } catch (e: Exception) {
            return@withContext StoreResponse.Error.Exception(error = e, origin = ResponseOrigin.Fetcher)
        }

    }
}
