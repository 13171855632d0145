/*
 * Launches the app through QPreloaderActivity and checks where it leads. On first launch the
 * catalogue and tutorial are loaded, tutorial images are prefetched, and the intro opens. An empty
 * tutorial still opens the intro. Once the intro has been seen, the app opens phone input without
 * a user, and main after refreshing a stored user. A failed load shows an alert whose repeat
 * button tries again. Each test starts from fresh data through QDataTests.start.
 */
package ru.tellario.beauty.pactivity.ppreloader

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.jalvovel.putils.QDisplayUtils
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.QStubServer
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.palert.QAlertActivity
import ru.tellario.beauty.pactivity.pintro.QIntroActivity
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pactivity.pphoneinput.QPhoneInputActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM
import ru.tellario.beauty.pserver.plikelike.QServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class QPreloaderActivityTest {

    private val driver = QAppDriver()

    @Before
    fun start() = QDataTests.start()

    @Test
    fun firstLaunchLoadsCatalogueAndTutorialPrefetchesItsImagesAndOpensIntro() {
        // Right after launch, the current activity is the preloader itself.
        val preloader = driver.launchApp().activity as QPreloaderActivity
        // After 900 ms the logo and progress bar have faded in completely.
        driver.runFor(900)
        assertEquals(1f, preloader.logoImageView.alpha)
        assertEquals(1f, preloader.progressBar.alpha)

        driver.waitFor(QIntroActivity::class.java)
        assertTrue(QDataModel.getModel(QServiceEntityDM::class.java).getServiceEntities().isNotEmpty())
        val intros = QDataModel.getModel(QIntroEntityDM::class.java).getIntroEntities()
        assertEquals(3, intros.size)
        // Prefetched images are requested at half the display height, so the expected URLs are
        // built with that height.
        val height = QDisplayUtils.getDisplayMetrics().heightPixels / 2
        for (intro in intros) {
            val url = QServer.buildImageUrl(intro.imageId!!, null, height, null, true)
            // Each tutorial image must already be in Fresco's disk cache under exactly the URL
            // built for it.
            assertTrue(url, Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url)))
        }
    }

    @Test
    fun emptyTutorialStillOpensIntro() {
        // Reads the server's real catalogue answer, so that only the tutorial is replaced.
        val catalogue = URL("http://localhost:${QStubServer.PORT}/1.0/client/service?_format=json").readText()
        // While the block runs, the backend returns the catalogue in general and an empty array
        // for the tutorial path.
        QDataTests.withBackendAnswering(catalogue, byPath = mapOf("/1.0/client/tutorial" to "[]")) {
            driver.launchApp().waitFor(QIntroActivity::class.java)
        }
    }

    @Test
    fun seenIntroOpensPhoneInputWithoutUserAndMainAfterRefreshingStoredUser() {
        // The intro counts as seen, so the preloader skips it.
        QDataModel.getModel(QIntroEntityDM::class.java).setIntroFlag(true)
        driver.launchApp().waitFor(QPhoneInputActivity::class.java)

        val user = QDataTests.signIn()
        // A second driver launches the app again, and requestedDuring must report a GET under
        // /1.0/client made during that launch.
        assertTrue(QStubServer.requestedDuring("GET", "/1.0/client") { QAppDriver().launchApp().waitFor(QMainActivity::class.java) })
        // The stored token is the one from signing in.
        assertEquals(user.token, QDataModel.getModel(QUserEntityDM::class.java).getUser()!!.token)
    }

    @Test
    fun failedLoadShowsAlertWhoseRepeatLoadsAgain() {
        QStubServer.stop()
        val alert = driver.launchApp().waitFor(QAlertActivity::class.java)
        // In this alert the repeat button is the first child.
        val repeat = alert.buttonContainer.getChildAt(0) as android.widget.TextView
        assertEquals(alert.getString(R.string.repeat), repeat.text.toString())

        QStubServer.start()
        repeat.performClick()
        driver.waitFor(QIntroActivity::class.java)
    }
}
