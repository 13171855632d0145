/*
 * Checks the receipt prices in two cases: options chosen in the service wizard, and a basket
 * holding banner 1's options. A receipt gives the price, the duration, the discount found by the
 * discount rules and the final price, which is the price less the discount. The banner screen's
 * own receipt must end at the same final price as the basket's receipt.
 */
package ru.tellario.beauty.pmodel.pentity

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QBannerEntityDM
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOptionEntityDM
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM

@RunWith(RobolectricTestRunner::class)
class QOrderReceiptEntityTest {

    @Before
    fun setUp() {
        QDataTests.start()
        QDataTests.updateCatalogue()
    }

    @Test
    fun fromWizardOptions_pricesTheConstructorChoice() {
        // manicure: option 101 (700, 45 min) is preselected; three of option 106 (100, 10 min) added
        val wizard = QWizardBasketEntity(QDataModel.getModel(QServiceEntityDM::class.java).getServiceById(1))
        // Adds option 106 with a count of 3 to step 0.
        wizard.setStepOption(0, QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(106)!!, 3)

        val receipt = QOrderReceiptEntity.fromWizardOptions(wizard.getAllOptions())

        // 700 + 3 × 100 = 1000.
        assertEquals(1000, receipt.price)
        // 45 + 3 × 10 = 75 minutes.
        assertEquals(75, receipt.duration)
        // Only discount 1 {101} applies here, so 100 is taken off: 1000 − 100 = 900.
        assertEquals(100, receipt.discount.amount)
        assertEquals(900, receipt.finalPrice)
    }

    @Test
    fun fromBasket_pricesTheBasketOfABanner() {
        val bannerDM = QDataModel.getModel(QBannerEntityDM::class.java)
        val banner = bannerDM.getBannerById(1)!!
        val basket = QDataModel.getModel(QBasketEntityDM::class.java).addToBasket(bannerDM.getOrderOptions(banner))

        val receipt = QOrderReceiptEntity.fromBasket(basket)

        // options 101, 201, 104, 203; discounts 2 and 3
        assertEquals(3800, receipt.price)
        // The total duration of options 101, 201, 104 and 203.
        assertEquals(225, receipt.duration)
        // 500 + 300 = 800, so 3800 − 800 = 3000.
        assertEquals(800, receipt.discount.amount)
        assertEquals(3000, receipt.finalPrice)
        // the banner screen's receipt for the same options
        assertEquals(3000, bannerDM.calcOrderReceipt(banner).finalPrice)
    }
}
