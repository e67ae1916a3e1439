/*
 * Builds a RedeemRewardUseCase. Its redemption provider comes from
 * RFRedemptionProvider.getInstance over a DefaultUserApi created right here. The auth and
 * save-transaction use cases come from the Koin scope.
 */
package app.di.modules

import app.contract.AppSettings
import app.cover.device.DeviceInfo
import app.usecase.auth.AuthInfoUseCases
import app.rewards.data.RedeemRewardUseCase
import app.data.mapping.rewarded.SaveTransactionUseCase
import com.draroto.core.network.api.retrofit.client.DefaultUserApi
import com.draroto.core.network.api.retrofit.sources.provider.RFRedemptionProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object RedemptionRepositoryFactory : (Scope, ParametersHolder) -> RedeemRewardUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RedeemRewardUseCase {
        // The DefaultUserApi is constructed by hand on every call rather than resolved from Koin,
        // using the Android context, DeviceInfo and AppSettings.
        val api = DefaultUserApi(
            context = scope.androidContext(),
            deviceUtils = scope.get(DeviceInfo::class, null, null),
            config = scope.get(AppSettings::class, null, null),
        )

        return RedeemRewardUseCase(
            authInfoUseCases = scope.get(AuthInfoUseCases::class, null, null),
            redemptionProvider = RFRedemptionProvider.getInstance(userApi = api),
            saveTransactionUseCase = scope.get(SaveTransactionUseCase::class, null, null),
        )
    }
}
