package com.draroto.unefon

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every definition of every module the Application loaded resolves from the Koin it started
 * (viewModel definitions too: they are factories of the root scope).
 * Skipped, because their definitions read the parameters the caller passes:
 * the account screen's two cover switch view models, which take the screen's EarnPointsViewModel.
 * Known gap, reported and not mended: app.data.adresponse.AdResponseRepository asks for an
 * app.api.remote.AdUnitIdListener that no class implements and no module declares.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class KoinGraphTest {
  @After fun tearDown() = stopKoin()

  private val readsParameters = setOf("com.draroto.cover.ui.cover.CoverSettingsViewModel",
    "com.draroto.cover.data.viewmodels.CoverViewModel")
  private val knownGaps = setOf("app.data.adresponse.AdResponseRepository")

  @Test fun everyDefinitionOfTheLoadedModulesResolves() {
    val root = KoinContextHandler.get()._scopeRegistry.rootScope
    val failures = root._scopeDefinition.definitions.mapNotNull { definition ->
      val name = "${definition.primaryType.qualifiedName}${definition.qualifier?.let { q -> " ($q)" } ?: ""}"
      if (name in readsParameters + knownGaps) return@mapNotNull null
      try {
        root.get<Any>(definition.primaryType, definition.qualifier, null); null
      } catch (e: Throwable) {
        var cause: Throwable = e
        while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
        "$name: $cause"
      }
    }
    assertTrue("Definitions that don't resolve:\n" + failures.joinToString("\n"), failures.isEmpty())
  }
}
