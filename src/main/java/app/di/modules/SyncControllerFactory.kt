/*
 * Builds a DeleteTransactionUseCase from the transaction store, AuthInfoUseCases and
 * UpdateBalanceUseCase, all resolved from the Koin scope; definition parameters are unused.
 */
package app.di.modules

import app.balance.UpdateBalanceUseCase
import app.data.mapping.rewarded.DeleteTransactionUseCase
import app.data.store.TransactionStore
import app.usecase.auth.AuthInfoUseCases
import org.koin.core.scope.Scope

internal class SyncControllerFactory : Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeleteTransactionUseCase> {
    override fun invoke(scope: Scope, params: org.koin.core.parameter.DefinitionParameters): DeleteTransactionUseCase {
        // SessionManagerFactory resolves this use case for SyncTransactionsUseCase, so any lookup
        // that fails here also fails that larger construction.
        return DeleteTransactionUseCase(
            scope.get<TransactionStore>(),
            scope.get<AuthInfoUseCases>(),
            scope.get<UpdateBalanceUseCase>()
        )
    }

    companion object {
        val instance: Function2<Scope, org.koin.core.parameter.DefinitionParameters, DeleteTransactionUseCase> =
            SyncControllerFactory()
    }
}
