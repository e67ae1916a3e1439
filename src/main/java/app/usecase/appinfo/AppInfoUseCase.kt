package app.usecase.appinfo

import com.draroto.core.data.entities.AppInfo
import app.core.CryptoUtils as Generator
import app.data.store.AppInfoStore
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class AppInfoUseCase(
    private val appInfoLocalDataSource: AppInfoStore
) {

    private fun createAppInfo(): Single<AppInfo> {
        // Generator.newUuid() runs whenever getAppInfo builds its chain, even when a stored AppInfo
        // is found later.
        val appId = Generator.newUuid()

        return Single.just(AppInfo(appId))
            .flatMap {
                // The AppInfo is emitted only after the save completes, and a save error fails the
                // Single.
                appInfoLocalDataSource.save(it)
                    .toSingle(AppInfoSupplier(it))
            }
    }

    // Falls back to a newly generated and stored AppInfo when none is stored yet
    fun getAppInfo(): Single<AppInfo> = appInfoLocalDataSource.get()
        .switchIfEmpty(createAppInfo())
        .subscribeOn(Schedulers.io())
}
