/*
 * Drives a screen where the user picks a day and a half-hour time slot and then submits the basket
 * as an order. Attaching the view builds the day list, selecting a day rebuilds the slot list for
 * that day, and selecting a slot stores it in selectedDate and turns the order button on.
 * selectedDate is the shared state: it is kept in the instance bundle, decides which day and slot
 * are preselected, and is written into the basket by setBasketDate. Sending takes two steps,
 * startSendOrder showing progress and then sendOrder issuing the request, whose callback records
 * analytics and reports back to the view.
 */
package ru.tellario.beauty.pactivity.pdatetime

import android.os.Bundle

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pmvp.pbase.QBasePresenterInteractor
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pbase.QStateStrategy
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QDateUtils

import java.util.Calendar
import java.util.Date

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pdatetime.pitem.QDateTimeDateItem
import ru.tellario.beauty.pactivity.pdatetime.pitem.QDateTimeTimeItem
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOrderEntityDM
import ru.tellario.beauty.pmodel.pentity.QOrderReceiptEntity
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse

class QDateTimeActivityPresenter : QBasePresenterInteractor<QDateTimeActivity, QDateTimeActivityPresenter>() {

    /**
     * Day list that always keeps exactly one item selected; each new selection rebuilds
     * timeAdapter for that day through fillTimes.
     */
    val dateAdapter = FastItemAdapter<QDateTimeDateItem>().apply {
        withSelectable(true)
        withAllowDeselection(false)
        withSelectionListener { item, selected ->
            if (selected) {
                fillTimes(item!!.date)
            }
        }
    }

    /**
     * Slot list that keeps one item selected; choosing a slot stores its full date and time as the
     * order time.
     */
    val timeAdapter = FastItemAdapter<QDateTimeTimeItem>().apply {
        withSelectable(true)
        withAllowDeselection(false)
        withSelectionListener { item, selected ->
            if (selected) {
                selectDate(item!!.time)

                // The enabling state is queued only while the button is off, so further slot taps
                // add no more states.
                if ((view as QDateTimeActivity?)?.orderButton?.isEnabled == false) {
                    perform(
                            interactor.createState(
                                    "orderButtonEnabled",
                                    action = { activity: QDateTimeActivity, _: QDateTimeActivityPresenter, _: Boolean, _: Boolean ->
                                        activity.orderButton.isEnabled = true
                                    }
                            )
                    )
                }
            }
        }
    }

    /**
     * The chosen slot as an exact instant, or null while no slot on the shown day is chosen;
     * fillTimes compares it with equals, so it must match a slot to the millisecond.
     */
    private var selectedDate: Date? = null

    // Both values are minutes from the start of the day
    private val workTimeStart: Int = QBaseApplication.context.getString(R.string.work_time_start).toInt()
    /**
     * Both values are read once at construction and parsed with toInt, so a resource that is not a
     * plain integer throws NumberFormatException.
     */
    private val bookTimeEnd: Int = QBaseApplication.context.getString(R.string.book_time_end).toInt()

    /**
     * Request callback for REQ_SEND_ORDER; it casts the payload, so a failure must deliver a
     * QServerError and a success a QOrderResponse.
     */
    private val sendOrderCallback = object : QCallback<Any?, Any?> {
        override fun onFailed(data: Any?) = onOrderFailure(data as QServerError)
        override fun onSuccess(data: Any?) = onOrderSuccess(data as QOrderResponse)

        // Analytics are recorded before the success state is queued and the view is told.
        private fun onOrderSuccess(result: QOrderResponse) {
            trackOrderResult()
            perform(interactor.createState("sendOrderSuccess"))
            (view as QDateTimeActivity?)?.onOrderCreated(result)
        }

        // The failure state hides the progress bar and passes false to hideProgressBar when it is
        // replayed after a restore; the error is then shown under ORDER_REQUEST_CODE.
        private fun onOrderFailure(error: QServerError) {
            trackOrderResult(error)
            perform(
                    interactor.createState(
                            "sendOrderFailed",
                            action = { activity: QDateTimeActivity, _: QDateTimeActivityPresenter, isRestored: Boolean, _: Boolean ->
                                activity.hideProgressBar(!isRestored)
                            }
                    )
            )
            view?.showServerError(QDateTimeActivity.ORDER_REQUEST_CODE, error)
        }
    }

