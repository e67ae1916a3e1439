package com.draroto.cover.architecture.partners

import app.base.core.util.Logger
import com.tapr.sdk.SurveyListener

class TapResearchSurveyListener : SurveyListener {

    override fun onSurveyWallDismissed() {
        Logger.debug("TapResearch. Survey Wall Closed")
    }

    override fun onSurveyWallOpened() {
        Logger.debug("TapResearch. Survey Wall Opened")
    }

}
