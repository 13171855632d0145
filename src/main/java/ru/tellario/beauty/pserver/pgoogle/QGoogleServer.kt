/*
 * Builds one shared Retrofit client for the Google endpoints and offers a blocking helper that
 * reduces each request to its body or null. The init block runs once, on first access to the
 * object, and reads the base URL from app resources, so the application context must be set by
 * then. Callers build a Call from api and hand it to execute.
 */
package ru.tellario.beauty.pserver.pgoogle

import com.jalvovel.papp.QBaseApplication
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.tellario.beauty.R

//----------------------------------------------------------------------------------------------------------------------
object QGoogleServer {
    //----------------------------------------------------------------------------------------------------------------------
    val api: QGoogleServerApi;

    //----------------------------------------------------------------------------------------------------------------------
    init {
        // Both timeouts are 30 seconds, and OkHttp retries a failed connection attempt by itself.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

        val urlServer = QBaseApplication.context.getString(R.string.server_google_url);

        // Retrofit requires this base URL to end with a slash, and the interface paths resolve
        // against it.
        api = Retrofit.Builder()
            .baseUrl(urlServer)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(QGoogleServerApi::class.java);
    }

    //----------------------------------------------------------------------------------------------------------------------
    // Runs the request synchronously; any failure yields null
    fun <T> execute(request: Call<T>): T? {
        try {
            // body() is null for a non-2xx response, and a Call that was already executed throws,
            // so both reach the caller as null; the call blocks the thread it runs on.
            val response = request.execute().body();
            return response;
        }
        catch (e: Exception) {
            return null;
        }
    }
}

//----------------------------------------------------------------------------------------------------------------------