    override fun onAttachView(view: QDateTimeActivity) {
        attach(view as QDateTimeActivity)
    }

    override fun onFirstAttachView(view: QDateTimeActivity) {
        firstAttach(view as QDateTimeActivity)
    }

    fun selectDate(date: Date) {
        this.selectedDate = date
    }

    fun startSendOrder() {
        perform(
                interactor.createState(
                        "startSendOrder",
                        action = { activity: QDateTimeActivity, presenter: QDateTimeActivityPresenter, isRestored: Boolean, _: Boolean ->
                            activity.showProgressBar(!isRestored) {
                                // The order is sent only after the progress bar is shown, and
                                // not again when the state is restored.
                                if (!isRestored) presenter.sendOrder()
                            }
                        }
                )
        )
    }

    /**
     * Screen tracking runs only on the first attach, not on later re-attaches.
     */
    protected fun firstAttach(view: QDateTimeActivity) {
        super.onFirstAttachView(view)
        QAnalytics.trackScreen(QAnalytics.Screen.DateTime)
    }

    /**
     * Runs on every attach, so the day list is rebuilt each time and preselects the day of
     * selectedDate if one is already set.
     */
    protected fun attach(view: QDateTimeActivity) {
        super.onAttachView(view)
        fillDates()
    }

    /**
     * Only a chosen slot is saved; with none, the key is absent and restoring yields null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        selectedDate?.let {
            outState.putSerializable("selectedDate", it)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // A missing or non-Date entry leaves selectedDate null because of the safe cast.
        selectedDate = savedInstanceState.getSerializable("selectedDate") as? Date
    }

    private fun fillDates() {
        var selectIndex = 0
        var index = 0

        // With no stored choice, the current day is the one to preselect.
        val selectedDate = selectedDate ?: QDateUtils.now()

        val dateItems = mutableListOf<QDateTimeDateItem>()

        // Today is offered only until 20:30
        QDateUtils.now().let { time ->
            QDateUtils.addToDate(QDateUtils.startOfDay(time), Calendar.HOUR, 20).let { bookingEnd ->
                if (time.before(QDateUtils.addToDate(bookingEnd, Calendar.MINUTE, bookTimeMinutesDiffer))) {
                    // The cutoff is 20:00 plus bookTimeMinutesDiffer; for example, at 20:40 today
                    // is skipped and the list starts with tomorrow.
                    dateItems.add(QDateTimeDateItem(time))

                    if (QDateUtils.isSameDay(time, selectedDate)) {
                        selectIndex = index
                    }

                    ++index
                }
            }
        }

        // Sixty more days follow, each now plus dayCount days with the current clock time, and
        // only the day part is matched. If selectedDate falls outside the list, selectIndex stays
        // 0 and the first day is selected.
        for (dayCount in 1..60) {
            QDateUtils.addToDate(QDateUtils.now(), Calendar.DAY_OF_MONTH, dayCount).let {
                dateItems.add(QDateTimeDateItem(it))

                if (QDateUtils.isSameDay(it, selectedDate)) {
                    selectIndex = index
                }

                ++index
            }
        }

        dateAdapter.itemAdapter.set(dateItems)
        dateAdapter.select(selectIndex)
    }

    private fun fillTimes(date: Date) {
        // A slot must start later than now plus bookTimeMinutesDiffer; for example, at 14:10 the
        // cutoff is 14:40, so 14:30 is left out and 15:00 is the first slot offered.
        val time = QDateUtils.addToDate(QDateUtils.now(), Calendar.MINUTE, bookTimeMinutesDiffer)
        val timeItems = mutableListOf<QDateTimeTimeItem>()

        var selectIndex = -1
        var index = 0
        // The range is inclusive and steps from workTimeStart, so bookTimeEnd itself is offered
        // only when its distance from workTimeStart is a multiple of timeStepMinutes.
        for (minute in workTimeStart..bookTimeEnd step timeStepMinutes) {
            QDateUtils.addToDate(QDateUtils.startOfDay(date), Calendar.MINUTE, minute).let {
                if (it.after(time)) {
                    timeItems.add(QDateTimeTimeItem(it, true))

                    // index counts only the slots kept, so selectIndex points into timeItems
                    // rather than into the minute range.
                    if (selectedDate == it) {
                        selectIndex = index
                    }

                    ++index
                }
            }
        }

        timeAdapter.itemAdapter.set(timeItems)

        if (selectIndex != -1) {
            timeAdapter.select(selectIndex)
        } else {
            // A time chosen on another day is dropped, so the order waits for a time on this one
            selectedDate = null
            // The disabling state uses the name orderButtonEnabled with QStateStrategy.CLEAR_SAME,
            // the same name the slot selection uses to turn the button back on.
            perform(interactor.createState("orderButtonEnabled", QStateStrategy.CLEAR_SAME,
                    { activity: QDateTimeActivity, _: QDateTimeActivityPresenter, _: Boolean, _: Boolean -> activity.orderButton.isEnabled = false }))
        }
    }

    /**
     * On a first run the request is sent; on a restore it is sent again only for a retry while no
     * REQ_SEND_ORDER request is pending, so a restored screen does not send the order twice.
     */
    private fun sendOrder() {
        perform(
                interactor.createState(
                        "sendOrder",
                        action = { _: QDateTimeActivity, presenter: QDateTimeActivityPresenter, isRestored: Boolean, isRetry: Boolean ->
                            if (!isRestored || (isRetry && presenter.isRequestPending(REQ_SEND_ORDER).not())) {
                                QAnalytics.startEventTimer(QAnalytics.Event.Order)
                                QDataModel.getModel(QBasketEntityDM::class.java).basketEntityList.let {
                                    QDataModel.getModel(QOrderEntityDM::class.java).sendOrder(
                                            it,
                                            presenter.createRequest(REQ_SEND_ORDER, presenter.sendOrderCallback)
                                    )
                                }
                            }
                        }
                )
        )
    }

