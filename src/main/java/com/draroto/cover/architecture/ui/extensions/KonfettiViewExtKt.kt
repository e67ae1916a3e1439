package com.draroto.cover.architecture.ui.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import app.cover.device.DeviceInfo
import app.resid.ColorRes
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

/**
 * Extension function for playing confetti on this [KonfettiView] while accepting a [context]
 * to retrieve the confetti color schemes and [deviceUtils] to execute the device's vibration.
*/
fun KonfettiView.show(context: Context, deviceUtils: DeviceInfo) {
    // Direction 0 to 359 degrees spreads particles all around. Each particle gets a speed between
    // 2 and 10 and fades out over 2000 ms.
    build().apply {
        addColors(ContextCompat.getColor(context, ColorRes.confettiColorA), ContextCompat.getColor(context, ColorRes.confettiColorB), ContextCompat.getColor(context, ColorRes.confettiColorC))
        setDirection(0.0, 359.0)
        setSpeed(2f, 10f)
        setFadeOutEnabled(true)
        setTimeToLive(2000L)
        addShapes(Shape.Square, Shape.Circle)
        addSizes(Size(12), Size(16, 6f))
        // Origin is centered horizontally, a third down the view: x=0, width=1080, height=600
        // gives (540, 200).
        setPosition(x + width / 2, y + height / 3)
        // All 200 particles are emitted in one burst.
        burst(200)
    }
    deviceUtils.vibrate()
}
