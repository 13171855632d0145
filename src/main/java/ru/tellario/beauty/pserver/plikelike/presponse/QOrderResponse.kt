/*
 * Gson fills this from JSON keys "id" and "payment_url"; missing keys leave the initial values.
 */
package ru.tellario.beauty.pserver.plikelike.presponse

import com.google.gson.annotations.SerializedName

class QOrderResponse {

    @SerializedName("id")
    var orderId: Int = 0


    @SerializedName("payment_url")
    var paymentUrl: String = ""
}
