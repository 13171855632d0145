/*
 * Walks the constructor wizard, where each child service of a chosen service is one
 * QConstructorActivity step. Tapping buttons toggles options, and options with a count take it
 * from QOptionCountActivity. The running total shows the discounted price first and the full price
 * second, and carries over between steps. The last step puts one basket in place and opens the
 * address screen. The helpers tap and next run the looper after each click so totals and screens
 * can update, and the second test checks when the order button is enabled.
 */
package ru.tellario.beauty.pactivity.pconstructor

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.QAddressActivity
import ru.tellario.beauty.pactivity.pconstructor.pwidget.QConstructorButton
import ru.tellario.beauty.pactivity.poptioncount.QOptionCountActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity

@RunWith(RobolectricTestRunner::class)
class QConstructorActivityTest {

    private val driver = QAppDriver()

    @Before
    fun loadCatalogue() {
        QDataTests.start()
        QDataTests.updateCatalogue()
    }

    /** Opens the constructor as the service list does. */
    private fun open(serviceId: Long): QConstructorActivity {
        val service = QDataModel.getModel(QServiceEntityDM::class.java).getServiceById(serviceId)!!
        val intent = Intent(RuntimeEnvironment.getApplication(), QConstructorActivity::class.java)
                .putExtra(QConstructorActivity.PARAM_SERVICE_ID, QWizardBasketEntity(service))
        return driver.start(intent).waitFor(QConstructorActivity::class.java)
    }

    /**
     * Finds the button among the layout's children by option id; first() throws if no button
     * matches.
     */
    private fun QConstructorActivity.button(optionId: Long) = (0 until constructorLinearLayout.childCount)
            .map { constructorLinearLayout.getChildAt(it) }.filterIsInstance<QConstructorButton>()
            .first { it.optionEntity.id == optionId }

    private fun QConstructorActivity.tap(optionId: Long) {
        button(optionId).rootConstraintLayout.performClick()
        // 100 ms lets the totals react to the tap.
        driver.runFor(100)
    }

    private fun QConstructorActivity.next(): QConstructorActivity {
        orderButton.performClick()
        // The step that opens after the click is another QConstructorActivity.
        return driver.runFor(100).waitFor(QConstructorActivity::class.java)
    }

    @Test
    fun stepsPerChildServiceWithCountsAndDiscountsFillBasketAndOpenAddress() {
        val manicure = open(3)
        assertEquals("Маникюр", manicure.toolbarTitle.text.toString())
        // Option 101 is preselected when service 3 opens.
        assertTrue(manicure.button(101).isSelected)
        assertEquals("600 ₽ 700 ₽", manicure.totalPriceTextView.text.toString())
        assertEquals("от 45 мин", manicure.durationTextView.text.toString())

        manicure.tap(105)
        manicure.tap(104)
        // Tapping 104 after 105 deselects 105, so those two are exclusive.
        assertFalse(manicure.button(105).isSelected)
        manicure.tap(106)
        val count = driver.waitFor(QOptionCountActivity::class.java)
        // The count picker for option 106 goes up to 10.
        assertEquals(10, count.numberPicker.maxValue)
        count.numberPicker.value = 3
        count.findViewById<android.view.View>(R.id.saveButton).performClick()
        driver.waitFor(QConstructorActivity::class.java)
        assertEquals("3 × 100 ₽", manicure.button(106).priceTextView.text.toString())
        // Both totals rose by 1200, from 600/700 to 1800/1900, so the 100 difference stays the
        // same.
        assertEquals("1800 ₽ 1900 ₽", manicure.totalPriceTextView.text.toString())
        assertEquals("от 135 мин", manicure.durationTextView.text.toString())

        var pedicure = manicure.next()
        assertEquals("Педикюр", pedicure.toolbarTitle.text.toString())
        assertEquals("1200 ₽", pedicure.priceTextView.text.toString())
        // The previous step carries over: the full total is 1900 + 1200 = 3100, and the discounted
        // one is 2600.
        assertEquals("2600 ₽ 3100 ₽", pedicure.totalPriceTextView.text.toString())
        pedicure.tap(203)
        // Option 203 adds 1000 to the full total and 700 to the discounted one.
        assertEquals("3300 ₽ 4100 ₽", pedicure.totalPriceTextView.text.toString())

        pedicure.findViewById<android.view.View>(R.id.backButton).performClick()
        // Back returns to the same manicure instance rather than a new one.
        assertEquals(manicure, driver.waitFor(QConstructorActivity::class.java))
        pedicure = manicure.next()
        // A newly opened pedicure step still has 203 selected from before.
        assertTrue(pedicure.button(203).isSelected)

        val care = pedicure.next()
        assertEquals("Маникюр и педикюр", care.toolbarTitle.text.toString())
        care.tap(301)
        // Option 301 adds 300 to the discounted total and 300 to the full one.
        assertEquals("3600 ₽ 4400 ₽", care.totalPriceTextView.text.toString())
        care.orderButton.performClick()

        val address = driver.waitFor(QAddressActivity::class.java)
        val basket = QDataModel.getModel(QBasketEntityDM::class.java).basketEntityList.single()
        assertEquals(basket.id, address.intent.getStringExtra(QAddressActivity.PARAM_ENTITY_ID))
        // Compared as a set because the order of basket items is not checked; 106 carries the
        // count of 3 chosen earlier.
        assertEquals(setOf(101L to 1, 104L to 1, 106L to 3, 201L to 1, 203L to 1, 301L to 1),
                basket.basketItemList.map { it.optionEntity!!.id!! to it.count }.toSet())
    }

    @Test
    fun lastStepOrdersOnlyWithRequiredGroupsChosenAndMinimumPriceReached() {
        val haircut = open(4)
        haircut.tap(405)
        // Option 405 alone leaves a required group empty.
        assertFalse(haircut.orderButton.isEnabled)
        haircut.tap(402)
        assertTrue(haircut.orderButton.isEnabled)
        assertEquals("Далее", haircut.orderButtonTextView.text.toString())

        haircut.findViewById<android.view.View>(R.id.backButton).performClick()
        val manicure = open(1)
        assertFalse(manicure.orderButton.isEnabled)
        // Below the minimum, the label shows the minimum sum instead of "Далее".
        assertEquals("Минимальная сумма заказа 1000 ₽", manicure.orderButtonTextView.text.toString())
        manicure.tap(104)
        assertTrue(manicure.orderButton.isEnabled)
    }
}
