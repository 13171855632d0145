/*
 * Drives the date and time booking screen in Robolectric through QAppDriver. Each test seeds
 * QDataTests with a signed-in user and an addressed basket, opens QDateTimeActivity on that
 * basket's id, taps day and time rows, then checks the order button and the order that reaches
 * QStubServer. tapDay and tapTime click a recycler row and then advance the driver's clock so the
 * screen can react. slots builds the time list expected for a given day. The second test stops the
 * server to reach the alert, then restarts it and signs in again before pressing repeat.
 */
package ru.tellario.beauty.pactivity.pdatetime

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalvovel.putils.QDateUtils
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.palert.QAlertActivity
import ru.tellario.beauty.pactivity.pordercomplete.QOrderCompleteActivity
import ru.tellario.beauty.pmodel.QDataTests

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class QDateTimeActivityTest {

    private val driver = QAppDriver()
    private lateinit var dateTime: QDateTimeActivity

    /** A signed-in user with a haircut and styling in the basket, addressed as the address screen does. */
    @Before
    fun openWithAddressedBasket() {
        QDataTests.start()
        QDataTests.signIn()
        QDataTests.updateCatalogue()
        // The options 401 and 405 are checked again in the sent order, each with a count of 1.
        val basket = QDataTests.addressedBasket(401, 405)
        val intent = Intent(RuntimeEnvironment.getApplication(), QDateTimeActivity::class.java)
                .putExtra("PARAM_ENTITY_ID", basket.id)
        dateTime = driver.start(intent).waitFor(QDateTimeActivity::class.java)
        // These 300 ms let the screen load and bind its day and time lists before any test reads
        // them.
        driver.runFor(300)
    }

    /**
     * childCount counts attached child views, not the adapter's itemCount, so rows that were never
     * laid out are missing here.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * Gives one string per row, made of the row's texts joined by spaces.
     */
    private fun RecyclerView.texts() = rows().map { driver.texts(it).joinToString(" ") }

    private fun tapDay(index: Int) {
        dateTime.dateRecyclerView.rows()[index].performClick()
        driver.runFor(100)
    }

    private fun tapTime(text: String) {
        // first throws if no row shows this text, for example a slot that is already too close to
        // now.
        dateTime.timeRecyclerView.rows().first { it.findViewById<TextView>(R.id.timeTextView).text == text }.performClick()
        driver.runFor(100)
    }

    private fun slots(day: Calendar): List<String> {
        // A slot is listed only if it is strictly later than now plus 30 minutes, given in
        // milliseconds.
        val earliest = QDateUtils.now().time + 30 * 60000
        // The range covers minutes after midnight from 540 to 1230 in steps of 30, which is 09:00
        // to 20:30 and 24 slots. For example, at 10:40 the earliest allowed time is 11:10, so the
        // first slot kept is 11:30.
        return (540..1230 step 30).map { (day.clone() as Calendar).apply { add(Calendar.MINUTE, it) } }
                .filter { it.timeInMillis > earliest }.map { "%02d:%02d".format(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE)) }
    }

    @Test
    fun daysAndSlotsFromWorkStartToBookEndAndOrderSendsBasketAndOpensOrderComplete() {
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Today is expected in the list only while the local time is before 20:30. At 20:29 the
        // value is 1229, which is less than 1230, so 61 days are expected.
        val todayListed = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) } < 20 * 60 + 30
        assertEquals(if (todayListed) 61 else 60, dateTime.dateRecyclerView.adapter!!.itemCount)
        val first = today.clone() as Calendar
        if (!todayListed) first.add(Calendar.DATE, 1)
        // Compares the slots of the first listed day, filtered against the current time, with what
        // the screen shows.
        assertEquals(slots(first), dateTime.timeRecyclerView.texts())
        assertFalse(dateTime.orderButton.isEnabled)

        // Either way this index points to the day after tomorrow, so day + 1 is three days ahead.
        // When today is listed it sits at index 0, so the index is 2; otherwise tomorrow is at
        // index 0 and the index is 1.
        val dayIndex = if (todayListed) 2 else 1
        tapDay(dayIndex + 1)
        tapTime("11:00")
        assertTrue(dateTime.orderButton.isEnabled)
        // Switching to another day after choosing a time must drop that choice, which disables the
        // order button again.
        tapDay(dayIndex)
        assertFalse(dateTime.orderButton.isEnabled)
        val day = (today.clone() as Calendar).apply { add(Calendar.DATE, 2) }
        // The day after tomorrow lies more than 30 minutes ahead in full, so all 24 slots are
        // listed unfiltered.
        assertEquals((540..1230 step 30).map { "%02d:%02d".format(it / 60, it % 60) }, dateTime.timeRecyclerView.texts())
        tapTime("12:30")
        assertTrue(dateTime.orderButton.isEnabled)

        dateTime.orderButton.performClick()

        val complete = driver.waitFor(QOrderCompleteActivity::class.java)
        val order = QStubServer.lastOrder()!!
        // The payment URL is built from the server's port and the id of the order it received.
        assertEquals("http://localhost:8642/pay/" + order["id"].asInt, complete.intent.getStringExtra("EXTRA_PAYMENT_URL"))
        assertEquals(setOf(401 to 1, 405 to 1), order["options"].asJsonArray
                .map { it.asJsonObject["attribute_value"].asInt to it.asJsonObject["count"].asInt }.toSet())
        assertEquals(2300, order["total_order"].asInt)
        assertEquals("4", order["discounts"].asString)
        // datetime_start joins the local date of the chosen day with the tapped 12:30 slot.
        assertEquals(QDateUtils.format("yyyy-MM-dd", day.time) + "T12:30:00", order["datetime_start"].asString)
        assertEquals(QDataTests.ADDRESS, order["address"].asString)
        assertEquals(QDataTests.ADDRESS_LOCATION.latitude, order["address_lat"].asDouble, 0.0)
        assertEquals(QDataTests.ADDRESS_LOCATION.longitude, order["address_lon"].asDouble, 0.0)
    }

    @Test
    fun failedOrderShowsAlertAndRepeatSendsAgain() {
        // Index 1 is always a whole future day, tomorrow or the day after, so a 10:00 slot exists
        // there.
        tapDay(1)
        tapTime("10:00")
        // Stopping the server makes the order request fail, which leads to the alert.
        QStubServer.stop()
        dateTime.orderButton.performClick()

        val alert = driver.waitFor(QAlertActivity::class.java)
        // The order of the buttons matters: index 1, the second label, is the repeat pressed
        // below.
        assertEquals(listOf("Отмена", "Повторить"), (0 until alert.buttonContainer.childCount)
                .map { (alert.buttonContainer.getChildAt(it) as TextView).text.toString() })
        driver.runFor(500)
        // After 500 ms the progress bar has faded out completely.
        assertEquals(0f, dateTime.orderProgressBar.alpha)

        // a fresh stub server knows no session yet
        QStubServer.start()
        QDataTests.signIn()
        alert.buttonContainer.getChildAt(1).performClick()
        driver.waitFor(QOrderCompleteActivity::class.java)
        // The repeated order keeps the 10:00 slot chosen before the failure.
        assertTrue(QStubServer.lastOrder()!!["datetime_start"].asString.endsWith("T10:00:00"))
    }
}