    fun setBasketDate(basketEntityId: String) {
        // Needs a chosen slot: selectedDate is dereferenced with !!, so calling this while none is
        // set throws.
        QDataModel.getModel(QBasketEntityDM::class.java).setBasketDate(basketEntityId, selectedDate!!)
    }

    /**
     * A null error marks success. Only the first basket entity is reported, so the basket list
     * must not be empty.
     */
    private fun trackOrderResult(error: QServerError? = null) {
        QDataModel.getModel(QBasketEntityDM::class.java).basketEntityList[0].let { basketEntity ->
            QOrderReceiptEntity.fromBasket(basketEntity).let { orderEntity ->
                QAnalytics.trackEventWithResult(
                        QAnalytics.Event.Order,
                        error,
                        QAnalyticsBundle()
                                .putInt(QAnalytics.Params.Price, orderEntity.price)
                                .putInt(QAnalytics.Params.Discount, orderEntity.discount.amount)
                                .putInt(QAnalytics.Params.PriceTotal, orderEntity.finalPrice)
                                .bundle
                )

                // One event per item, priced as count times unit price, for example 2 at 500 gives
                // 1000; the title and the price must be non-null.
                basketEntity.basketItemList.forEach {
                    QAnalytics.trackEvent(
                            QAnalytics.Event.OrderItem,
                            QAnalyticsBundle()
                                    .put(QAnalytics.Params.Name, it.optionEntity!!.title!!)
                                    .putInt(QAnalytics.Params.Count, it.count)
                                    .putInt(QAnalytics.Params.Price, it.count * it.optionEntity!!.price!!)
                                    .bundle
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Key that createRequest and isRequestPending share to identify the order request.
         */
        private const val REQ_SEND_ORDER = "SEND_ORDER"

        /**
         * Gap in minutes between offered slots.
         */
        private const val timeStepMinutes = 30
        /**
         * Lead time in minutes: slots must start after now plus this, and it moves today's cutoff
         * past 20:00.
         */
        private const val bookTimeMinutesDiffer = 30
    }
}
