/*
 * Turns a basket into the order JSON for sendOrder. Gson writes the property names as they are,
 * hence the snake_case fields. Prices and discounts come from the receipt computed for the basket.
 */
package ru.tellario.beauty.pserver.plikelike.pbody

import java.util.Date
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pmodel.pentity.QOrderReceiptEntity

class QOrderSendRequestBody(basketEntityList: List<QBasketEntity>) {

    val options = ArrayList<HashMap<String, Long>>()
    val source = "android_1.5"

    val total_order: Int
    val discounts: String
    val datetime_start: Date
    val address: String
    val address_lat: Double
    val address_lon: Double

    init {
        // Only the first basket is sent; an empty list throws here.
        val basketEntity = basketEntityList[0]
        val receiptEntity = QOrderReceiptEntity.fromBasket(basketEntity)
        val basketItemEntityList = basketEntity.basketItemList
        basketItemEntityList.forEach { basketItemEntity ->
            val id = basketItemEntity.optionEntity!!.id!!.toLong()
            // Each basket item becomes {"attribute_value": option id, "count": n}.
            options += hashMapOf(
                "attribute_value" to id,
                "count" to basketItemEntity.count.toLong()
            )
        }
        total_order = receiptEntity.finalPrice
        // Discount ids are joined with commas, e.g. ids 3 and 7 give "3,7", and no discounts give
        // "".
        discounts = receiptEntity.discount.discounts.map { it.id }.joinToString(",")
        // Each !! below throws if the basket lacks that field, so date, address and coordinates
        // must be set before building the body.
        datetime_start = basketEntity.date!!
        address = basketEntity.address!!
        address_lat = basketEntity.latitude!!
        address_lon = basketEntity.longitude!!
    }

}
