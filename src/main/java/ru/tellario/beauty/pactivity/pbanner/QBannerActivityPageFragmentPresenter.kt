/*
 * Backs one banner page: once a banner is set, it works out that banner's order receipt and can
 * turn the banner's options into a basket entry. setBannerEntity must run before getOrderReceipt
 * or addBannerToBasket, because both read lateinit fields that only it fills. addBannerToBasket
 * logs an analytics event with the banner id, then hands the options to the basket data model.
 */
package ru.tellario.beauty.pactivity.pbanner

import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalytics.Event
import ru.tellario.beauty.pcommon.panalytics.QAnalytics.Params
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pentity.QOrderReceiptEntity
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity

class QBannerActivityPageFragmentPresenter : QBasePresenterInteractor<QBannerActivityPageFragment, QBannerActivityPageFragmentPresenter>() {

    private lateinit var bannerEntity: QBannerEntity
    private lateinit var orderReceiptEntity: QOrderReceiptEntity

    fun setBannerEntity(bannerEntity: QBannerEntity) {
        this.bannerEntity = bannerEntity
        // The receipt is computed once here and cached, so calling this again is the only way to
        // refresh it.
        this.orderReceiptEntity = QDataModel.getModel(QBannerEntityDM::class.java).calcOrderReceipt(this.bannerEntity)
    }

    fun getOrderReceipt() = orderReceiptEntity

    fun addBannerToBasket(): QBasketEntity {
        QAnalytics.trackEvent(
                Event.Banner_Order,
                QAnalyticsBundle()
                        .putLong(Params.Banner, bannerEntity.id!!)
                        .bundle)

        return QDataModel.getModel(QBasketEntityDM::class.java)
                .addToBasket(bannerEntity.bannerOptionEntities
                        .map { bannerOptionEntity ->
                            QWizardOptionEntity(
                                    bannerOptionEntity.optionEntity!!.id!!,
                                    bannerOptionEntity.count)
                        })
    }
}
