/*
 * Sends app analytics to Firebase Analytics, Crashlytics Answers and a Google Analytics tracker
 * from one singleton. Screens go through trackScreen, which also remembers the current screen
 * name. Generic events go through trackEvent or trackEventWithResult: buildParams adds that screen
 * name, the user id and any timer duration, then sendEvent passes the bundle to each backend. The
 * debug flag turns most calls into Logcat output, so setDebug should come before initTracker,
 * which only creates the tracker when debug is off.
 */
package ru.tellario.beauty.pcommon.panalytics

import android.os.Bundle
import android.util.Log

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.ContentViewEvent
import com.crashlytics.android.answers.CustomEvent
import com.crashlytics.android.answers.LoginEvent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QCurrencyUtils

import io.branch.referral.Branch
import io.fabric.sdk.android.Fabric

import java.math.BigDecimal
import java.util.Date
import java.util.HashMap

object QAnalytics {
    /**
     * Event names as sent to the backends; reports show the string, not the constant name, and
     * several differ, such as Preloader_LoadData sent as Loading_Data.
     */
    enum class Event(val value: String) {
        FirstAppLaunch("FirstAppLaunch"),
        Screen("Screen"),
        DeepLink("DeepLink"),
        OutboundLink("OutboundLink"),
        BackButtonClick("BackButtonClick"),
        MenuButtonClick("MenuButtonClick"),
        Preloader_LoadData("Loading_Data"),
        Preloader_LoadIntroData("Loading_Intro"),
        Preloader_UpdateUser("Loading_User"),
        Intro_Skip("Intro_Skip"),
        Intro_Next("Intro_Next"),
        Intro_FlipPage("Intro_FlipPage"),
        PhoneRegistration_Send("PhoneRegistration_SendPhone"),
        PhoneConfirm_ConfirmCode("PhoneConfirm_ConfirmCode"),
        PhoneConfirm_ResendCode("PhoneConfirm_ResendCode"),
        Menu_Section("Menu_Section"),
        Banner_Order("Banner_Order"),
        Banner_FlipPage("Banner_FlipPage"),
        ServiceList_BannerClick("ServiceList_BannerClick"),
        ServiceList_ServiceClick("ServiceList_ServiceClick"),
        ServiceList_BannerFlip("ServiceList_BannerFlip"),
        Constructor_AddedToCart("Constructor_AddedToCart"),
        Constructor_RemovedFromCart("Constructor_RemovedFromCart"),
        Constructor_NextStep("Constructor_NextStep"),
        Order("Order"),
        OrderItem("OrderItem"),
        Features_FlipPage("Features_FlipPage"),
        Features_ServicesClick("Features_ServicesClick"),
        OrderComplete_PaymentClick("OrderComplete_PaymentClick"),
        Payment_Complete("Payment_Complete"),
        PaymentComplete_PaymentClick("PaymentComplete_PaymentClick")
    }

    /**
     * Screen names stored by trackScreen, then attached to every later event as the screen
     * parameter and used as the Google Analytics category.
     */
    enum class Screen(val value: String) {
        Preloader("Loading"),
        Intro("Intro"),
        PhoneInput("PhoneRegistration"),
        PhoneConfirm("PhoneConfirm"),
        ServiceList("ServiceList"),
        Banner("Banner"),
        Constructor("Constructor"),
        OrderComplete("OrderComplete"),
        ContactsPopup("Contacts"),
        Features("Features"),
        DateTime("DateTime"),
        Address("Address"),
        Payment("Payment"),
        PaymentComplete("PaymentComplete")
    }

    /**
     * Bundle keys shared by QAnalytics and QAnalyticsBundle; changing a string renames that
     * attribute in every backend.
     */
    enum class Params(val value: String) {
        Id("id"),
        Name("name"),
        Price("price"),
        Discount("discount"),
        PriceTotal("price_total"),
        Content("content"),
        Section("section"),
        DeepLink("deep_link"),
        Result("result"),
        Link("link"),
        Page("page"),
        Banner("banner"),
        Service("service"),
        Count("count"),
        Step("step"),
        Screen("screen"),
        UserId("user_id"),
        Duration("duration")
    }

    /**
     * Last screen recorded by trackScreen; it is set only when debug is off and stays null until
     * the first such call.
     */
    private var screenName: String? = null
    private var debug = false
    private var userId: String? = null
    // Start time of timed events, in seconds since the epoch
    private val eventStartTimes = HashMap<Event, Double>()

    /**
     * The tracker stays null until initTracker, and every call on these three uses ?. so a missing
     * backend is skipped without error.
     */
    private var tracker: Tracker? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var answers: Answers? = null

