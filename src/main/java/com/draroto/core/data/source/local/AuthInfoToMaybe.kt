/*
 * Passes an AuthInfo on as a one-value Maybe only when its user id, token and cohort are all
 * filled in; otherwise it completes empty.
 */
package com.draroto.core.data.source.local

import com.draroto.core.data.entities.AuthInfo
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function

internal object AuthInfoToMaybe : Function<AuthInfo, MaybeSource<out AuthInfo>> {
    override fun apply(authInfo: AuthInfo): MaybeSource<out AuthInfo> {
        // One blank field, for example only the token, drops the whole record.
        return if (authInfo.userId.isNotEmpty() && authInfo.token.isNotEmpty() && authInfo.cohort.isNotEmpty()) {
            Maybe.just(authInfo)
        } else {
            Maybe.empty()
        }
    }
}
