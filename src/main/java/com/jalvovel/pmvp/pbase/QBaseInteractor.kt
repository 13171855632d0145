/*
 * Keeps a queue of pending view states and a history of the states already run. States added with
 * addToQueue wait until performQueue passes each one to execute. execute edits the history
 * according to the state's strategy, then calls its action with false, true. After the screen is
 * recreated, onRestoreState replays the history: every state but the newest gets true, false, and
 * the newest gets true, true. Both lists are saved to and read back from a Bundle under fixed
 * keys.
 */
package com.jalvovel.pmvp.pbase

import android.os.Bundle

import com.jalvovel.pexception.QRuntimeException

import java.util.ArrayList

open class QBaseInteractor<V, P> {

    private var stateQueue = ArrayList<QState<V, P>>()

    private var stateHistory = ArrayList<QState<V, P>>()

    fun createState(
        key: String? = null,
        strategy: QStateStrategy = QStateStrategy.DEFAULT,
        action: ((V, P, Boolean, Boolean) -> Unit)? = null
    ): QState<V, P> = QState(
        key,
        strategy,
        action
    )

    protected fun performQueue(view: V, presenter: P) {
        stateQueue.forEach { state ->
            execute(
                view,
                presenter,
                state
            )
        }
        // Cleared only after the loop, so each queued state runs once; execute never touches the
        // queue.
        stateQueue.clear()
    }

    protected fun addToQueue(state: QState<V, P>) {
        stateQueue.add(state)
    }

    protected fun onRestoreState(view: V, presenter: P) {
        stateHistory.forEachIndexed { index, state ->
            if (index < stateHistory.size - 1) {
                state.action?.invoke(view, presenter, true, false)
            }
        }
        // Guards last(), which throws on an empty history.
        if (stateHistory.size > 0) {
            stateHistory.last().action?.invoke(view, presenter, true, true)
        }
    }

    protected fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putSerializable(
                "stateQueue",
                stateQueue
            )
            putSerializable(
                "stateHistory",
                stateHistory
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    protected fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A missing or mistyped entry leaves the current list in place.
        savedInstanceState.run {
            (getSerializable("stateQueue") as? ArrayList<QState<V, P>>)?.let { stateQueue = it }
            (getSerializable("stateHistory") as? ArrayList<QState<V, P>>)?.let { stateHistory = it }
        }
    }

    protected fun execute(
        view: V,
        presenter: P,
        state: QState<V, P>
    ) {
        when (state.strategy) {
            QStateStrategy.DEFAULT -> stateHistory.add(state)
            QStateStrategy.CLEAR -> {
                stateHistory.clear()
                stateHistory.add(state)
            }
            QStateStrategy.CLEAR_SAME -> {
                // Walks backward so removeAt does not shift indices still to be visited; a null
                // key also matches other null-key states.
                for (i in stateHistory.size - 1 downTo 0) {
                    if (stateHistory[i].key == state.key) {
                        stateHistory.removeAt(i)
                    }
                }
                stateHistory.add(state)
            }
            // The history is emptied and this state is not recorded, though its action still runs
            // below.
            QStateStrategy.CLEAR_AND_IGNORE -> stateHistory.clear()
            else -> {
                if (state.key == null) {
                    throw QRuntimeException(Exception("Key of state must be specify"))
                }
                // Drop the history from the matching state onward; without a match the whole history goes
                var start = when (state.strategy) {
                    // Example: with keys [a, b, a, c] and key a, FIRST gives index 0 and leaves
                    // [a'], while LAST gives 2 and leaves [a, b, a'].
                    QStateStrategy.FIRST -> stateHistory.indexOfFirst { it.key == state.key }
                    QStateStrategy.LAST -> stateHistory.indexOfLast { it.key == state.key }
                    else -> 0
                }
                if (start == -1) {
                    stateHistory.clear()
                    start = 0
                }
                for (i in stateHistory.size - 1 downTo start) {
                    stateHistory.removeAt(i)
                }
                stateHistory.add(state)
            }
        }
        state.action?.invoke(
            view,
            presenter,
            false,
            true
        )
    }

}
