/*
 * Holds the state of one wizard step as a step index and a serializable basket, and works out the
 * current service, the step receipt and the cumulative receipt from them afresh on every read.
 * Selection events from the activity are logged to analytics, applied to the basket, and followed
 * by a call to the view's updatePrices, which is skipped while no view is attached. The step and
 * basket are saved to and restored from instance state under fixed keys.
 */
package ru.tellario.beauty.pactivity.pconstructor

import android.os.Bundle
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import java.math.BigDecimal
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pmodel.pentity.QOrderReceiptEntity
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity
import ru.tellario.beauty.pmodel.pentity.QWizardServiceEntity

class QConstructorActivityPresenter(step: Int, wizardBasketEntity: QWizardBasketEntity) : QBasePresenterInteractor<QConstructorActivity, QConstructorActivityPresenter>() {
    var step: Int = 0
        /**
         * Changed outside the constructor only by onRestoreInstanceState.
         */
        private set
    /**
     * Replaced by the activity when a later step returns its edited basket.
     */
    var basketEntity: QWizardBasketEntity

    init {
        this.step = step
        this.basketEntity = wizardBasketEntity
    }

    val service: QWizardServiceEntity
        get() = basketEntity.getStep(step)

    val basketReceipt: QOrderReceiptEntity
        get() = QOrderReceiptEntity.fromWizardOptions(basketEntity.getOptionsUpTo(step))

    val stepReceipt: QOrderReceiptEntity
        get() = QOrderReceiptEntity.fromWizardOptions(basketEntity.getStepOptions(step))

    /**
     * With three steps, only step 2 is the last.
     */
    fun isLastStep() = step == basketEntity.getStepCount() - 1

    override fun onFirstAttachView(view: QConstructorActivity) {
        super.onFirstAttachView(view)
        QAnalytics.trackScreen(QAnalytics.Screen.Constructor, service.title)
    }

    fun onOptionRemoved(option: QOptionEntity) {
        // The !! on id, title and price throws if any of them is null.
        QAnalytics.trackEvent(
                QAnalytics.Event.Constructor_RemovedFromCart,
                QAnalyticsBundle()
                        .putLong(QAnalytics.Params.Id, option.id!!)
                        .put(QAnalytics.Params.Name, option.title!!)
                        .putInt(QAnalytics.Params.Price, option.price!!)
                        .bundle
        )
        basketEntity.removeStepOption(step, option)
        view?.updatePrices()
    }

    fun onOptionSelected(option: QOptionEntity) {
        // A count-capable option is only added once the picker returns a count, through
        // onOptionAdded; any other option is added with a count of 1.
        if (option.maxCount > 1) {
            view?.openOptionCount(option)
        } else {
            onOptionAdded(option, 1)
        }
    }

    fun onOptionAdded(option: QOptionEntity, count: Int) {
        QAnalytics.trackEvent(
                QAnalytics.Event.Constructor_AddedToCart,
                QAnalyticsBundle()
                        .putLong(QAnalytics.Params.Id, option.id!!)
                        .put(QAnalytics.Params.Name, option.title!!)
                        .putInt(QAnalytics.Params.Price, option.price!!)
                        .putInt(QAnalytics.Params.Count, count)
                        .bundle
        )
        QAnalytics.trackAddToCart(BigDecimal.valueOf(option.price!!.toLong()), option.id!!.toString(), option.title!!, service.title)
        // Stores the option with its count under this step, and then the prices are refreshed.
        basketEntity.setStepOption(step, option, count)
        view?.updatePrices()
    }

    fun onNextClicked() {
        // Both branches log the same event with the step index, then either open the next step or
        // add the basket and go to the address screen.
        if (!isLastStep()) {
            QAnalytics.trackEvent(
                QAnalytics.Event.Constructor_NextStep,
                QAnalyticsBundle().put(QAnalytics.Params.Step, step.toString()).bundle
            )
            view?.openNextStep()
        } else {
            QAnalytics.trackEvent(
                QAnalytics.Event.Constructor_NextStep,
                QAnalyticsBundle().put(QAnalytics.Params.Step, step.toString()).bundle
            )
            view?.openAddressScreen()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putInt("currentStep", step)
        outState.putSerializable("wizardBasketEntity", basketEntity)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        step = savedInstanceState.getInt("currentStep")
        basketEntity = savedInstanceState.getSerializable("wizardBasketEntity") as QWizardBasketEntity
    }
}
