package ru.tellario.beauty

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.internal.DebouncingOnClickListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part under Robolectric, which runs one activity at a time: starts the activities the app
 * asks for (from an activity or the application), finishes them, hands results back to the caller, and
 * lets time pass on the main looper while the network answers on real threads.
 */
class QAppDriver {

    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int)

    private val stack = ArrayList<Entry>()

    init {
        // ButterKnife takes one click per main-looper pass (a static flag that a posted runnable re-arms):
        // a test that ended right after a click would leave it off for the next test.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
    }

    val activity: Activity get() = stack.last().controller.get()

    /** The intents the app sent to other apps (no component), in order. */
    val sentOut = ArrayList<Intent>()

    /** Starts the launcher activity from the manifest, as the launcher would. */
    fun launchApp(): QAppDriver {
        val context = RuntimeEnvironment.getApplication()
        return start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    fun start(intent: Intent, requestCode: Int = -1): QAppDriver {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.reversed().forEach { it.controller.pause().stop().destroy() }
            stack.clear()
        }
        stack.lastOrNull()?.controller?.pause()?.stop()
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        stack.add(Entry(controller, intent, requestCode))
        controller.setup()
        return this
    }

    /** Lets the app run for up to timeout ms (app time and real time) until done() holds. */
    fun runUntil(timeout: Long = 20000, done: QAppDriver.() -> Boolean): QAppDriver {
        val deadline = System.currentTimeMillis() + timeout
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out on " + stack.map { it.controller.get().javaClass.simpleName } }
            step(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return this
    }

    /** Lets the app run for ms of app time, letting real threads answer alongside. */
    fun runFor(ms: Long): QAppDriver {
        var left = ms
        while (left > 0) {
            step(Duration.ofMillis(minOf(left, 50)))
            left -= 50
            Thread.sleep(5)
        }
        return this
    }

    /** Runs until the current activity is of this class, and returns it. */
    fun <T : Activity> waitFor(cls: Class<T>, timeout: Long = 20000): T {
        runUntil(timeout) { stack.isNotEmpty() && cls.isInstance(activity) && !activity.isFinishing }
        return cls.cast(activity)
    }

    private var frame: Bitmap? = null

    /** Draws the top window as the screen would each frame: drawing is what moves scrollers such as the drawer's. */
    private fun drawFrame() {
        val view = stack.lastOrNull()?.controller?.get()?.window?.peekDecorView() ?: return
        if (view.width == 0 || view.height == 0) return
        val bitmap = frame?.takeIf { it.width == view.width && it.height == view.height }
                ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { frame = it }
        view.draw(Canvas(bitmap))
    }

    private fun step(time: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(time)
        drawFrame()
        // Robolectric logs every start in two lists (plain, and with its request code): take both.
        val host = shadowOf(RuntimeEnvironment.getApplication())
        host.nextStartedActivityForResult?.let {
            host.nextStartedActivity
            if (it.intent.component == null) sentOut.add(it.intent) else start(it.intent, it.requestCode)
        }
        stack.lastOrNull { it.controller.get().isFinishing }?.let { finished ->
            val index = stack.indexOf(finished)
            stack.removeAt(index)
            finished.controller.pause().stop().destroy()
            val caller = stack.getOrNull(index - 1)
            if (caller != null && index == stack.size) {
                if (finished.requestCode >= 0) {
                    val result = shadowOf(finished.controller.get())
                    shadowOf(caller.controller.get()).receiveResult(finished.intent, result.resultCode, result.resultIntent)
                }
                caller.controller.restart().resume()
            }
        }
    }

    /** Taps the centre of the view through its window, as a finger does: a view on top of it gets the touch. */
    fun tap(view: View): QAppDriver {
        val xy = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, xy[0] + view.width / 2f, xy[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        return runFor(50)
    }

    /** A page indicator's dots, in order: true where the dot is marked (painted in the primary colour). */
    fun dots(indicator: ViewGroup): List<Boolean> = (0 until indicator.childCount).map {
        (indicator.getChildAt(it).background as GradientDrawable).color!!.defaultColor == ContextCompat.getColor(indicator.context, R.color.primary)
    }

    /** The texts on screen (shown and inside the window), in layout order. */
    fun texts(view: View = activity.window.decorView): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
