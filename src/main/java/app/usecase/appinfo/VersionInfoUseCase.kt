/*
 * Takes an AuthInfoUseCases and keeps a SyncApi, with no body of its own.
 */
package app.usecase.appinfo

import app.api.remote.SyncApi
import app.usecase.auth.AuthInfoUseCases

class VersionInfoUseCase(
    authInfoUseCases: AuthInfoUseCases,
    private val versionRemoteDataSource: SyncApi
)
