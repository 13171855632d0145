/*
 * Launches the app for a signed-in user who has already seen the intro, which lands on main with
 * QServiceListFragment showing. The tests read the list through child views: a banner row first,
 * then service rows. They check the titles and starting prices, that a service opens
 * QConstructorActivity with its steps, and that banners open a banner screen or a link. They also
 * check that the adapter is released when the fragment is detached, that stale data restarts the
 * preloader, and that banners turn after five seconds.
 */
package ru.tellario.beauty.pfragment.pservicelist

import android.content.Intent
import com.jalvovel.putils.QPreferenceUtils
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbanner.QBannerActivity
import ru.tellario.beauty.pactivity.pconstructor.QConstructorActivity
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.ppreloader.QPreloaderActivity
import ru.tellario.beauty.pfragment.pservicelist.pitem.QServiceListBannerListItem
import ru.tellario.beauty.pfragment.pservicelist.pitem.QServiceListServiceItem
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM
import ru.tellario.beauty.pmodel.pdm.QUpdateDataEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class QServiceListFragmentTest {

    private val driver = QAppDriver()
    private lateinit var main: QMainActivity

    @Before
    fun openMainSignedIn() {
        QDataTests.start()
        QDataTests.signIn()
        // With the intro flag set, launchApp goes straight to main.
        QDataModel.getModel(QIntroEntityDM::class.java).setIntroFlag(true)
        main = driver.launchApp().waitFor(QMainActivity::class.java)
        // 500 ms let the list and its banners bind before anything is read.
        driver.runFor(500)
    }

    /**
     * A getter, so each use reads the fragment that is current at that moment.
     */
    private val list get() = (main.getCurrentFragment() as QServiceListFragment).serviceRecyclerView

    /**
     * Child index equals list position only while the list is not scrolled.
     */
    private fun holder(position: Int) = list.getChildViewHolder(list.getChildAt(position))

    @Test
    fun listsBannersThenVisibleServicesWithStartPricesAndServiceOpensItsConstructor() {
        val banners = holder(0) as QServiceListBannerListItem.QViewHolder
        assertEquals(2, banners.bannerViewPager.adapter!!.count)
        // The texts run in pairs, each a title followed by its starting price.
        assertEquals(listOf("Маникюр и педикюр", "от 1900 ₽", "Маникюр", "от 700 ₽", "Педикюр", "от 1200 ₽",
                "Стрижка и укладка", "от 700 ₽"), driver.texts(list))

        (holder(1) as QServiceListServiceItem.QViewHolder).rootConstraintLayout.performClick()

        val constructor = driver.waitFor(QConstructorActivity::class.java)
        val basket = constructor.intent.getSerializableExtra(QConstructorActivity.PARAM_SERVICE_ID) as QWizardBasketEntity
        // The basket passed to the constructor must hold these steps in this order.
        assertEquals(listOf("Маникюр", "Педикюр", "Маникюр и педикюр"), (0 until basket.getStepCount()).map { basket.getStep(it).title })
    }

    @Test
    fun listViewDestroyedAloneLetsGoOfTheAdapter() {
        val old = list
        // Detaching the fragment destroys its view but not the fragment, and the old RecyclerView
        // must then have no adapter.
        main.supportFragmentManager.beginTransaction().detach(main.getCurrentFragment()!!).commitNow()
        assertNull(old.adapter)
    }

    @Test
    fun bannerOpensBannerScreenOrItsUrl() {
        val pager = (holder(0) as QServiceListBannerListItem.QViewHolder).bannerViewPager
        // Banner 1 opens the banner screen with its id.
        page(1).view!!.performClick()
        val banner = driver.waitFor(QBannerActivity::class.java)
        assertEquals(1L, banner.intent.getLongExtra(QBannerActivity.bannerIdKey, 0))

        banner.findViewById<android.view.View>(R.id.backButton).performClick()
        driver.waitFor(QMainActivity::class.java)
        // Banner 2's page is selected before it is clicked.
        pager.currentItem = 1
        driver.runFor(500)
        page(2).view!!.performClick()
        driver.runFor(100)
        val link = driver.sentOut.last()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // Banner 2 opens its URL through a view intent instead of a screen.
        assertEquals("http://localhost:8642/promo/2", link.dataString)
    }

    @Test
    fun staleDataRestartsPreloaderInNewTaskOnReturn() {
        (holder(1) as QServiceListServiceItem.QViewHolder).rootConstraintLayout.performClick()
        val constructor = driver.waitFor(QConstructorActivity::class.java)
        // UPDATE_TIME is written below to make the loaded data stale.
        val updates = QDataModel.getModel(QUpdateDataEntityDM::class.java)
        // the catalogue was last loaded an hour ago (update_data_time)
        QPreferenceUtils.getInstance().putLong(updates.UPDATE_TIME, Date().time - 3600000)

        // Returning from the constructor checks the update time, and the stale data must restart
        // the preloader.
        constructor.onBackPressed()

        val preloader = driver.waitFor(QPreloaderActivity::class.java)
        // The preloader must run in a new task, with the old task cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                preloader.intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun bannerPagerTurnsToTheNextBannerAfterFiveSeconds() {
        val pager = (holder(0) as QServiceListBannerListItem.QViewHolder).bannerViewPager
        assertEquals(0, pager.currentItem)
        // After 5000 ms the pager moves on to the next banner by itself.
        driver.runFor(5000)
        assertEquals(1, pager.currentItem)
    }

    /**
     * Finds the banner page fragment whose arguments hold this bannerId. first throws if no such
     * page exists.
     */
    private fun page(bannerId: Long) = main.getCurrentFragment()!!.childFragmentManager.fragments
            .first { it is QServiceListBannerPageFragment && it.arguments!!.getLong(QServiceListBannerPageFragment.bannerIdKey) == bannerId }
}
