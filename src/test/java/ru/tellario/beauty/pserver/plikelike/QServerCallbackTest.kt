/*
 * Feeds QServerCallback with made-up error responses and failures and checks the QServerError it
 * builds. The HTTP status goes to subCode. The code and texts come from the error body. A missing
 * or empty description is filled from a string resource chosen by the status. A body that is not
 * JSON is kept as the title. Failures without a response get code 1101, 1102 or 1103 by exception
 * type and a subCode of -1.
 */
package ru.tellario.beauty.pserver.plikelike

import com.google.gson.stream.MalformedJsonException
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QServerError
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import ru.tellario.beauty.R
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM

@RunWith(RobolectricTestRunner::class)
class QServerCallbackTest {

    /**
     * Records the error that the callback passes on. Any success fails the test at once.
     */
    private class Recorder : QServerCallback<QUserEntity>() {
        var error: QServerError? = null

        override fun onSuccess(data: QUserEntity?) {
            throw AssertionError("unexpected success")
        }

        override fun onFailed(error: QServerError) {
            this.error = error
        }
    }

    // never executed: the callbacks are handed a call, and these ones do not use it
    private val call get() = QDataModel.getModel(QUserEntityDM::class.java).server.api.getUser()

    @Before
    fun setUp() {
        QDataTests.start()
    }

    @Test
    fun errorBody_fillsTheErrorAndTheHttpStatusGoesToSubCode() {
        // An error body with all of its fields filled in.
        val error = answer(400, """{"code":1004,"message":"M","description":"D","title":"T"}""")

        assertEquals(1004, error.code)
        // subCode is the HTTP status, while code comes from the body.
        assertEquals(400, error.subCode)
        assertEquals("M", error.message)
        assertEquals("D", error.description)
        assertEquals("T", error.title)
    }

    @Test
    fun errorBodyWithoutTexts_getsThemByHttpStatus() {
        // Each status picks its own description text; the message falls back to the general server
        // error text.
        for ((status, description) in listOf(
                403 to R.string.server_error_login_or_password,
                404 to R.string.server_error_request_failed,
                503 to R.string.server_error_unavailable)) {
            // The description is empty and there is no message, so both are filled from resources.
            val error = answer(status, """{"code":7,"description":""}""")

            assertEquals(7, error.code)
            assertEquals(string(R.string.server_error), error.message)
            assertEquals(string(description), error.description)
        }
    }

    @Test
    fun nonJsonBody_keepsItsTextAsTitle() {
        // An HTML body with a 502 status.
        val error = answer(502, "<html>Bad Gateway</html>", "text/html")

        // Nothing could be read from the body, so code stays 0 and subCode is still the status.
        assertEquals(0, error.code)
        assertEquals(502, error.subCode)
        assertEquals("<html>Bad Gateway</html>", error.title)
        // 502 gets the same unavailable text as 503 in the test above.
        assertEquals(string(R.string.server_error_unavailable), error.description)
    }

    @Test
    fun failures_mapToTheirCodes() {
        // Each exception type gives its own code and description.
        for ((throwable, code, description) in listOf(
                Triple(MalformedJsonException("x"), 1101, R.string.server_error_malformed),
                Triple(IOException("x"), 1102, R.string.server_error_connection),
                Triple(IllegalStateException("x"), 1103, R.string.server_error_unknown))) {
            val recorder = Recorder()
            // onFailure is called directly, as when no response came at all.
            recorder.onFailure(call, throwable)

            assertEquals(code, recorder.error!!.code)
            // Without a response there is no HTTP status, so subCode is -1.
            assertEquals(-1, recorder.error!!.subCode)
            assertEquals(string(description), recorder.error!!.description)
        }
    }

    private fun answer(status: Int, body: String, type: String = "application/json"): QServerError {
        val recorder = Recorder()
        // Response.error builds a failed response with this status and body, and onResponse
        // handles it without any network call.
        recorder.onResponse(call, Response.error(status, ResponseBody.create(MediaType.parse(type), body)))
        return recorder.error!!
    }

    /**
     * Reads a string resource through the application context, to match the texts the callback
     * fills in.
     */
    private fun string(id: Int) = QBaseApplication.context.getString(id)
}
