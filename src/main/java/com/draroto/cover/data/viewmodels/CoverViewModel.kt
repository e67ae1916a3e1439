package com.draroto.cover.data.viewmodels

import androidx.lifecycle.ViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel

/**
 * Passes the home cover switch's changes on as the earn-points toggle event, which the screens
 * showing the cover state observe.
 */
class CoverViewModel(private val earnPointsViewModel: EarnPointsViewModel) : ViewModel() {

    fun onCoverSwitchChanged(isOn: Boolean) {
        if (isOn) earnPointsViewModel.emitToggleOn() else earnPointsViewModel.emitToggleOff()
    }
}
