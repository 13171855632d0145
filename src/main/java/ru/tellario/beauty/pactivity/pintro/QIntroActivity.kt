/*
 * Hosts the intro carousel: a ViewPager of pages with a circle indicator and a start button,
 * locked to portrait. The presenter owns the paging state. The activity only wires the presenter's
 * page listener into the pager in onCreate, while the presenter supplies the adapter when it
 * attaches. Pressing the start button records analytics and stores the intro flag. It then clears
 * Fresco's in-memory caches and replaces this screen with phone input.
 */
package ru.tellario.beauty.pactivity.pintro

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pview.QBaseActivity
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.pview.QButton
import me.relex.circleindicator.CircleIndicator
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pcommon.panalytics.QAnalyticsBundle
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM

class QIntroActivity : QBaseActivity<QIntroActivityPresenter>() {

    @BindView(R.id.pageViewIndicator)
    internal lateinit var pageViewIndicator: CircleIndicator

    @BindView(R.id.startButton)
    internal lateinit var startButton: QButton

    @BindView(R.id.viewPager)
    internal lateinit var viewPager: ViewPager

    override fun createPresenter(): QIntroActivityPresenter = newPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)

        setContentView(R.layout.activity_intro)

        // Binding must follow setContentView because the @BindView fields are looked up in the
        // inflated layout. Touching viewPager before this throws for an uninitialized lateinit
        // property.
        ButterKnife.bind(this)

        // The gap between pages comes from 10 dp passed through QDisplayUtils.dpToPx, truncated to
        // an Int.
        viewPager.pageMargin = QDisplayUtils.dpToPx(10f).toInt()

        viewPager.addOnPageChangeListener(presenter.pageChangeListener)
    }

    @OnClick(R.id.startButton)
    fun startButtonClickHandler() {
        // A skip is counted only while the last page has never been selected, and it is tagged
        // with the current page. For example, pressing start on page 1 of 4 logs Intro_Skip with
        // Page "1" and then Intro_Next.
        if (!(presenter as QIntroActivityPresenter).isEndReached) {
            QAnalytics.trackEvent(QAnalytics.Event.Intro_Skip,
                    QAnalyticsBundle().put(QAnalytics.Params.Page, (presenter as QIntroActivityPresenter).currentPage.toString()).bundle)
        }

        QAnalytics.trackEvent(QAnalytics.Event.Intro_Next)

        val introEntityDM = QDataModel.getModel(QIntroEntityDM::class.java)
        // The flag is stored through the intro data model before navigating away.
        introEntityDM.setIntroFlag(true)

        // Dropping Fresco's memory caches releases the decoded bitmaps it holds, including the
        // intro page images.
        Fresco.getImagePipeline().clearMemoryCaches()

        startActivity(Intent(this, QPhoneInputActivity::class.java))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
        // finish takes the intro off the back stack, so pressing back from phone input does not
        // return here. overridePendingTransition is called right after startActivity so the slide
        // animations apply to this switch.
        finish()
    }

    fun newPresenter(): QIntroActivityPresenter = QIntroActivityPresenter()

    override fun onBackPressed() {
        // Send the task to the background instead of leaving the intro
        if (!moveTaskToBack(false)) {
            super.onBackPressed()
        }
    }
}
