/*
 * Holds an order discount: a total amount plus its discount records.
 */
package ru.tellario.beauty.pmodel.pentity

import ru.tellario.beauty.pdatabase.pentity.QDiscountEntity

class QOrderDiscountEntity() {
    var amount = 0

    val discounts: ArrayList<QDiscountEntity> = ArrayList<QDiscountEntity>()
}
