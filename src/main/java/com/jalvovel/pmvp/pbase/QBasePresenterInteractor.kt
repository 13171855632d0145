/*
 * Tracks a presenter's network requests by string key and keeps each request's viewAttached flag
 * in step with the view attaching and detaching. Registering a request under a key already in use
 * cancels the earlier request. Finished requests remove themselves through onFinished.
 */
package com.jalvovel.pmvp.pbase

import com.jalvovel.pserver.QCallback

abstract class QBasePresenterInteractor<V : QBaseView<P>, P : QBasePresenter<V, P>> :
    QBasePresenter<V, P>(),
    QBaseRequest.OnFinishedListener {

    private val requests = mutableMapOf<String, QBaseRequest<*, *>>()

    override fun onAttachView(view: V) {
        super.onAttachView(view)
        setViewAttached(true)
    }

    override fun onDetachView() {
        super.onDetachView()
        setViewAttached(false)
    }

    override fun onFinished(request: QBaseRequest<*, *>) {
        requests.remove(request.key)
    }

    protected fun cancelRequest(key: String) {
        // Cancels without removing; the entry stays until onFinished or cancelAllRequests.
        requests[key]?.cancel()
    }

    protected fun cancelAllRequests() {
        requests.values.forEach { it.cancel() }
        requests.clear()
    }

    protected fun attachNetworkRequest(key: String, request: QBaseRequest<*, *>) {
        request.run {
            viewAttached = isViewAttached
            this.key = key
            onFinishedListener = this@QBasePresenterInteractor
        }
        // put returns the request previously held under this key, which is then cancelled.
        requests.put(key, request)?.cancel()
    }

    fun isRequestPending(key: String): Boolean = requests[key] != null

    fun <Data, Error> createRequest(
        id: String,
        callback: QCallback<in Data, in Error>
    ): QBaseRequest<Data, Error> = QBaseRequest(callback).also { attachNetworkRequest(id, it) }

    private fun setViewAttached(attached: Boolean) {
        requests.values.forEach { it.viewAttached = attached }
    }

}
