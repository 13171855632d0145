/*
 * Builds an order receipt by summing price and duration over chosen options, multiplying each
 * option's unit price and duration by its count, and attaching a discount from the discount data
 * model. Both factories look up each option by id through the shared data model registry. The
 * basket path first converts its items into wizard option entries, so the discount calculation
 * gets the same input shape as the wizard path.
 */
package ru.tellario.beauty.pmodel.pentity

import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QDiscountEntityDM
import ru.tellario.beauty.pmodel.pdm.QOptionEntityDM

class QOrderReceiptEntity(val price: Int, val duration: Int, val discount: QOrderDiscountEntity) {
    /**
     * Computed on each read; for example, price 1500 with discount amount 300 gives 1200.
     */
    val finalPrice: Int get() {
        return price - discount.amount;
    }

    companion object {
        fun fromWizardOptions(wizardOptions: ArrayList<QWizardOptionEntity>): QOrderReceiptEntity {
            var price: Int = 0
            var duration: Int = 0
            for (wizardOptionEntity in wizardOptions) {
                val optionId = wizardOptionEntity.optionId

                val optionDM: QOptionEntityDM =
                    QDataModel.getModel(
                        QOptionEntityDM::class.java
                    ) as QOptionEntityDM
                val optionEntity: QOptionEntity = optionDM.getOptionEntityById(optionId)!!
                // Throws if the option id is unknown or the option has no price; for example,
                // count 2 at price 700 adds 1400.
                price += wizardOptionEntity.count * optionEntity.price!!
                duration += wizardOptionEntity.count * optionEntity.duration

            }

            val discountDM : QDiscountEntityDM =  QDataModel.getModel(QDiscountEntityDM::class.java) as QDiscountEntityDM
            val discountEntity : QOrderDiscountEntity = discountDM.calcOrderDiscount(wizardOptions)

            return QOrderReceiptEntity(price, duration, discountEntity)
        }

        fun fromBasket(basketEntity: QBasketEntity): QOrderReceiptEntity {
            var price: Int = 0
            var duration: Int = 0
            for (basketItemEntity in basketEntity.basketItemList) {
                val optionDM: QOptionEntityDM =
                    QDataModel.getModel(
                        QOptionEntityDM::class.java
                    ) as QOptionEntityDM
                val optionEntity: QOptionEntity =
                    optionDM.getOptionEntityById(basketItemEntity.optionEntity!!.id!!)!!
                price += basketItemEntity.count * optionEntity.price!!
                duration += basketItemEntity.count * optionEntity.duration

            }

            val discountDM : QDiscountEntityDM =  QDataModel.getModel(QDiscountEntityDM::class.java) as QDiscountEntityDM
            // Rebuilds the basket items as id-and-count pairs, sized to the item list, because the
            // discount calculation takes wizard option entries.
            val wozEntities = ArrayList<QWizardOptionEntity>(basketEntity.basketItemList.size)
            for (be in basketEntity.basketItemList) {
                wozEntities.add(QWizardOptionEntity(be.optionEntity!!.id!!, be.count))
            }
            val discountEntity : QOrderDiscountEntity = discountDM.calcOrderDiscount(wozEntities)

            return QOrderReceiptEntity(price, duration, discountEntity)
        }
    }
}
