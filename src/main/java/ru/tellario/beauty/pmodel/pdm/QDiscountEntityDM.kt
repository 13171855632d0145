/*
 * Works out the best discount for a set of chosen options. It first keeps the stored discounts
 * whose options are all chosen. It then searches combinations of those whose option sets do not
 * overlap and picks the one with the largest total. The search is recursive and passes down the
 * options already claimed.
 */
package ru.tellario.beauty.pmodel.pdm

import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QDiscountEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QDiscountEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pmodel.pentity.QOrderDiscountEntity
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QDiscountEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {

    /**
     * Получение списка скидок
     */

    fun getDiscountEntities(): List<QDiscountEntity> {
        return getDatabase().getDao(QDiscountEntityDAO::class.java).getAll()
    }

    /**
     * Считаем скидку для набора опций
     */

    fun calcOrderDiscount(orderOptions: List<QWizardOptionEntity>): QOrderDiscountEntity {
        val discountEntities: ArrayList<QDiscountEntity> = findApplicableDiscounts(orderOptions)
        val diffFound: ArrayList<QOptionEntity> = ArrayList()
        // diffFound starts empty because no option has been claimed yet at the top of the search.
        return findMaxOrderDiscount(discountEntities, diffFound)
    }

    /**
     * Находим подходящие скидки
     */

    private fun findApplicableDiscounts(wizardOptions: List<QWizardOptionEntity>): ArrayList<QDiscountEntity> {
        val resultList = ArrayList<QDiscountEntity>()
        // With no chosen options the result is empty. Otherwise a discount that lists no options
        // passes, because it has nothing to miss.
        if (wizardOptions.isNotEmpty()) {
            for (discountEntity in getDiscountEntities()) {
                var applicable = true
                for (option in discountEntity.optionEntities) {
                    var contains = false
                    for (wizardOption in wizardOptions) {
                        // Options match by id only, so a chosen option given twice counts once.
                        if (wizardOption.optionId == option.id) {
                            contains = true
                            break
                        }
                    }
                    if (!contains) {
                        applicable = false
                        break
                    }
                }
                if (applicable) {
                    resultList.add(discountEntity)
                }
            }
        }
        return resultList
    }

    /**
     * Ищем максимальный набор скидок для опций
     */

    private fun findMaxOrderDiscount(discountEntities: ArrayList<QDiscountEntity>, diffFound: ArrayList<QOptionEntity>): QOrderDiscountEntity {
        // Returned unchanged when no remaining discount fits, which ends the branch.
        var maxOrderDiscountEntity = QOrderDiscountEntity()
        for (discountEntity in discountEntities) {
            var diff = false
            for (optionEntity in discountEntity.optionEntities) {
                if (diffFound.contains(optionEntity)) {
                    diff = true
                    break
                }
            }
            if (!diff) {
                // Each branch claims its options in its own copy, so sibling branches still see
                // only the options claimed above them.
                val branchFound = ArrayList(diffFound).apply { addAll(discountEntity.optionEntities) }
                val newArrayList = ArrayList(discountEntities)
                newArrayList.remove(discountEntity)
                val orderDiscountEntity = findMaxOrderDiscount(newArrayList, branchFound)
                // Each call returns its own result object, so adding this discount's amount and
                // entry to it leaves sibling branches untouched. The discount value must be
                // non-null.
                orderDiscountEntity.amount += discountEntity.discount!!
                orderDiscountEntity.discounts.add(discountEntity)

                // Strict > keeps the first best branch on a tie. Example: A{1,2}=10, B{2,3}=15 and
                // C{3}=7, with options 1, 2 and 3 chosen. A then C gives 17, B alone gives 15, and
                // C then A gives 17 again, so the A branch wins.
                if (orderDiscountEntity.amount > maxOrderDiscountEntity.amount) {
                    maxOrderDiscountEntity = orderDiscountEntity
                }
            }
        }
        return maxOrderDiscountEntity
    }

}
