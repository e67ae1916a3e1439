/*
 * Wraps one AuthInfo as a Callable that returns that same instance on each call.
 */
package app.usecase.auth

import com.draroto.core.data.entities.AuthInfo
import java.util.concurrent.Callable

class AuthInfoSupplier(private val info: AuthInfo) : Callable<AuthInfo> { override fun call(): AuthInfo = info }
