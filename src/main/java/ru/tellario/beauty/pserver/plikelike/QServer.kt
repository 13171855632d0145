/*
 * Builds the single Retrofit client that the app uses to call the server. Every request passes
 * through body logging and then through an interceptor. The interceptor opens the user data model,
 * adds the stored token as the Like-Client-Auth header and logs the user out if the server answers
 * 403. It then closes the model. Gson parses dates with the shared pattern from QDateUtils. The
 * companion builds image URLs against the same base URL from resources.
 */
package ru.tellario.beauty.pserver.plikelike

import com.google.gson.GsonBuilder
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.putils.QDateUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.tellario.beauty.R
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

class QServer {

    @JvmField val api: QServerApi

    init {
        // Логирование запросов
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Запросы
        val httpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor { chain ->
                    val original = chain.request()
                    val requestBuilder = original.newBuilder()
                    // Подстовляем токен
                    val dataModel = QDataModel.getModel(QUserEntityDM::class.java, true)
                    dataModel.getUser()?.token?.let { requestBuilder.header("Like-Client-Auth", it) }
                    val request = requestBuilder.build()
                    // If the call throws, the model is closed before rethrowing; otherwise it
                    // stays open for the 403 check and is closed once below.
                    val response = try { chain.proceed(request) } catch (e: Throwable) { dataModel.close(); throw e }
                    // В случае ошибке авторизации разлогиниваем
                    if (response.code() == 403) {
                        // Logout runs while the model is still open, because close() comes after
                        // it.
                        dataModel.logout()
                    }
                    dataModel.close()
                    response
                }
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
        val gson = GsonBuilder()
                .setDateFormat(QDateUtils.dateTimePattern)
                .create()
        // Retrofit tries converter factories in the order they were added, so scalars handles
        // String and primitive bodies first and everything else falls through to Gson.
        api = Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(QBaseApplication.context.getString(R.string.server_tellario_url))
                .client(httpClient)
                .build()
                .create(QServerApi::class.java)
    }

    fun getApi() = api

    companion object {

        fun buildImageUrl(id: Int, width: Int? = null, height: Int? = null, fit: Boolean? = null, jpg: Boolean = false): String {
            // Null options are left out, and the format is always appended; e.g. id 5, width 100,
            // jpg false gives base + "1.0/image?_format=json&id=5&width=100&format=png".
            var url = QBaseApplication.context.getString(R.string.server_tellario_url) + "1.0/image?_format=json&id=" + id.toString()
            width?.let { url += "&width=$it" }
            height?.let { url += "&height=$it" }
            fit?.let { url += "&fit=$it" }
            url += if (jpg) "&format=jpg" else "&format=png"
            return url
        }

    }

}
