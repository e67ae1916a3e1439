/*
 * Builds a SyncTransactionsUseCase from nine scope lookups: auth info, the transaction store and
 * remote API, the balance update, delete and read use cases, shared preferences, the Android
 * context and an ErrorMapper. ErrorMapper and DeleteTransactionUseCase are the types that
 * ConfigLoaderFactory and SyncControllerFactory construct. DeleteTransactionUseCase itself needs
 * UpdateBalanceUseCase, so this one sync use case reaches that type through two paths.
 */
package app.di.modules

import app.api.remote.TransactionApi
import app.balance.GetBalanceUseCase
import app.balance.UpdateBalanceUseCase
import app.cover.device.ErrorMapper
import app.data.mapping.rewarded.DeleteTransactionUseCase
import app.data.mapping.rewarded.SyncTransactionsUseCase
import app.data.store.TransactionStore
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal class SessionManagerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, SyncTransactionsUseCase> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): SyncTransactionsUseCase {
        return SyncTransactionsUseCase(
            scope.get<AuthInfoUseCases>(),
            scope.get<TransactionStore>(),
            scope.get<TransactionApi>(),
            scope.get<UpdateBalanceUseCase>(),
            scope.get<DeleteTransactionUseCase>(),
            scope.get<GetBalanceUseCase>(),
            scope.get<SharedPreferenceHelper>(),
            scope.androidContext(),
            scope.get<ErrorMapper>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, SyncTransactionsUseCase> =
            SessionManagerFactory()
    }
}
