/*
 * Logs when the TapResearch survey wall opens or closes; TapResearchManager passes a new instance
 * each time it shows the wall.
 */
package com.draroto.cover.architecture.partners

import app.core.DrarotoLogger as Logger
import com.tapr.sdk.SurveyListener

class TapResearchSurveyListener : SurveyListener {

    override fun onSurveyWallDismissed() {
        Logger.debug("TapResearch. Survey Wall Closed")
    }

    override fun onSurveyWallOpened() {
        Logger.debug("TapResearch. Survey Wall Opened")
    }

}
