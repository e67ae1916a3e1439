/*
 * Holds a DeviceInfo and reads its isSmallScreen once at construction, keeping nothing.
 */
package com.draroto.cover.ui.auth

import androidx.lifecycle.ViewModel
import app.cover.device.DeviceInfo

class DeviceViewModel(private val deviceUtils: DeviceInfo) : ViewModel() {
    init {
        deviceUtils.isSmallScreen
    }
}
