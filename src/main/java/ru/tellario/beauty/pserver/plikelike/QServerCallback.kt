/*
 * Adapts Retrofit's Callback to the app's QCallback contract. A successful response passes its
 * body, which may be null, to onSuccess. Any other outcome reaches onFailed as a QServerError.
 * HTTP error bodies are parsed as QServerError JSON, or wrapped raw when parsing fails. Missing
 * message and description fields are then filled from string resources by status. Transport
 * failures get local codes 1101–1103.
 */
package ru.tellario.beauty.pserver.plikelike

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.stream.MalformedJsonException
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.tellario.beauty.R

abstract class QServerCallback<T> : QCallback<T?, QServerError>, Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onSuccess(response.body())
        } else {
            var error: QServerError
            // The error body can be read only once, so keep its text for the fallback
            var json: String? = null
            try {
                // A null error body makes the !! throw, so that case lands in the catch just like
                // unparseable JSON.
                json = response.errorBody()!!.string()
                val gson = Gson()
                error = gson.fromJson(json, QServerError::class.java)
            } catch (e: Throwable) {
                error = QServerError()
                error.code = 0
                error.title = json ?: response.errorBody()!!.string()
                Crashlytics.logException(e)
            }
            // subCode always carries the HTTP status, while code comes from the server JSON or is
            // 0 on fallback.
            error.subCode = response.code()
            if (error.message == null) {
                error.message = QBaseApplication.context.getString(R.string.server_error)
            }
            if (error.description.isNullOrEmpty()) {
                // The 403 branch must stay above the 400..499 range to get its own text; e.g. 404
                // gets request_failed, 503 gets unavailable and 302 gets unknown.
                when (response.code()) {
                    403 ->
                        error.description = QBaseApplication.context.getString(R.string.server_error_login_or_password)
                    in 400..499 ->
                        error.description = QBaseApplication.context.getString(R.string.server_error_request_failed)
                    in 500..599 ->
                        error.description = QBaseApplication.context.getString(R.string.server_error_unavailable)
                    else ->
                        error.description = QBaseApplication.context.getString(R.string.server_error_unknown)
                }
            }
            onFailed(error)
        }
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        // The -1 code is always overwritten by one of the branches below.
        val error = QServerError(null, -1, null, null, null)
        // MalformedJsonException is a subclass of IOException, so it has to be matched first or it
        // would be reported as a connection error (1102).
        when (throwable) {
            is MalformedJsonException -> {
                error.code = 1101
                error.description = QBaseApplication.context.getString(R.string.server_error_malformed)
                Crashlytics.logException(throwable)
            }
            is IOException -> {
                error.code = 1102
                error.description = QBaseApplication.context.getString(R.string.server_error_connection)
            }
            else -> {
                error.code = 1103
                error.description = QBaseApplication.context.getString(R.string.server_error_unknown)
                Crashlytics.logException(throwable)
            }
        }
        onFailed(error)
    }
}
