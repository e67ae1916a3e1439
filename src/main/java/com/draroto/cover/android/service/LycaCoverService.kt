/*
 * Supplies the text, colour, icon and tap action for the cover notification that CoverService
 * presents, and switches it between active and inactive on local "cover-timer" broadcasts.
 * initialize registers the receiver and points the status store at the injected data source;
 * onDestroy unregisters it, so broadcasts reach the service only between the two calls. Both texts
 * show the saved "old_balance" value. showCover reports auto-resume and hands the intent to
 * ShareHandler, and setStatus persists each RunState.
 */
package com.draroto.cover.android.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.model.state.RunState
import app.data.store.ProcessStateStore
import app.analytics.events.EventTracker
import app.core.DrarotoLogger.error as logThrowable
import app.resid.ColorRes
import app.resid.StringRes
import app.contract.AppSettings
import app.contract.ShareHandler
import com.draroto.core.business.service.cover.CoverService
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.source.local.SPCoverServiceLocalDataSource
import com.draroto.cover.ui.account.AccountActivity
import java.text.NumberFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LycaCoverService : CoverService(), CoroutineScope {


  /**
   * Coroutines started by launch, such as snoozeCoverTimer, run on this main-thread scope.
   */
  private val scope: CoroutineScope = MainScope()
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  private val dataSource: SPCoverServiceLocalDataSource by inject()
  private val triggerEventUseCase: EventTracker by inject()
  private val prefHelper: SharedPreferenceHelper by inject()

  private val coverConfig: AppSettings by inject()
  private val intentHandler: ShareHandler by inject()


  /**
   * Stays null until initialize runs; while it is null, setStatus saves nothing.
   */
  private var statusStore: ProcessStateStore? = null

  override fun initialize() {
    //Register broadcast receiver
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(broadCastReceiver, IntentFilter("cover-timer"))

    statusStore = dataSource
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver)
    super.onDestroy()
  }

  fun snoozeCoverTimer() = launch {
    updateNotificationInactive()
  }

  private val broadCastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      when (intent?.action) {
        "cover-timer" -> {
          // With should_update_text set, the should_show_cover preference (default false) picks
          // the active or inactive text. Without it the timer is snoozed, which also leads to the
          // inactive state, but through a coroutine.
          if (intent.getBooleanExtra("should_update_text", false)) {
            val showCover = prefHelper["should_show_cover", false]
            if (showCover) {
              updateNotificationActive()
            } else {
              updateNotificationInactive()
            }
          } else {
            snoozeCoverTimer()
          }
        }
      }
    }
  }


  override val colorRes: Int
    get() = ContextCompat.getColor(this, ColorRes.notificationColor)

  /**
   * The balance is formatted with the default locale's grouping, so 12345 becomes "12,345" in a US
   * locale; 0 is the default passed to the lookup.
   */
  override val activeText: String?
    get() = String.format(
        getString(StringRes.activeNotificationDescription),
        NumberFormat.getInstance().format(prefHelper["old_balance", 0])
    )

  override val channelName: String
    get() = getString(StringRes.notificationChannelName)

  override val inactiveText: String?
    get() = String.format(
        getString(StringRes.inactiveNotificationDescription),
        NumberFormat.getInstance().format(prefHelper["old_balance", 0])
    )

  override val subText: String?
    get() = coverConfig.appDisplayName

  override val contentTitle: String?
    get() = coverConfig.appDisplayName

  override val contentIntent: PendingIntent
    get() {
      val intent = Intent(this, AccountActivity::class.java)
      return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

  override val smallIconRes: Int
    get() = coverConfig.notificationIcon


  override fun showCover(
      context: Context,
      intent: Intent,
      startCover: Boolean,
      currentTime: Long
  ) {
    // Only an auto-started cover is tracked, but the intent is handed to ShareHandler in both
    // cases.
    if (startCover) triggerEventUseCase.trackOption(
        option = "opt_cover",
        eventName = "auto_resume_cover"
    )
    intentHandler.handleIntent(intent)
  }


  override fun setStatus(status: RunState) {
    try {
      // A false result from save is logged. A null store yields null, which is not false, so
      // nothing is logged. Exceptions are logged and swallowed, so a status change never throws
      // out of here.
      if (statusStore?.save(status) == false)
        logThrowable("LycaCoverService.onServiceStatusChanged Error")
    } catch (e: Exception) {
      logThrowable("LycaCoverService.onServiceStatusChanged Error: ${e.localizedMessage}")
    }
  }
}