    /**
     * Runs on first access to the object, before any setDebug call can take effect, so debug is
     * still false here and these SDKs are always set up.
     */
    init {
        if (!debug) {
            Fabric.with(QBaseApplication.context, Crashlytics(), Answers())
            firebaseAnalytics = FirebaseAnalytics.getInstance(QBaseApplication.context)
            answers = Answers.getInstance()
            Branch.getInstance(QBaseApplication.context)
        }
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * Creates the Google Analytics tracker for the given resource id; automatic activity tracking
     * is off, so screens reach it only through trackScreen.
     */
    fun initTracker(id: Int) {
        if (!debug) {
            tracker = GoogleAnalytics.getInstance(QBaseApplication.context).newTracker(id)
            tracker?.enableAutoActivityTracking(false)
        }
    }

    /**
     * Reports a screen view to all three backends, with desc as content id and description when
     * given; in debug mode screenName is left unchanged, so later events keep the previous screen.
     */
    fun trackScreen(screen: Screen, desc: String? = null) {
        if (debug) {
            Log.d("QAnalytics", "Track screen: $screen ($desc)")
        } else {
            this.screenName = screen.value
            val params = Bundle()
            params.putString(Params.Name.value, this.screenName)
            desc?.let {
                params.putString(Params.Content.value, it)
            }
            firebaseAnalytics?.logEvent(Event.Screen.value, params)
            answers?.logContentView(
                ContentViewEvent()
                    .putContentName(this.screenName)
                    .apply {
                        desc?.let {
                            putContentId(it)
                        }
                    }
                    .putContentType(Event.Screen.value)
            )

            // The tracker keeps this name for later hits, including the events sent by sendEvent.
            tracker?.setScreenName(this.screenName)
            tracker?.send(HitBuilders.ScreenViewBuilder().apply {
                desc?.let {
                    set("description", it)
                }
            }.build())
        }
    }

    fun trackEvent(event: Event, data: Bundle? = null) {
        sendEvent(event.value, buildParams(event, data))
    }

    /**
     * The result parameter holds the error's toString or Success; data is added after it, so a
     * result key in data replaces it.
     */
    fun trackEventWithResult(event: Event, error: QServerError? = null, data: Bundle? = null) {
        val result = error?.toString() ?: "Success"
        val params = Bundle().apply {
            putString(Params.Result.value, result)
            data?.let {
                putAll(it)
            }
        }
        sendEvent(event.value, buildParams(event, params))
    }

    /**
     * Sent straight to Answers in the shared currency; debug only adds a log line and does not
     * stop the report.
     */
    fun trackAddToCart(price: BigDecimal, itemId: String, itemName: String, itemType: String) {
        if (debug) {
            Log.d("QAnalytics", "Add to cart: $itemName")
        }
        answers?.logAddToCart(
            AddToCartEvent()
                .putItemId(itemId)
                .putItemName(itemName)
                .putItemType(itemType)
                .putItemPrice(price)
                .putCurrency(QCurrencyUtils.currency)
        )
    }

    /**
     * Reports a phone login to Answers, likewise whatever the debug flag.
     */
    fun trackLogin(success: Boolean) {
        if (debug) {
            Log.d("QAnalytics", "LogIn")
        }
        answers?.logLogin(
            LoginEvent()
                .putMethod("Phone")
                .putSuccess(success)
        )
    }

    fun trackOutboundLink(link: String) {
        if (debug) {
            Log.d("QAnalytics", "OutboundLink:$link")
        }
        trackEvent(Event.OutboundLink, Bundle().apply {
            putString(Params.Link.value, link)
        })
    }

    /**
     * Records the current time in seconds; the entry is never removed, so every later event of
     * this type reports a duration from this start until the timer is restarted.
     */
    fun startEventTimer(event: Event) {
        eventStartTimes[event] = Date().time / 1000.0
    }

    /**
     * Tags Crashlytics reports at once and adds user_id to every event built afterwards.
     */
    fun setUserId(userId: String) {
        Crashlytics.setUserIdentifier(userId)
        this.userId = userId
    }

    /**
     * The order sets precedence: data can overwrite screen and user_id, and the timer duration,
     * added last, overwrites any duration in data.
     */
    private fun buildParams(event: Event?, data: Bundle?): Bundle {
        val params = Bundle()
        screenName?.let {
            params.putString(Params.Screen.value, it)
        }
        userId?.let {
            params.putString(Params.UserId.value, it)
        }
        data?.let {
            params.putAll(data)
        }
        event?.let { evt ->
            eventStartTimes[evt]?.let { startTime ->
                val duration = Math.round((Date().time / 1000.0) - startTime).toInt()
                params.putInt(Params.Duration.value, duration)
            }
        }
        return params
    }

    /**
     * With debug off, one event reaches Firebase with the full bundle and Answers with only its
     * number and string values. Google Analytics gets the current screen as category and all pairs
     * packed into the label.
     */
    private fun sendEvent(name: String, data: Bundle) {
        if (debug) {
            Log.d("QAnalytics", name)
        } else {
            firebaseAnalytics?.logEvent(name, data)
            val customEvent = CustomEvent(name)
            var customParams = ""
            for (key in data.keySet()) {
                when (data[key]) {
                    is Number -> customEvent.putCustomAttribute(key, data[key] as Number)
                    is String -> customEvent.putCustomAttribute(key, data[key] as String)
                }
                // Every value, whatever its type, goes into the label: two string params give, for
                // example, screen=Intro;user_id=42;
                customParams += "$key=${data[key]};"
            }
            answers?.logCustom(customEvent)
            tracker?.send(HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(name)
                .setLabel(customParams)
                .build())
        }
    }
}
