/*
 * Tests the interactor's state history through a bare presenter. States come from createState with
 * a key and a strategy, and each action logs its name and its restore and last flags. replay
 * detaches, flags a restore and reattaches, so what runs then is exactly the kept history; history
 * runs each case on a fresh presenter and returns those names.
 */
package com.jalvovel.pmvp.pbase

import android.app.Application
import com.jalvovel.pexception.QRuntimeException
import com.jalvovel.pmvp.pbase.QStateStrategy.CLEAR
import com.jalvovel.pmvp.pbase.QStateStrategy.CLEAR_AND_IGNORE
import com.jalvovel.pmvp.pbase.QStateStrategy.CLEAR_SAME
import com.jalvovel.pmvp.pbase.QStateStrategy.DEFAULT
import com.jalvovel.pmvp.pbase.QStateStrategy.FIRST
import com.jalvovel.pmvp.pbase.QStateStrategy.LAST
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QBaseInteractorTest {

    class TestView : QBaseView<TestPresenter> {
        override fun createPresenter() = TestPresenter()
    }

    class TestPresenter : QBasePresenter<TestView, TestPresenter>() {
        var restoredCount = 0

        override fun onViewStateRestored() {
            restoredCount++
        }
    }

    private val view = TestView()
    private var presenter = TestPresenter()

    /**
     * Name, isRestore and isLast of every action run.
     */
    private val runs = mutableListOf<Triple<String, Boolean, Boolean>>()

    /**
     * The key defaults to the name, so a case passes a key only to match another state.
     */
    private fun perform(name: String, key: String? = name, strategy: QStateStrategy = DEFAULT) =
        presenter.perform(presenter.interactor.createState(key, strategy) { _, _, restore, last ->
            runs.add(Triple(name, restore, last))
        })

    /**
     * Replays the history through a restoring attach.
     */
    private fun replay(): List<Triple<String, Boolean, Boolean>> {
        // Detaching first matters: attaching the view that is already attached returns at once and
        // replays nothing.
        presenter.onDetachViewHandler()
        presenter.setNeedRestore()
        runs.clear()
        presenter.onAttachViewHandler(view)
        return runs.toList()
    }

    private fun history(vararg states: () -> Unit): List<String> {
        presenter = TestPresenter()
        presenter.onAttachViewHandler(view)
        states.forEach { it() }
        return replay().map { it.first }
    }

    @Test
    fun strategiesShapeTheHistory() {
        assertEquals(listOf("A", "B"), history({ perform("A") }, { perform("B") }))
        assertEquals(listOf("C"), history({ perform("A") }, { perform("B") }, { perform("C", strategy = CLEAR) }))
        assertEquals(listOf("B", "A2"), history({ perform("A") }, { perform("B") }, { perform("A2", "A", CLEAR_SAME) }))
        assertEquals(listOf<String>(), history({ perform("A") }, { perform("X", strategy = CLEAR_AND_IGNORE) }))
        val abA = arrayOf({ perform("A1", "A") }, { perform("B") }, { perform("A2", "A") })
        // With A1, B and A2 kept, FIRST with key A cuts from the first A state onward, here A1, so
        // only F remains.
        assertEquals(listOf("F"), history(*abA, { perform("F", "A", FIRST) }))
        // LAST cuts from the last A state, A2, keeping A1 and B before L.
        assertEquals(listOf("A1", "B", "L"), history(*abA, { perform("L", "A", LAST) }))
        // With no state under its key, LAST clears the whole history.
        assertEquals(listOf("L"), history(*abA, { perform("L", "none", LAST) }))
    }

    @Test
    fun firstAndLastNeedAKey() {
        presenter.onAttachViewHandler(view)
        assertThrows(QRuntimeException::class.java) { perform("F", null, FIRST) }
        assertThrows(QRuntimeException::class.java) { perform("L", null, LAST) }
    }

    @Test
    fun statesWaitForTheViewAndRestoreReplaysInOrder() {
        // No view is attached yet, so both states wait in the queue and nothing runs.
        perform("A")
        perform("B")
        assertEquals(listOf<Triple<String, Boolean, Boolean>>(), runs)

        presenter.onAttachViewHandler(view)
        perform("C", strategy = CLEAR_AND_IGNORE)
        perform("D")
        perform("E")
        // Live runs here have restore false and last true; attaching ran the queued A and B first.
        assertEquals(listOf("A", "B", "C", "D", "E").map { Triple(it, false, true) }, runs)

        // C cleared A and B and was not kept, so the replay holds D and E, with last true only on
        // the final one.
        assertEquals(listOf(Triple("D", true, false), Triple("E", true, true)), replay())
        assertEquals(1, presenter.restoredCount)

        // Without setNeedRestore an attach replays nothing.
        presenter.onDetachViewHandler()
        runs.clear()
        presenter.onAttachViewHandler(view)
        assertEquals(listOf<Triple<String, Boolean, Boolean>>(), runs)
        assertEquals(1, presenter.restoredCount)
    }

}
