/*
 * Reads promo banners from the local database and turns a banner's option list into wizard
 * options, which QOrderReceiptEntity then prices as a receipt. Nothing here writes to the database
 * or the server.
 */
package ru.tellario.beauty.pmodel.pdm

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QBannerEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QBannerEntity
import ru.tellario.beauty.pmodel.pentity.QOrderReceiptEntity
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QBannerEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Получение списка промо-баннеров
     */

    fun getBannerEntities(): List<QBannerEntity> {
        return getDatabase().getDao(QBannerEntityDAO::class.java).getBannerEntities()
    }

    /**
     * Получение промо-банера по Id
     */

    fun getBannerById(id: Long): QBannerEntity? {
        return getDatabase().getDao(QBannerEntityDAO::class.java).getBannerById(id)
    }

    /**
     * Считаем заказ для промо-баннера
     */

    fun calcOrderReceipt(bannerEntity: QBannerEntity): QOrderReceiptEntity {
        // The receipt is built from the same list that getOrderOptions returns, so both give the
        // same options for a banner.
        return QOrderReceiptEntity.fromWizardOptions(getOrderOptions(bannerEntity))
    }

    /**
     * Получаем нужные компоненты для того, чтоб посчитать продукт опций выбора
     */

    fun getOrderOptions(bannerEntity: QBannerEntity): ArrayList<QWizardOptionEntity> {
        val list: ArrayList<QWizardOptionEntity> = ArrayList()
        for (option in bannerEntity.bannerOptionEntities) {
            // Each banner option must have an option entity with a non-null id, or !! throws. The
            // count is copied unchanged, so a banner with two options yields two wizard options.
            list.add(QWizardOptionEntity(option.optionEntity!!.id!!, option.count))
        }
        return list
    }
}
