/*
 * Holds a fixed catalogue of three survey partners with their drawables and resource strings, and
 * returns those the home guide lists under its survey tab. getSurveyPartners walks that tab's
 * items in order, keeps the ones whose id equals a partner's lowercased enum text, and hands the
 * list to filterDisabledPartners before returning it.
 */
package app.balance2

import android.app.Application
import android.content.res.Resources
import app.resid.DrawableRes
import app.resid.StringRes
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.ui.helpers.filterDisabledPartners

class SurveyRewardPartners(private val application: Application) : BaseViewModel() {
    /**
     * All three entries share the same title, label and currency strings and differ only in
     * drawable and partner type.
     */
    private val partnersByType: Map<PartnerType, RewardPartners> = mapOf(
        PartnerType.TAPRESEARCH to RewardPartners(
            image = DrawableRes.balance_tap_research,
            title = getString(StringRes.survey_balance),
            rewardPoints = getString(StringRes.take_survey),
            partnerType = PartnerType.TAPRESEARCH,
            getString = getString(StringRes.qa_dollar)
        ),
        PartnerType.THEOREM_REACH to RewardPartners(
            image = DrawableRes.balance_theorem_research,
            title = getString(StringRes.survey_balance),
            rewardPoints = getString(StringRes.take_survey),
            partnerType = PartnerType.THEOREM_REACH,
            getString = getString(StringRes.qa_dollar)
        ),
        PartnerType.POLLFISH to RewardPartners(
            image = DrawableRes.balance_pollfish1,
            title = getString(StringRes.survey_balance),
            rewardPoints = getString(StringRes.take_survey),
            partnerType = PartnerType.POLLFISH,
            getString = getString(StringRes.qa_dollar)
        )
    )

    private val resources: Resources
        get() = application.resources
    private fun getString(stringId: Int): String {
        return resources.getString(stringId)
    }

    private fun getPartners(): List<RewardPartners> {
        return partnersByType.values.toList()
    }

    fun getSurveyPartners(guideList: List<HomeTab>): List<RewardPartners> {
        val resultList = mutableListOf<RewardPartners>()
        val partners = getPartners()

        // The first SURVEY tab wins; if none exists, the result is empty.
        val surveyItems = guideList.find { it.type == TransactionType.SURVEY }?.items ?: listOf()
        for (item in surveyItems) {
            // Only the partner side is lowercased, so an item id of Pollfish matches nothing while
            // pollfish matches POLLFISH.
            val partner = partners.find { it.partnerType.toString().lowercase() == item.id }
            if (partner != null) {
                resultList.add(partner)
            }
        }

        filterDisabledPartners(resultList)
        return resultList
    }
}
