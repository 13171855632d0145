package com.jalvovel.pmvp.pbase

import com.jalvovel.pserver.QCallback

/**
 * Wraps a callback for QBasePresenterInteractor: a result reaches the callback unless the request
 * was cancelled, then the listener hears that the request finished.
 */
class QBaseRequest<Data, Error>(private val callback: QCallback<in Data, in Error>) : QCallback<Data, Error> {

    // Only recorded: a result is delivered at once, attached or not; states it performs while the
    // view is away wait in the presenter's queue.
    var viewAttached = false

    lateinit var key: String

    var onFinishedListener: OnFinishedListener? = null

    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    override fun onSuccess(data: Data) {
        if (!cancelled) {
            callback.onSuccess(data)
            finish()
        }
    }

    override fun onFailed(error: Error) {
        if (!cancelled) {
            callback.onFailed(error)
            finish()
        }
    }

    /**
     * Checked again: the callback may have replaced this request under the same key.
     */
    private fun finish() {
        if (!cancelled) {
            onFinishedListener?.onFinished(this)
        }
    }

    interface OnFinishedListener {
        fun onFinished(request: QBaseRequest<*, *>)
    }

}
