/*
 * Tests how the presenter tracks requests by key: createRequest registers a request under its key,
 * a delivered result frees the key, and a second request under the same key cancels the first,
 * whose result is then dropped.
 */
package com.jalvovel.pmvp.pbase

import android.app.Application
import com.jalvovel.pserver.QCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QBasePresenterInteractorTest {

    class TestView : QBaseView<TestPresenter> {
        override fun createPresenter() = TestPresenter()
    }

    class TestPresenter : QBasePresenterInteractor<TestView, TestPresenter>()

    private val presenter = TestPresenter()
    private val received = mutableListOf<String>()
    private val callback = object : QCallback<String, String> {
        override fun onSuccess(data: String) {
            received.add(data)
        }

        override fun onFailed(error: String) {
            received.add("failed: $error")
        }
    }

    @Test
    fun finishedRequestLeavesItsKey() {
        val request = presenter.createRequest("load", callback)
        assertTrue(presenter.isRequestPending("load"))

        // The failure reaches the callback, and finishing the request takes it off the pending
        // keys.
        request.onFailed("timeout")
        assertEquals(listOf("failed: timeout"), received)
        assertFalse(presenter.isRequestPending("load"))
    }

    @Test
    fun reusedKeyCancelsTheOldRequest() {
        val old = presenter.createRequest("load", callback)
        // Same key again: new replaces old, and old is cancelled.
        val new = presenter.createRequest("load", callback)

        // The cancelled request delivers nothing and does not free the key of its successor.
        old.onSuccess("old")
        assertEquals(listOf<String>(), received)
        assertTrue(presenter.isRequestPending("load"))

        // Only the live request delivers, and its finish frees the key.
        new.onSuccess("new")
        assertEquals(listOf("new"), received)
        assertFalse(presenter.isRequestPending("load"))
    }

}
