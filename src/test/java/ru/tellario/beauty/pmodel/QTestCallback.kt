package ru.tellario.beauty.pmodel

import android.os.Looper
import com.jalvovel.pserver.QCallback
import org.robolectric.Shadows.shadowOf

/**
 * Keeps what a data model reports to its callback. The waits run the main looper (which Robolectric
 * keeps paused, and where Retrofit reports: the tests run as on a Dalvik VM) until the result is in,
 * 10 s at most.
 */
class QTestCallback<Data, Error> : QCallback<Data, Error> {

    @Volatile
    var data: Data? = null
    @Volatile
    var error: Error? = null
    @Volatile
    var calls = 0

    override fun onSuccess(data: Data) {
        this.data = data
        calls++
    }

    override fun onFailed(error: Error) {
        this.error = error
        calls++
    }

    fun await(): QTestCallback<Data, Error> {
        val deadline = System.currentTimeMillis() + 10000
        while (calls == 0) {
            check(System.currentTimeMillis() < deadline) { "the callback was not called within 10 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this
    }

    /** The data of a success; a failure fails the test with the error. */
    fun success(): Data {
        await()
        if (error != null) throw AssertionError("expected success, failed with $error")
        return data!!
    }

    /** The error of a failure; a success fails the test. */
    fun failure(): Error {
        await()
        return error ?: throw AssertionError("expected a failure, succeeded with $data")
    }
}
