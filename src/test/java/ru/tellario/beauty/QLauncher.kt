package ru.tellario.beauty

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the app in its host here, Robolectric: starts the stub server, the real QApplication and the
 * launcher activity from the manifest, lets it run until the screen stays the same for three seconds,
 * prints the screen it reached and saves it to target/screen.png. Not part of the test run; started by
 * `mvn -B test -Dtest=QLauncher` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QLauncher {

    @Test
    fun run() {
        QStubServer.start()
        val driver = QAppDriver().launchApp()
        var screen = driver.activity
        var since = System.currentTimeMillis()
        driver.runUntil(60000) {
            if (activity !== screen) {
                screen = activity
                since = System.currentTimeMillis()
            }
            System.currentTimeMillis() - since > 3000
        }
        println("SCREEN " + screen.javaClass.name)
        driver.texts().forEach { println("  | $it") }
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG " + file.absolutePath)
    }
}
