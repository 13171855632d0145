/*
 * Drives the preloader screen through a fixed chain: logo animation, progress bar, a general data
 * update, then a branch on a stored intro flag and the stored user. Each step is wrapped in a
 * named state through interactor.createState and perform, and its action lambda receives
 * isRestored and isRetry. A request starts only on a fresh run, or on a retry while the request
 * tagged with the matching companion key is not pending, so a restored screen does not fire it
 * again. Server results come back through the three callback fields, which track analytics, record
 * a success or failure state and then move on, open another screen or show an error. When the
 * intro flag is false, intro records are fetched and their images prefetched to Fresco's disk
 * cache before the intro opens.
 */
package ru.tellario.beauty.pactivity.ppreloader

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.putils.QPreferenceUtils
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM
import ru.tellario.beauty.pmodel.pdm.QUpdateDataEntityDM
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM
import ru.tellario.beauty.pserver.plikelike.QServer

class QPreloaderActivityPresenter : QBasePresenterInteractor<QPreloaderActivity, QPreloaderActivityPresenter>() {

    /**
     * Handles the result of the general data update. Success continues to checkNavigation, so
     * intro or user loading starts only after this request succeeds.
     */
    private val loadDataCallback = object : QCallback<Boolean, QServerError> {

        override fun onSuccess(result: Boolean) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_LoadData)
            perform(
                    interactor.createState("loadDataSuccess")
            )
            checkNavigation()
        }

        override fun onFailed(error: QServerError) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_LoadData, error)
            perform(
                    interactor.createState("loadDataFailed")
            )
            // All three failure paths pass the same code, 1000, to the view together with the
            // server error.
            view?.showError(1000, error)
        }
    }

    /**
     * On success the fetched list is captured in the loadIntroImages state action, so a retry of
     * that state prefetches the same list again.
     */
    private val loadIntroDataCallback = object : QCallback<List<QIntroEntity>, QServerError> {

        override fun onSuccess(result: List<QIntroEntity>) {
            perform(
                    interactor.createState("loadIntroDataSuccess")
            )
            perform(
                    interactor.createState("loadIntroImages", action = { _, presenter, isRestored, isRetry ->
                        if (!isRestored || isRetry && !presenter.isRequestPending(LOAD_INTRO_IMAGES)) {
                            presenter.loadIntroImages(result)
                        }
                    })
            )
        }

        // Success is not tracked here; the Preloader_LoadIntroData success event is tracked only
        // once the images finish in loadIntroImages.
        override fun onFailed(error: QServerError) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_LoadIntroData, error)
            perform(
                    interactor.createState("loadIntroDataFailed")
            )
            view?.showError(1000, error)
        }
    }

    /**
     * Handles the last step for a known user. Success also reports a successful login and opens
     * the main screen.
     */
    private val loadUserDataCallback = object : QCallback<QUserEntity, QServerError> {

        override fun onSuccess(result: QUserEntity) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_UpdateUser)
            QAnalytics.trackLogin(true)
            perform(
                    interactor.createState("loadUserDataSuccess")
            )
            view?.openMain()
        }

        override fun onFailed(error: QServerError) {
            QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_UpdateUser, error)
            QAnalytics.trackLogin(false)
            perform(
                    interactor.createState("loadUserDataFailed")
            )
            view?.showError(1000, error)
        }
    }

    /**
     * The FirstAppLaunch preference defaults to true when missing, so the event is tracked once
     * and the stored false value suppresses it on later launches.
     */
    override fun onFirstAttachView(view: QPreloaderActivity) {
        super.onFirstAttachView(view)
        QAnalytics.trackScreen(QAnalytics.Screen.Preloader)
        with(QPreferenceUtils.getInstance()) {
            if (getBoolean(QAnalytics.Event.FirstAppLaunch.value, true)) {
                putBoolean(QAnalytics.Event.FirstAppLaunch.value, false)
                QAnalytics.trackEvent(QAnalytics.Event.FirstAppLaunch)
            }
        }
        showLogo()
    }

    /**
     * The view animates only on a fresh run, and the completion callback starts the progress bar
     * step only then, so a restored screen does not restart the chain from here.
     */
    private fun showLogo() {
        perform(
                interactor.createState("showLogo", action = { view, presenter, isRestored, _ ->
                    view.showLogo(!isRestored) {
                        if (!isRestored) presenter.showProgressBar()
                    }
                })
        )
    }

    /**
     * Follows the same pattern as showLogo: loadData starts from the animation's completion
     * callback, and only on a fresh run.
     */
    fun showProgressBar() {
        perform(
                interactor.createState("showProgressBar", action = { view, presenter, isRestored, _ ->
                    view.showProgressBar(!isRestored) {
                        if (!isRestored) presenter.loadData()
                    }
                })
        )
    }

    /**
     * The event timer is started before the request, so the duration covers the request when
     * loadDataCallback tracks the result.
     */
    private fun loadData() {
        perform(
                interactor.createState("loadData", action = { _, presenter, isRestored, isRetry ->
                    if (!isRestored || isRetry && !presenter.isRequestPending(LOAD_DATA)) {
                        QAnalytics.startEventTimer(QAnalytics.Event.Preloader_LoadData)
                        QDataModel
                                .getModel(QUpdateDataEntityDM::class.java)
                                .updateData(presenter.createRequest(LOAD_DATA, presenter.loadDataCallback))
                    }
                })
        )
    }

    /**
     * Branch: if the intro flag is false, load intro data; if it is true and no user is stored,
     * open phone input; if it is true and a user is stored, refresh the user.
     */
    private fun checkNavigation() {
        if (QDataModel.getModel(QIntroEntityDM::class.java).getIntroFlag()) {
            if (QDataModel.getModel(QUserEntityDM::class.java).getUser() == null) {
                view?.openPhoneInput()
            } else {
                loadUserData()
            }
        } else {
            loadIntroData()
        }
    }

    private fun loadUserData() {
        perform(
                interactor.createState("loadUserData", action = { _, presenter, isRestored, isRetry ->
                    if (!isRestored || isRetry && !presenter.isRequestPending(LOAD_USER_DATA)) {
                        QAnalytics.startEventTimer(QAnalytics.Event.Preloader_UpdateUser)
                        QDataModel
                                .getModel(QUserEntityDM::class.java)
                                .loadUserData(presenter.createRequest(LOAD_USER_DATA, presenter.loadUserDataCallback))
                    }
                })
        )
    }

    private fun loadIntroData() {
        perform(
                interactor.createState("loadIntroData", action = { _, presenter, isRestored, isRetry ->
                    if (!isRestored || isRetry && !presenter.isRequestPending(LOAD_INTRO_DATA)) {
                        QAnalytics.startEventTimer(QAnalytics.Event.Preloader_LoadIntroData)
                        QDataModel
                                .getModel(QIntroEntityDM::class.java)
                                .loadIntroData(presenter.createRequest(LOAD_INTRO_DATA, presenter.loadIntroDataCallback))
                    }
                })
        )
    }

    /**
     * Prefetches one image per intro record; callback is the request created under
     * LOAD_INTRO_IMAGES, and its success opens the intro screen.
     */
    private fun loadIntroImages(listIntros: List<QIntroEntity>) {
        val callback = createRequest(LOAD_INTRO_IMAGES, object : QCallback<Boolean, QServerError> {

            override fun onSuccess(result: Boolean) {
                QAnalytics.trackEventWithResult(QAnalytics.Event.Preloader_LoadIntroData)
                perform(
                        interactor.createState(action = { view, _, _, _ ->
                            view.openIntro()
                        })
                )
            }

            override fun onFailed(error: QServerError) {}
        })
        // One subscriber is shared by every data source in the loop, so its counters total the
        // events across all images.
        val baseDataSubscriber = object : BaseDataSubscriber<Void>() {

            private var failureCount = 0
            private var successCount = 0

            override fun onNewResultImpl(dataSource: DataSource<Void>) {
                successCount++
                checkAllLoaded()
            }

            override fun onFailureImpl(dataSource: DataSource<Void>) {
                failureCount++
                checkAllLoaded()
            }

            // Completes the request once every image has either loaded or failed
            private fun checkAllLoaded() {
                // Failed images count toward completion, so the intro opens even if some images
                // fail. An empty list has no image to wait for and completes below.
                if (successCount + failureCount == listIntros.size) {
                    callback.onSuccess(true)
                }
            }
        }
        if (listIntros.isEmpty()) callback.onSuccess(true)
        for (intro in listIntros) {
            // imageId must be non-null here. The requested height is half the display height in
            // pixels; for example, a 1920-pixel display gives 960.
            val url = QServer.buildImageUrl(intro.imageId!!, null, QDisplayUtils.getDisplayMetrics().heightPixels / 2, null, true)
            val request = ImageRequest.fromUri(url)
            val imagePipeline = Fresco.getImagePipeline()
            val dataSource = imagePipeline.prefetchToDiskCache(request, null)
            // Results are delivered through UiThreadImmediateExecutorService, so the counters in
            // the shared subscriber are updated on the UI thread.
            dataSource.subscribe(baseDataSubscriber, UiThreadImmediateExecutorService.getInstance())
        }
    }

    /**
     * These keys tag requests made with createRequest, so isRequestPending can tell on a retry
     * whether the matching request is still in flight.
     */
    companion object {
        private const val LOAD_DATA = "LOAD_DATA"
        private const val LOAD_INTRO_DATA = "LOAD_INTRO_DATA"
        private const val LOAD_INTRO_IMAGES = "LOAD_INTRO_IMAGES"
        private const val LOAD_USER_DATA = "LOAD_USER_DATA"
    }
}
