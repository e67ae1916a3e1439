/*
 * Runs the one-time startup of the app process. Collaborators come lazily through Koin, and
 * initialize sets up error handling, SDKs, WorkManager, local storage and feature flags in a fixed
 * order. The AppState.navigationEnabled flag makes later calls return early once the first run has
 * passed its guards. A process whose name contains "adjoe" is left alone. Screen size and carrier
 * name are stored into fields during initialize, and initDeviceParams then reports them, so it
 * must run after they are captured.
 */
package app.delegate

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.work.Configuration
import androidx.work.WorkManager
import app.contract.AnalyticsTracker
import app.contract.AppSettings
import app.contract.NavigationHost
import app.contract.ShareHandler
import app.core.DrarotoLogger as AppLogger
import app.core.DrarotoLocalData as LocalStorage
import app.core.RewardsViewModel
import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.data.device.DeviceIdSender as AdvertisingIdSender
import app.cover.device.DeviceInfo
import app.flags.FeatureFlags
import app.flags.feature.AppFeature
import com.draroto.core.amazonaws.AWSMobileClient
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.notifications.onesignal.OneSignalNotificationHandler
import com.draroto.cover.android.work.CoverWorkerFactory
import com.onesignal.OneSignal
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel
import com.tapr.sdk.TapResearch
import io.reactivex.exceptions.UndeliverableException
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.fingerprintjs.android.fingerprint.Configuration as FingerprintConfiguration
import com.fingerprintjs.android.fingerprint.FingerprinterFactory
import com.fingerprintjs.android.fingerprint.signal_providers.StabilityLevel
import com.jakewharton.threetenabp.AndroidThreeTen
import io.reactivex.plugins.RxJavaPlugins
import org.koin.core.KoinComponent
import org.koin.core.inject

class AppDelegate : KoinComponent {
  private val timeFormatter: RewardsViewModel by inject()
  private val analytics: AnalyticsLogger by inject()
  private val eventLogger: EventTracker by inject()
  private val sharedPreferenceHelper: SharedPreferenceHelper by inject()
  private val deviceInfo: DeviceInfo by inject()
  private val workConfig: CoverWorkerFactory by inject()
  private val sdkController: AnalyticsTracker by inject()
  private val appConfig: AppSettings by inject()
  private val oneSignalConfig: ShareHandler by inject()
  private val statsStore: AdvertisingIdSender by inject()
  private val sdkSettings: NavigationHost by inject()

  /**
   * Filled from TelephonyManager inside initialize, and stays empty until then.
   */
  private var carrierName = ""
  /**
   * Written in place by getRealSize during initialize, then read for the screen diagonal.
   */
  private val screenSize = Point()

  companion object {
    // This is false until initialize copies appConfig.isDebugMode.
    var isDebugMode: Boolean = false
      private set
  }

  /**
   * Launches on GlobalScope with the IO dispatcher, so the send is not tied to any lifecycle and
   * initialize does not wait for it.
   */
  private fun fetchDeviceAaid() {
    GlobalScope.launch(Dispatchers.IO) {
      statsStore.sendDeviceIdToServer()
    }
  }

