package ru.tellario.beauty.pfragment.pservicelist

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.pactivity.pmain.QMainActivity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QIntroEntityDM

@RunWith(RobolectricTestRunner::class)
class QServiceListFragmentTest {

    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        QDataTests.start()
        QDataTests.signIn()
        QDataModel.getModel(QIntroEntityDM::class.java).setIntroFlag(true)
        val driver = QAppDriver().launchApp()
        val main = driver.waitFor(QMainActivity::class.java)
        driver.runFor(2000)
        println("TEXTS " + driver.texts())
    }
}
