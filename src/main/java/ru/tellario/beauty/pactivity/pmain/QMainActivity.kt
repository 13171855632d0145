/*
 * Hosts the app's main screen: a drawer menu beside a content area that holds one fragment at a
 * time under the tag "mainTag". Menu clicks log an analytics event and pass a new fragment to the
 * presenter. The presenter removes the current fragment, closes the drawer and keeps the new one
 * pending. When the drawer's close callback fires, the presenter shows the pending fragment
 * through replaceFragment. The selected menu button is tracked here and re-highlighted whenever
 * the shown fragment's class changes.
 */
package ru.tellario.beauty.pactivity.pmain

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pview.QButton

import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pactivity.pcontact.QContactActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pcommon.putils.QIntentUtils
import ru.tellario.beauty.pfragment.pfeature.QFeatureFragment
import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment

class QMainActivity : QBaseAppActivity<QMainActivity, QMainActivityPresenter>() {

    override fun createPresenter(): QMainActivityPresenter {
        return newPresenter()
    }

    fun newPresenter(): QMainActivityPresenter {
        return QMainActivityPresenter()
    }

    @BindView(R.id.drawer_layout)
    lateinit var drawerLayout: DrawerLayout
    @BindView(R.id.menu_frame)
    lateinit var menuFrame: ScrollView
    @BindView(R.id.content_frame)
    lateinit var contentFrame: ViewGroup
    @BindView(R.id.serviceButton)
    lateinit var serviceButton: QButton
    @BindView(R.id.featureButton)
    lateinit var featureButton: QButton

    /**
     * The menu button currently highlighted; null until the first call to updateSelectedButton.
     */
    private var selectedButton: QButton? = null
    /**
     * Created in onCreate, so the null-safe calls in the later lifecycle methods only guard the
     * time before that.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)

        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)

        // Closing the drawer is the trigger for showing the fragment that navigateTo left pending,
        // so the screen swap happens after the drawer animation rather than during it.
        drawerToggle = object : ActionBarDrawerToggle(this, drawerLayout, R.string.image_description, R.string.image_description) {
            override fun onDrawerClosed(view: View) {
                super.onDrawerClosed(view)
                (presenter as QMainActivityPresenter).showPendingFragment()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // Pushes the content sideways along with the drawer, for example 150 px for a 300
                // px drawer at offset 0.5.
                contentFrame.translationX = drawerView.width * slideOffset
                drawerLayout.requestLayout()
            }
        }
        drawerLayout.addDrawerListener(drawerToggle as ActionBarDrawerToggle)
    }

    /**
     * Sends the whole task to the background instead of finishing, so this activity and its
     * fragment survive a back press.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after the drawer state has been restored, so the toggle's indicator matches whether
        // the drawer is open.
        drawerToggle?.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home item to open or close the drawer; any other item goes to
        // the default handling.
        return if (drawerToggle?.onOptionsItemSelected(item) ?: false) {
            true
        } else super.onOptionsItemSelected(item)
    }

    @OnClick(R.id.serviceButton)
    fun serviceButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.Menu_Section, QAnalyticsBundle().put(QAnalytics.Params.Section, QAnalytics.Screen.ServiceList.value).bundle)

        (presenter as QMainActivityPresenter).navigateTo(QServiceListFragment())
    }

    @OnClick(R.id.featureButton)
    fun featuresButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.Menu_Section, QAnalyticsBundle().put(QAnalytics.Params.Section, QAnalytics.Screen.Features.value).bundle)

        (presenter as QMainActivityPresenter).navigateTo(QFeatureFragment())
    }

    @OnClick(R.id.siteButton)
    fun siteButtonClickHandler() {
        QIntentUtils.openUrl(this, getString(R.string.site_url))
    }

    @OnClick(R.id.policyButton)
    fun policyButtonClickHandler() {
        QIntentUtils.openUrl(this, getString(R.string.policy_url))
    }

    @OnClick(R.id.contactButton)
    fun contactButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.Menu_Section, QAnalyticsBundle().put(QAnalytics.Params.Section, QAnalytics.Screen.ContactsPopup.value).bundle)

        val intent = Intent(this, QContactActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_bottom_to_center, R.anim.hold)
    }

    /**
     * Fades out whatever sits under "mainTag", leaving the content empty until the pending
     * fragment is shown; does nothing if no fragment is there.
     */
    fun removeMainFragment() {
        val mainFragment = supportFragmentManager.findFragmentByTag("mainTag")

        if (mainFragment != null) {
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.hold, R.anim.fade_out)
                    .remove(mainFragment)
                    .commit()
        }
    }

    /**
     * Used for the first fragment only, with no animation and no button update; the presenter
     * highlights the button itself.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, fragment, "mainTag")
                .commit()
    }

    /**
     * Slides when animated is true and fades otherwise; showPendingFragment relies on the default,
     * so drawer navigation fades.
     */
    fun replaceFragment(fragment: Fragment, animated: Boolean = false) {
        val ft = supportFragmentManager
                .beginTransaction()
        if (animated) {
            ft.setCustomAnimations(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
        } else {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        }
            ft.replace(R.id.content_frame, fragment, "mainTag")
            .commit()

        updateSelectedButton(fragment.javaClass)
    }

    fun closeMenu() {
        drawerLayout.closeDrawer(menuFrame)
    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag("mainTag")
    }

    /**
     * Clears the old highlight, then picks a button by class. For a class that matches neither
     * list nor feature, selectedButton keeps its old value and is highlighted again.
     */
    fun <T> updateSelectedButton(pageType: Class<T>) {
        selectedButton?.setSelected(false)

        if (pageType == QServiceListFragment::class.java) {
            selectedButton = serviceButton
        } else if (pageType == QFeatureFragment::class.java) {
            selectedButton = featureButton
        }
        selectedButton?.setSelected(true)
    }
}
