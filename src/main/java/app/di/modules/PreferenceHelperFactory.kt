/*
 * Returns a SharedPreferenceHelper over the app's private SharedPreferences file named "APP_PREF",
 * opened through the Koin Android context.
 */
package app.di.modules

import android.content.Context
import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object PreferenceHelperFactory : (Scope, ParametersHolder) -> SharedPreferenceHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferenceHelper =
        SharedPreferenceHelper(
            scope.androidContext().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE),
        )
}
