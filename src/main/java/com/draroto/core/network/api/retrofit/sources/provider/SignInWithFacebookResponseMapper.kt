/*
 * Converts JSONAuthInfo to AuthInfo by copying userId, cohort and isSignUp, setting true fourth,
 * and prefixing the token, so token abc gives "Token abc".
 */
package com.draroto.core.network.api.retrofit.sources.provider

import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.network.api.responses.JSONAuthInfo
import io.reactivex.functions.Function

internal object SignInWithFacebookResponseMapper : Function<JSONAuthInfo, AuthInfo> {

    override fun apply(it: JSONAuthInfo): AuthInfo =
        AuthInfo(
            it.userId,
            "Token ${it.token}",
            it.cohort,
            true,
            it.isSignUp
        )
}
