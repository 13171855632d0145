/*
 * Sends the baskets to the server as one order request and passes the server's reply or error
 * straight to the caller's callback. Nothing is written to the local database, so the stored
 * baskets remain after sending.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pentity.QBasketEntity
import ru.tellario.beauty.pserver.plikelike.QServer
import ru.tellario.beauty.pserver.plikelike.pbody.QOrderSendRequestBody
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse

class QOrderEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {
    /**
     * Отправка заказа
     */

    fun sendOrder(basketEntityList: List<QBasketEntity>, callback: QCallback<QOrderResponse, QServerError>) {
        val body = QOrderSendRequestBody(basketEntityList)
        // The wrapper callback does no processing of its own; it only forwards each outcome.
        serverRequest(getServer().api.sendOrder(body), object : QCallback<QOrderResponse, QServerError> {
            override fun onSuccess(result: QOrderResponse) {
                callback.onSuccess(result)
            }

            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }
}
