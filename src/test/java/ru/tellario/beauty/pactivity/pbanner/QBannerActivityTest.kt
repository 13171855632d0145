/*
 * Opens the banner screen for banner 2 with the catalogue loaded. It checks that the pager holds
 * every stored banner and opens at the chosen one. The page must show title, discounted price with
 * the old price struck through, and duration, and ordering must fill one basket with the banner's
 * options and open the address screen. A second test checks that getBannerById returns null for an
 * id not stored.
 */
package ru.tellario.beauty.pactivity.pbanner

import android.content.Intent
import android.text.Spanned
import android.text.style.StrikethroughSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.QAddressActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM

@RunWith(RobolectricTestRunner::class)
class QBannerActivityTest {

    private val driver = QAppDriver()

    @Test
    fun showsAllBannersFromChosenOneWithDiscountedPriceAndOrderFillsBasketAndOpensAddress() {
        QDataTests.start()
        QDataTests.updateCatalogue()
        val intent = Intent(RuntimeEnvironment.getApplication(), QBannerActivity::class.java)
                .putExtra(QBannerActivity.bannerIdKey, 2L)
        val banner = driver.start(intent).waitFor(QBannerActivity::class.java)
        // Gives the pager time to create its page fragments.
        driver.runFor(500)

        assertEquals(2, banner.viewPager.adapter!!.count)
        // Two banners, and banner 2 sits at index 1.
        assertEquals(1, banner.viewPager.currentItem)
        // The page is found by its banner id argument, not by position, because the fragment
        // manager can hold other pages.
        val page = banner.supportFragmentManager.fragments.filterIsInstance<QBannerActivityPageFragment>()
                .first { it.arguments!!.getLong(QBannerActivityPageFragment.bannerIdKey) == 2L }
        assertEquals("Стрижка с укладкой", page.titleTextView.text.toString())
        // 401 (1500) + 405 (1000) with discount 4 (200)
        assertEquals("2300 ₽ 2500 ₽", page.priceTextView.text.toString())
        val price = page.priceTextView.text as Spanned
        // Exactly one strikethrough span is expected, and it must cover only the old price.
        val struck = price.getSpans(0, price.length, StrikethroughSpan::class.java).single()
        assertEquals("2500 ₽", price.subSequence(price.getSpanStart(struck), price.getSpanEnd(struck)).toString())
        assertEquals("от 100 мин", page.durationTextView.text.toString())

        page.view!!.findViewById<android.view.View>(R.id.orderButton).performClick()

        val address = driver.waitFor(QAddressActivity::class.java)
        val basket = QDataModel.getModel(QBasketEntityDM::class.java).basketEntityList.single()
        assertEquals(basket.id, address.intent.getStringExtra(QAddressActivity.PARAM_ENTITY_ID))
        // Each option of the banner goes in once, in this order.
        assertEquals(listOf(401L to 1, 405L to 1), basket.basketItemList.map { it.optionEntity!!.id!! to it.count })
    }

    @Test
    fun bannerNoLongerStoredIsNotFound() {
        QDataTests.start()
        QDataTests.updateCatalogue()
        // 999 is an id the catalogue does not hold.
        assertNull(QDataModel.getModel(QBannerEntityDM::class.java).getBannerById(999))
    }
}
