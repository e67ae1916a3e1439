/*
 * Wraps one AppInfo as a Callable that returns that same instance on every call.
 */
package app.usecase.appinfo

import com.draroto.core.data.entities.AppInfo
import java.util.concurrent.Callable

class AppInfoSupplier(private val info: AppInfo) : Callable<AppInfo> { override fun call(): AppInfo = info }
