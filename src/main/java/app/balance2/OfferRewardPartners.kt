/*
 * Holds a fixed catalogue of four offer partners, each with its drawable and resource strings, and
 * picks from it the partners the home guide lists under its offer tab. getOfferPartners reads that
 * tab's item ids, matches each to a catalogue entry by the lowercased enum name, and keeps the
 * guide's order before passing the result through filterDisabledPartners.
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

class OfferRewardPartners(private val application: Application) : BaseViewModel() {
    /**
     * Built during construction; getString works here because resources is a getter on the
     * constructor's application rather than a field initialised later.
     */
    private val partnersByType: Map<PartnerType, RewardPartners> = mapOf(
        PartnerType.PLAYTIME to RewardPartners(
            image = DrawableRes.balance_playtime,
            title = getString(StringRes.now),
            rewardPoints = getString(StringRes.rv_duration_offer),
            partnerType = PartnerType.PLAYTIME,
            getString = getString(StringRes.tokens)
        ),
        PartnerType.TAPJOY to RewardPartners(
            image = DrawableRes.balance_taopjoy_offer,
            title = getString(StringRes.now),
            rewardPoints = getString(StringRes.earn_currency),
            partnerType = PartnerType.TAPJOY,
            getString = getString(StringRes.tokens)
        ),
        PartnerType.FYBER to RewardPartners(
            image = DrawableRes.balance_Fyber_offer,
            title = getString(StringRes.now),
            rewardPoints = getString(StringRes.earn_currency),
            partnerType = PartnerType.FYBER,
            getString = getString(StringRes.tokens)
        ),
        PartnerType.IRONSOURCE to RewardPartners(
            image = DrawableRes.balance_iron_offer,
            title = getString(StringRes.now),
            rewardPoints = getString(StringRes.earn_currency),
            partnerType = PartnerType.IRONSOURCE,
            getString = getString(StringRes.tokens)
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

    fun getOfferPartners(guideList: List<HomeTab>): List<RewardPartners> {
        val resultList = mutableListOf<RewardPartners>()
        val partners = getPartners()

        // Uses the first tab of type OFFER; with none, the loop runs zero times and an empty list
        // is returned.
        val offerItems = guideList.find { it.type == TransactionType.OFFER }?.items ?: listOf()
        for (item in offerItems) {
            // Ids match the enum text in lower case, so an item id of tapjoy selects TAPJOY;
            // unmatched ids are skipped and a repeated id adds the same partner twice.
            val partner = partners.find { it.partnerType.toString().lowercase() == item.id }
            if (partner != null) {
                resultList.add(partner)
            }
        }

        filterDisabledPartners(resultList)
        return resultList
    }
}