  /**
   * From Android P the public API is used. Earlier versions reflectively call a static method on
   * ActivityThread: currentProcessName from API 18, currentPackageName below that. Any reflection
   * failure is rethrown as RuntimeException, which aborts initialize.
   */
  private val currentProcessName: String?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Application.getProcessName()
    } else {
      try {
        val activityThread = Class.forName("android.app.ActivityThread")
        val method = activityThread.getDeclaredMethod(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
              "currentProcessName" else "currentPackageName")
        method.invoke(null).toString()
      } catch (e: ClassNotFoundException) {
        throw RuntimeException(e)
      } catch (e: NoSuchMethodException) {
        throw RuntimeException(e)
      } catch (e: IllegalAccessException) {
        throw RuntimeException(e)
      } catch (e: InvocationTargetException) {
        throw RuntimeException(e)
      }
    }

  /**
   * Creates the AWS mobile client from appConfig only if it is not already created, then starts a
   * Pinpoint session on the default client.
   */
  private fun initPinpoint(application: Application) {
    AWSMobileClient.initializeMobileClientIfNecessary(application, appConfig)
    AWSMobileClient.defaultMobileClient()
        .pinpointManager
        .sessionClient
        .startSession()
  }

  private fun initFingerprint(application: Application) {
    val configuration = FingerprintConfiguration(3)
    val fpManager = FingerprinterFactory.getInstance(application, configuration)
    // Both results arrive later through callbacks and are written into AppState.pageTitle and
    // AppState.pageSubtitle rather than returned.
    fpManager.getFingerprint(StabilityLevel.UNIQUE) { fingerprintResult ->
      AppState.pageTitle = fingerprintResult.fingerprint
    }
    fpManager.getDeviceId { userInfo ->
      AppState.pageSubtitle = userInfo.deviceId
    }
  }

  /**
   * The open handler is built from the injected collaborators. The SDK then gets the context, the
   * app id and the handler, in that order.
   */
  private fun initOneSignal(application: Application) {
    val handler = OneSignalNotificationHandler(application, timeFormatter,
        eventLogger, oneSignalConfig)
    OneSignal.initWithContext(application)
    OneSignal.setAppId(appConfig.oneSignalAppId)
    OneSignal.setNotificationOpenedHandler(handler)
  }

  /**
   * Logs only errors, requests HTTPS only, and is keyed by the publisher id from appConfig.
   */
  private fun initSmaato(application: Application) {
    val initConfig = Config.builder()
        .setLogLevel(LogLevel.ERROR)
        .setHttpsOnly(true)
        .build()
    SmaatoSdk.init(application, initConfig, appConfig.smaatoPublisherId)
  }

  /**
   * UndeliverableException, which RxJava raises when an error has no subscriber left to receive
   * it, is only logged. Every other error goes to the current thread's uncaught exception handler.
   */
  private fun initRxErrorHandler() {
    RxJavaPlugins.setErrorHandler { e ->
      if (e is UndeliverableException) {
        AppLogger.error("Error caught: ${e.message}")
      } else {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, e)
      }
    }
  }

  private fun initDeviceParams(application: Application) {
    // The "Z" pattern gives the current offset of the default time zone, for example +0530.
    val timeZone = SimpleDateFormat("Z", Locale.getDefault()).format(System.currentTimeMillis())
    val displayMetrics = application.resources.displayMetrics

    analytics.logKeyValue("timezone", timeZone)
    analytics.logKeyValue("carrier", carrierName)

    // Relies on screenSize already being filled by getRealSize; otherwise the Point stays 0 by 0.
    analytics.logKeyValue("screen_size", deviceInfo.getScreenDiagonalInches(displayMetrics, screenSize))
    analytics.logKeyValue("screen_dp", deviceInfo.getScreenSizeDp(displayMetrics))
    analytics.logKeyValue("screen_resolution", deviceInfo.getScreenResolution(
        displayMetrics))
    analytics.logKeyValue("ip_address", deviceInfo.getIpAddress())
  }

  /**
   * The Rx error handler is installed on every call, even when a previous call already ran the
   * setup.
   */
  fun initialize(applicationContext: Application) {
    initRxErrorHandler()
    if (AppState.navigationEnabled) {
      return
    }
    // Skip initialization inside the adjoe process
    val processName = currentProcessName
    if (processName?.contains("adjoe") == true) {
      return
    }
    // Set before the remaining steps, so a repeated call returns early even if a later step threw.
    AppState.navigationEnabled = true

    isDebugMode = appConfig.isDebugMode

    AppState.graphNavigation = sdkSettings

    initPinpoint(applicationContext)
    AndroidThreeTen.init(applicationContext)

    TapResearch.configure(appConfig.tapResearchApiToken, applicationContext)

    // Opens a session, initializes the SDK inside it and closes the session right away.
    sdkController.startSession(applicationContext)
    sdkController.initSdk(applicationContext)
    sdkController.endSession()

    // Captures the real display size and the network operator name into fields that
    // initDeviceParams reads below.
    val telephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    windowManager.defaultDisplay.getRealSize(screenSize)
    carrierName = telephonyManager.networkOperatorName

    // Gives WorkManager the injected factory for creating workers. WorkManager accepts this manual
    // initialize only once per process.
    val config = Configuration.Builder()
        .setWorkerFactory(workConfig)
        .build()
    WorkManager.initialize(applicationContext, config)

    initSmaato(applicationContext)

    SmaatoSdk.setGPSEnabled(true)

    LocalStorage.initLocalStorage(applicationContext)
    initOneSignal(applicationContext)
    initFingerprint(applicationContext)
    fetchDeviceAaid()

    initDeviceParams(applicationContext)
    // Flags are loaded from shared preferences together with the debug setting, and the
    // STRICT_MODE check below depends on this having run first.
    FeatureFlags.initialize(sharedPreferenceHelper.getSharedPrefs(), appConfig.isDebugMode)
    fetchDeviceAaid()
    // When enabled, StrictMode detects all thread and VM violations and only logs them.
    if (FeatureFlags.isFeatureEnabled(AppFeature.STRICT_MODE)) {
      StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder()
          .detectAll()
          .penaltyLog()
          .build())
      StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder()
          .detectAll()
          .penaltyLog()
          .build())
    }
  }
}
