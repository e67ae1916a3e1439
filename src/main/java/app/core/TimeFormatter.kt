/*
 * Converts minute counts into zero-padded hour and minute text, parses year-month-day dates and
 * formats the current time. Each call builds a fresh SimpleDateFormat.
 */
package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatter {
  fun parseDate(date: String) = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!

  fun formatDuration(minutes: Int): String {
    val hours = TimeUnit.MINUTES.toHours(minutes.toLong())
    return String.format("%02d:%02d", hours, minutes - TimeUnit.HOURS.toMinutes(hours))
  }

  fun formatHours(minutes: Int) =
      String.format("%02d", TimeUnit.MINUTES.toHours(minutes.toLong()).toInt())

  /**
   * This takes the minutes left after whole hours by parsing the text from formatHours back into a
   * number. For example, 135 gives "02", then 135 - 120 = "15".
   */
  fun formatMinutes(minutes: Int) =
      String.format("%02d", minutes - TimeUnit.HOURS.toMinutes(formatHours(minutes).toLong()).toInt())

  fun currentTimestamp(): String =
      SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(Date())
}
