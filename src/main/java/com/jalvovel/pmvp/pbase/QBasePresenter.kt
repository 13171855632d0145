package com.jalvovel.pmvp.pbase

import android.content.Intent
import android.os.Bundle

/**
 * Holds the view between the attach and detach handlers; states performed while no view is
 * attached wait in the interactor's queue.
 */
@Suppress("UNCHECKED_CAST")
open class QBasePresenter<V : QBaseView<P>, P : QBasePresenter<V, P>> {

    var view: V? = null
        private set

    val isViewAttached: Boolean
        get() = view != null

    private val stateInteractor = QStateInteractor<V, P>()

    val interactor: QBaseInteractor<V, P>
        get() = stateInteractor

    private var firstAttach = true

    private var needRestore = false

    fun perform(state: QState<V, P>) {
        val view = view
        if (view != null) {
            stateInteractor.perform(view, this as P, state)
        } else {
            stateInteractor.queue(state)
        }
    }

    /**
     * A second call with the view already attached changes nothing.
     */
    fun onAttachViewHandler(view: V) {
        if (this.view === view) {
            return
        }
        this.view = view
        if (firstAttach) {
            firstAttach = false
            onFirstAttachView(view)
        }
        onAttachView(view)
        if (needRestore) {
            needRestore = false
            stateInteractor.restore(view, this as P)
            onViewStateRestored()
        }
        stateInteractor.runQueue(view, this as P)
    }

    fun onDetachViewHandler() {
        view = null
        onDetachView()
    }

    fun onDestroyHandler() {
        onDestroy()
    }

    /**
     * The next attach replays the state history.
     */
    fun setNeedRestore() {
        needRestore = true
    }

    open fun onFirstAttachView(view: V) {
    }

    open fun onAttachView(view: V) {
    }

    open fun onDetachView() {
    }

    open fun onViewStateRestored() {
    }

    open fun onDestroy() {
    }

    open fun onSaveInstanceState(outState: Bundle) {
        stateInteractor.save(outState)
    }

    open fun onRestoreInstanceState(savedInstanceState: Bundle) {
        stateInteractor.restore(savedInstanceState)
    }

    /**
     * Returns true when the result was handled.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /**
     * Opens QBaseInteractor's protected queue, restore and save steps to the presenter.
     */
    private class QStateInteractor<V, P> : QBaseInteractor<V, P>() {

        fun perform(view: V, presenter: P, state: QState<V, P>) = execute(view, presenter, state)

        fun queue(state: QState<V, P>) = addToQueue(state)

        fun runQueue(view: V, presenter: P) = performQueue(view, presenter)

        fun restore(view: V, presenter: P) = onRestoreState(view, presenter)

        fun save(outState: Bundle) = onSaveInstanceState(outState)

        fun restore(savedInstanceState: Bundle) = onRestoreInstanceState(savedInstanceState)

    }

}
