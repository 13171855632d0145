/*
 * Declares the server endpoints relative to the base URL set in QServer, each returning a Retrofit
 * Call that the caller enqueues or executes. Every path asks for JSON through _format=json. POST
 * bodies are serialized by the client's Gson converter.
 */
package ru.tellario.beauty.pserver.plikelike

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pserver.plikelike.pbody.QConfirmCodeRequestBody
import ru.tellario.beauty.pserver.plikelike.pbody.QOrderSendRequestBody
import ru.tellario.beauty.pserver.plikelike.pbody.QRegisterPhoneRequestBody
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse
import ru.tellario.beauty.pserver.plikelike.presponse.QUpdateDataResponse

interface QServerApi {

    /**
     * Registration returns the raw ResponseBody instead of a parsed type, so the caller decides
     * how to read it.
     */
    @POST("1.0/client?_format=json")
    @Headers("Content-Type: application/json")
    fun registerPhone(@Body body: QRegisterPhoneRequestBody): Call<ResponseBody>

    /**
     * Sends the phone and code pair and expects the user entity in reply.
     */
    @POST("1.0/client/verify?_format=json")
    fun verifyCode(@Body body: QConfirmCodeRequestBody): Call<QUserEntity>

    @GET("1.0/client/tutorial?_format=json")
    fun getTutorial(): Call<List<QIntroEntity>>

    @GET("1.0/client?_format=json")
    fun getUser(): Call<QUserEntity>

    @GET("1.0/client/service?_format=json")
    @Headers("Content-Type: application/json")
    fun fetchUpdateData(): Call<QUpdateDataResponse>

    @POST("1.0/client/order?_format=json")
    fun sendOrder(@Body body: QOrderSendRequestBody): Call<QOrderResponse>

}
