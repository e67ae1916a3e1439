/*
 * Boots the app from its launcher intent and saves what the first screen shows. Robolectric builds
 * the activity the intent names and the main looper runs. Then the window is drawn into a PNG and
 * its visible texts are listed in screen.txt.
 */
package com.draroto.unefon

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

/**
 * The program's start under Robolectric (README: start command): starts the backend stand-in on
 * 127.0.0.1, boots the Application pointed at it (the "backend_base_url" setting), then the launcher
 * activity the manifest names, lets the main looper run, and writes what the screen shows to
 * target/start/screen.png and target/start/screen.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BackendApp::class)
class StartApp {
  @After fun tearDown() = stopKoin()

  @Test fun start() {
    // The start.out system property picks the folder; mkdirs lets the writes below succeed on a
    // clean tree.
    val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
    if (launch == null) {
      // Without a launcher the run still ends normally, leaving only this note.
      File(out, "screen.txt").writeText("Application ${app.javaClass.name} started; no launcher activity is in the build yet.\n")
      return
    }
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(launch.component!!.className) as Class<Activity>
    val controller = Robolectric.buildActivity(type, launch).setup()
    // Five seconds of main-looper time let posted work finish before the screen is captured.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    val activity = controller.get()
    val root = activity.window.decorView
    // createBitmap rejects a zero width or height, so an unmeasured window still yields a 1×1
    // image.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val texts = mutableListOf<String>()
    collectTexts(root, texts)
    File(out, "screen.txt").writeText("Activity ${activity.javaClass.name}\n" + texts.joinToString("\n") + "\n")
  }

  private fun collectTexts(view: View, texts: MutableList<String>) {
    // A view that is not VISIBLE prunes its whole subtree; blank texts are dropped and the rest
    // keep depth-first order.
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), texts)
  }
}
