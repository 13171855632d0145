/*
 * Checks the payment flow after QDataTests.sendOrder has sent an order and returned its payment
 * URL. openPayment goes from the order complete screen to QPaymentActivity. billingRedirect asks
 * the payment URL for its 302 target without following it. The tests pass that target, or a
 * version of it with a success result, straight to the WebView's client, then check the payment
 * complete screen's message, the retry path and the way back to main.
 */
package ru.tellario.beauty.pactivity.ppayment

import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pordercomplete.QOrderCompleteActivity
import ru.tellario.beauty.pactivity.ppaymentcomplete.QPaymentCompleteActivity
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
class QPaymentActivityTest {

    private val driver = QAppDriver()
    private lateinit var paymentUrl: String

    /** A signed-in user's order sent as the date/time screen sends it; its payment URL comes from the stub. */
    @Before
    fun sendOrder() {
        QDataTests.start()
        QDataTests.signIn()
        QDataTests.updateCatalogue()
        // The payment URL that every test opens comes from the order sent here.
        paymentUrl = QDataTests.sendOrder(QDataTests.addressedBasket(401))
    }

    /** Where the billing stand-in sends the payment page (a WebView would follow it). */
    private fun billingRedirect(): String {
        val connection = URL(paymentUrl).openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        connection.instanceFollowRedirects = false
        try {
            assertEquals(302, connection.responseCode)
            return connection.getHeaderField("Location")
        } finally {
            connection.disconnect()
        }
    }

    private fun openPayment(): QPaymentActivity {
        // The order complete screen is opened with this payment URL, and its payment button leads
        // to QPaymentActivity.
        val complete = driver.start(QOrderCompleteActivity.createIntent(RuntimeEnvironment.getApplication(), paymentUrl))
                .waitFor(QOrderCompleteActivity::class.java)
        complete.findViewById<android.view.View>(R.id.paymentButton).performClick()
        return driver.waitFor(QPaymentActivity::class.java)
    }

    @Test
    fun unpaidPageOpensFailureWhoseRetryReloadsSamePaymentAndBackToStartOpensMain() {
        val payment = openPayment()
        // The payment screen must load exactly the URL from the order.
        assertEquals(paymentUrl, shadowOf(payment.webView).lastLoadedUrl)

        val redirect = billingRedirect()
        // The redirect itself serves as the assertion message, so a mismatch shows the target that
        // was returned.
        assertTrue(redirect, redirect.contains("viewOrderStatus?result=fail"))
        // The shadow WebView does not navigate by itself, so the redirect is handed to the
        // screen's WebViewClient directly.
        shadowOf(payment.webView).webViewClient.shouldOverrideUrlLoading(payment.webView, redirect)

        val failed = driver.waitFor(QPaymentCompleteActivity::class.java)
        assertEquals("Оплата не прошла. Попробуйте ещё раз.", failed.messageTextView.text.toString())
        // Retry must open a new payment screen on the same URL.
        failed.paymentButton.performClick()
        val retry = driver.waitFor(QPaymentActivity::class.java)
        assertEquals(paymentUrl, shadowOf(retry.webView).lastLoadedUrl)

        // Back from the retried payment returns to the payment complete screen, whose
        // back-to-start button leads to main.
        retry.onBackPressed()
        driver.waitFor(QPaymentCompleteActivity::class.java).findViewById<android.view.View>(R.id.backToStartButton).performClick()
        driver.waitFor(QMainActivity::class.java)
    }

    @Test
    fun paidPageOpensSuccessWithoutRetry() {
        val payment = openPayment()
        shadowOf(payment.webView).webViewClient
                .shouldOverrideUrlLoading(payment.webView, billingRedirect().replace("result=fail", "result=success"))

        val paid = driver.waitFor(QPaymentCompleteActivity::class.java)
        assertEquals("Оплата прошла успешно. Спасибо за заказ!", paid.messageTextView.text.toString())
        // After a successful payment the retry button is hidden entirely.
        assertEquals(android.view.View.GONE, paid.paymentButton.visibility)
    }
}
