package ru.tellario.beauty

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.jalvovel.pserver.QServerError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.tellario.beauty.pactivity.paddress.QAddressActivity
import ru.tellario.beauty.pactivity.palert.QAlertActivity
import ru.tellario.beauty.pactivity.pbanner.QBannerActivity
import ru.tellario.beauty.pactivity.pbanner.QBannerActivityPageFragment
import ru.tellario.beauty.pactivity.pconstructor.QConstructorActivity
import ru.tellario.beauty.pactivity.pcontact.QContactActivity
import ru.tellario.beauty.pactivity.pdatetime.QDateTimeActivity
import ru.tellario.beauty.pactivity.pintro.QIntroActivity
import ru.tellario.beauty.pactivity.pintro.QIntroActivityPageFragment
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pmain.openMenu
import ru.tellario.beauty.pactivity.poptioncount.QOptionCountActivity
import ru.tellario.beauty.pactivity.pordercomplete.QOrderCompleteActivity
import ru.tellario.beauty.pactivity.ppayment.QPaymentActivity
import ru.tellario.beauty.pactivity.ppaymentcomplete.QPaymentCompleteActivity
import ru.tellario.beauty.pactivity.pphoneconfirm.QPhoneConfirmActivity
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity
import ru.tellario.beauty.pactivity.ppreloader.QPreloaderActivity
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pfragment.pfeature.QFeatureFragment
import ru.tellario.beauty.pfragment.pfeature.QFeatureFragmentPageFragment
import ru.tellario.beauty.pfragment.pservicelist.QServiceListBannerPageFragment
import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.QTestCallback
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM
import ru.tellario.beauty.pmodel.pdm.QOptionEntityDM
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity

/**
 * Opens every screen of the app from the intent and extras its caller passes (fragments through the
 * activity that hosts them), with the catalogue, tutorial, a signed-in user and an addressed basket in
 * place, and waits until the activity and its fragments are up with their views.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QScreensTest(private val screen: String) {

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun screens() = listOf("Preloader", "Intro", "PhoneInput", "PhoneConfirm", "Main", "Features", "Contact", "Alert",
                "Banner", "Constructor", "OptionCount", "Address", "DateTime", "OrderComplete", "Payment", "PaymentComplete")
                .map { arrayOf<Any>(it) }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val driver = QAppDriver()

    private fun fragments(manager: FragmentManager): List<Fragment> =
            manager.fragments.filterNotNull().flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun opensFromItsCallersIntent() {
        QDataTests.start()
        QDataTests.signIn("9005550601")
        QDataTests.updateCatalogue()
        QTestCallback<List<QIntroEntity>, QServerError>().also { QDataModel.getModel(QIntroEntityDM::class.java).loadIntroData(it) }.success()
        val basket = QDataTests.addressedBasket(401)
        val paymentUrl by lazy { QDataTests.sendOrder(basket) }
        val option = QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(106)!!

        fun open(cls: Class<out Activity>, intent: Intent.() -> Unit = {}) = driver.start(Intent(app, cls).apply(intent))

        // The activity and the fragments that must come up.
        val shown: List<Class<*>> = when (screen) {
            "Preloader" -> { driver.launchApp(); listOf(QPreloaderActivity::class.java) }
            "Intro" -> { open(QIntroActivity::class.java); listOf(QIntroActivity::class.java, QIntroActivityPageFragment::class.java) }
            "PhoneInput" -> { open(QPhoneInputActivity::class.java); listOf(QPhoneInputActivity::class.java) }
            "PhoneConfirm" -> { open(QPhoneConfirmActivity::class.java) { putExtra(QPhoneConfirmActivity.phoneKey, "9005550601") }; listOf(QPhoneConfirmActivity::class.java) }
            "Main" -> { open(QMainActivity::class.java); listOf(QMainActivity::class.java, QServiceListFragment::class.java, QServiceListBannerPageFragment::class.java) }
            "Features" -> {
                val main = open(QMainActivity::class.java).waitFor(QMainActivity::class.java)
                driver.openMenu(main)
                main.featureButton.performClick()
                listOf(QMainActivity::class.java, QFeatureFragment::class.java, QFeatureFragmentPageFragment::class.java)
            }
            "Contact" -> { open(QContactActivity::class.java); listOf(QContactActivity::class.java) }
            "Alert" -> { QStubServer.stop(); driver.launchApp(); listOf(QAlertActivity::class.java) }
            "Banner" -> { open(QBannerActivity::class.java) { putExtra(QBannerActivity.bannerIdKey, 2L) }; listOf(QBannerActivity::class.java, QBannerActivityPageFragment::class.java) }
            "Constructor" -> {
                val service = QDataModel.getModel(QServiceEntityDM::class.java).getServiceById(3)
                open(QConstructorActivity::class.java) { putExtra(QConstructorActivity.PARAM_SERVICE_ID, QWizardBasketEntity(service)) }
                listOf(QConstructorActivity::class.java)
            }
            "OptionCount" -> {
                open(QOptionCountActivity::class.java) {
                    putExtra(QOptionCountActivity.paramOptionIdKey, option.id)
                    putExtra(QOptionCountActivity.paramMaxValueKey, option.maxCount)
                }
                listOf(QOptionCountActivity::class.java)
            }
            "Address" -> { open(QAddressActivity::class.java) { putExtra(QAddressActivity.PARAM_ENTITY_ID, basket.id) }; listOf(QAddressActivity::class.java) }
            "DateTime" -> { open(QDateTimeActivity::class.java) { putExtra("PARAM_ENTITY_ID", basket.id) }; listOf(QDateTimeActivity::class.java) }
            "OrderComplete" -> { driver.start(QOrderCompleteActivity.createIntent(app, paymentUrl)); listOf(QOrderCompleteActivity::class.java) }
            "Payment" -> { driver.start(QPaymentActivity.createIntent(app, paymentUrl)); listOf(QPaymentActivity::class.java) }
            "PaymentComplete" -> { driver.start(QPaymentCompleteActivity.createIntent(app, paymentUrl, false)); listOf(QPaymentCompleteActivity::class.java) }
            else -> throw IllegalArgumentException(screen)
        }

        val activity = driver.waitFor(shown[0].asSubclass(Activity::class.java))
        QStubServer.start()
        driver.runUntil {
            val up = fragments((activity as FragmentActivity).supportFragmentManager).filter { it.isResumed && it.view != null }.map { it.javaClass }
            up.containsAll(shown.drop(1))
        }
    }
}
