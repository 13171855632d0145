/*
 * Tests that a presenter survives activity recreation and how long the presenter cache keeps one.
 * The first test recreates a Robolectric activity and expects the same presenter, attached to the
 * new instance, with one first attach and its state replayed. The second saves a presenter under a
 * Bundle, ages the cache entry by reflection and expects a single restore before 30 seconds and
 * none at 30.
 */
package com.jalvovel.pmvp.pview

import android.app.Application
import android.os.Bundle
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pmanager.QPresenterCacheItem
import com.jalvovel.pmvp.pmanager.QPresenterManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QBaseActivityTest {

    class TestPresenter : QBasePresenter<TestActivity, TestPresenter>() {
        var firstAttachCount = 0

        override fun onFirstAttachView(view: TestActivity) {
            firstAttachCount++
        }
    }

    class TestActivity : QBaseActivity<TestPresenter>() {
        override fun createPresenter() = TestPresenter()

        val currentPresenter: TestPresenter
            get() = presenter
    }

    @Test
    fun presenterSurvivesRecreation() {
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val presenter = controller.get().currentPresenter
        val runs = mutableListOf<Pair<Boolean, Boolean>>()
        presenter.perform(presenter.interactor.createState("shown") { _, _, restore, last -> runs.add(restore to last) })

        controller.recreate()

        assertSame(presenter, controller.get().currentPresenter)
        assertSame(controller.get(), presenter.view)
        assertEquals(1, presenter.firstAttachCount)
        // The state ran live (false, true) and then was replayed on the new activity as the only
        // kept state (true, true).
        assertEquals(listOf(false to true, true to true), runs)
    }

    @Test
    fun cachedPresenterIsReusedOnceAndExpiresAfter30Seconds() {
        val presenter = TestPresenter()
        val state = Bundle()
        QPresenterManager.savePresenter(presenter, state)
        ageCache(29000)
        assertSame(presenter, QPresenterManager.restorePresenter<TestPresenter>(state))
        // The first restore takes the entry out, so a second restore from the same Bundle finds
        // nothing.
        assertNull(QPresenterManager.restorePresenter<TestPresenter>(state))

        QPresenterManager.savePresenter(presenter, state)
        ageCache(30000)
        assertNull(QPresenterManager.restorePresenter<TestPresenter>(state))
    }

    @Suppress("UNCHECKED_CAST")
    private fun ageCache(millis: Long) {
        // Reads the private static map and moves each entry's time back by millis, which ages it
        // without waiting.
        val field = QPresenterManager::class.java.getDeclaredField("presenterHashMap").apply { isAccessible = true }
        (field.get(null) as Map<Long, QPresenterCacheItem>).values.forEach { it.time -= millis }
    }

}
