/*
 * Lets the user pick a date and time for a basket entity and send the order. The activity needs a
 * string entity id in its intent and closes at once without one. It wires two lists to adapters
 * held by the presenter, and the order button hands the id to the presenter before starting the
 * send. The internal methods fade a progress bar while blocking touches, show a cancel/repeat
 * alert on server errors, and open the order-complete screen with the payment URL. A repeat answer
 * to an alert with ORDER_REQUEST_CODE sends the order again.
 */
package ru.tellario.beauty.pactivity.pdatetime

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalvovel.padapter.pdecoration.QRecyclerViewInsetDecoration
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QButton
import com.jalvovel.pview.QTextView
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.palert.QAlertActivity
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pactivity.pordercomplete.QOrderCompleteActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pserver.plikelike.presponse.QOrderResponse

class QDateTimeActivity : QBaseAppActivity<QDateTimeActivity, QDateTimeActivityPresenter>() {
  /**
   * Assigned in onCreate only when the intent carries PARAM_ENTITY_ID; reading it before that
   * throws.
   */
  lateinit private var basketEntityId: String

  @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: QTextView
  @BindView(R.id.dateRecyclerView) lateinit var dateRecyclerView: RecyclerView
  @BindView(R.id.timeRecyclerView) lateinit var timeRecyclerView: RecyclerView
  @BindView(R.id.orderButton) lateinit var orderButton: QButton
  @BindView(R.id.orderProgressBar) lateinit var orderProgressBar: ProgressBar

  // Presenter

  override fun createPresenter() = newPresenter()

  // Override methods

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Check intent parameter "PARAM_ENTITY_ID"
    if (!intent.hasExtra(PARAM_ENTITY_ID)) {
      finish() // Close date time activity
      // Returning here skips layout inflation and binding, so no views or handlers are set up for
      // a finishing activity.
      return
    }
    // Get value from intent parameter "PARAM_ENTITY_ID"
    basketEntityId = intent.getStringExtra(PARAM_ENTITY_ID)
    // Portrait
    setPortrait(true)
    // User interface
    setContentView(R.layout.activity_datetime)
    ButterKnife.bind(this)
    // 1. Configure recycler views - set item decoration
    val itemDecoration = QRecyclerViewInsetDecoration(Rect(0, 0, 0, QDisplayUtils.dpToPx(10f).toInt()))
    dateRecyclerView.addItemDecoration(itemDecoration)
    timeRecyclerView.addItemDecoration(itemDecoration)
    // 2. Configure recycler views - set layout manager
    val dateLayoutManager = LinearLayoutManager(this)
    dateRecyclerView.layoutManager = dateLayoutManager
    val timeLayoutManager = LinearLayoutManager(this)
    timeRecyclerView.layoutManager = timeLayoutManager
    // 3. Configure recycler views - set adapter
    dateRecyclerView.setAdapter((presenter as QDateTimeActivityPresenter).dateAdapter)
    timeRecyclerView.setAdapter((presenter as QDateTimeActivityPresenter).timeAdapter)
    // 4. Configure recycler views - set animation
    dateRecyclerView.setItemAnimator(null)
    timeRecyclerView.setItemAnimator(null)
  }

  // Button click handlers

  @OnClick(R.id.backButton)
  fun backButtonClickHandler() {
    // Analytics
    QAnalytics.trackEvent(QAnalytics.Event.BackButtonClick)
    finish()
    overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
  }

  @OnClick(R.id.orderButton)
  fun orderButtonClickHandler() {
    // The presenter gets the entity id through setBasketDate before startSendOrder; the retry path
    // in onActivityResult repeats both steps in this order.
    presenter.setBasketDate(basketEntityId)
    presenter.startSendOrder()
  }

  // Actions

  fun newPresenter() = QDateTimeActivityPresenter()

  /**
   * Touches are blocked at once; the closure runs when the 400 ms fade-in ends, or immediately
   * when animate is false.
   */
  internal fun showProgressBar(animate: Boolean, closure: (() -> Unit)?) {
    // Block touches
    setTouchBlocked(true)
    // Show progress bar
    if (animate) {
      ViewCompat.animate(orderProgressBar).alpha(1f).setDuration(400L).setInterpolator(AccelerateInterpolator())
          .withEndAction({ closure?.invoke() }).start()
    } else {
      orderProgressBar.alpha = 1f
      closure?.invoke()
    }
  }

  /**
   * Touches are allowed again at once, even while the 400 ms fade-out still runs; the closure is
   * optional and defaults to null.
   */
  internal fun hideProgressBar(animate: Boolean, closure: (() -> Unit)? = null) {
    // Allow touches
    setTouchBlocked(false)
    // Hide progress bar
    if (animate) {
      ViewCompat.animate(orderProgressBar).alpha(0f).setDuration(400L).setInterpolator(DecelerateInterpolator())
          .withEndAction({ closure?.invoke() }).start()
    } else {
      orderProgressBar.alpha = 0f
      closure?.invoke()
    }
  }

  internal fun showServerError(requestCode: Int, serverError: QServerError?) {
    // The message falls back to the unknown-error text when serverError or its description is
    // null; the result comes back to onActivityResult under the given requestCode.
    QAlertActivity.Builder(requestCode).title(getString(R.string.server_error))
        .message(serverError?.description ?: getString(R.string.server_error_unknown))
        .addButton(QAlertActivity.firstCode, getString(R.string.cancel))
        .addButton(QAlertActivity.secondCode, getString(R.string.repeat))
        .show(this)
  }

  internal fun onOrderCreated(order: QOrderResponse) {
    // This activity is not finished here, so it stays on the back stack beneath the order-complete
    // screen.
    startActivity(QOrderCompleteActivity.createIntent(this, order.paymentUrl))
    overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
  }

  // Activity impementation

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      ORDER_REQUEST_CODE -> {
        when (resultCode) {
          // Only the second alert button, labelled repeat, resends the order; cancel and every
          // other result are ignored.
          QAlertActivity.secondCode -> orderButtonClickHandler()
        }
      }
    }
  }

  override fun onBackPressed() {
    // Back presses skip super and go through the back button handler, so they also log
    // BackButtonClick and use its slide-right animation.
    backButtonClickHandler()
  }

  companion object {
    private const val PARAM_ENTITY_ID = "PARAM_ENTITY_ID"
    /**
     * onActivityResult resends the order only for alert results returned under this code.
     */
    const val ORDER_REQUEST_CODE = 2
  }
}
