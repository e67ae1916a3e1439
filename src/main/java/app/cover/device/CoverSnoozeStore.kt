/*
 * Stores a snooze window in shared preferences: startSnooze writes its duration and its start and
 * end timestamps, and clearSnooze removes those same three keys.
 */
package app.cover.device

import com.draroto.core.data.helpers.SharedPreferenceHelper

class CoverSnoozeStore(
    private val sharedPreferenceHelper: SharedPreferenceHelper
) {

    fun startSnooze(snoozeMillis: Long) {
        val now = System.currentTimeMillis()
        sharedPreferenceHelper.put("cover_time_snooze", snoozeMillis)
        sharedPreferenceHelper.put("cover_snooze_start_time", now)
        // The end is the start plus the duration, both taken from one clock read.
        sharedPreferenceHelper.put("cover_snooze_END_time", now + snoozeMillis)
    }

    fun clearSnooze() {
        sharedPreferenceHelper.deleteSavedData("cover_time_snooze")
        sharedPreferenceHelper.deleteSavedData("cover_snooze_start_time")
        sharedPreferenceHelper.deleteSavedData("cover_snooze_END_time")
    }
}
