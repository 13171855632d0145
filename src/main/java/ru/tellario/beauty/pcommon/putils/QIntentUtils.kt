/*
 * Opens URLs, deep links, phone calls and email links through activity intents, logging each
 * target to QAnalytics as an outbound link before the activity starts.
 */
package ru.tellario.beauty.pcommon.putils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import ru.tellario.beauty.pcommon.panalytics.QAnalytics

object QIntentUtils {

    /**
     * The outbound event is sent before startActivity, so it is counted even when no app handles
     * the URL and false is returned.
     */
    fun openUrl(context: Context, url: String): Boolean {
        return try {
            QAnalytics.trackOutboundLink(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Uses the deep link only when an installed activity resolves it, otherwise falls back to
     * link; exceptions from startActivity are not caught here.
     */
    fun openLink(activity: Activity, deepLink: String?, link: String) {
        fun openHttpLink(link: String) {
            QAnalytics.trackOutboundLink(link)
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
        if (deepLink != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            if (intent.resolveActivity(activity.packageManager) != null) {
                QAnalytics.trackOutboundLink(deepLink)
                activity.startActivity(intent)
            } else {
                openHttpLink(link)
            }
        } else {
            openHttpLink(link)
        }
    }

    fun dial(context: Context, phone: String): Boolean {
        return try {
            QAnalytics.trackOutboundLink(phone)
            // ACTION_CALL places the call directly instead of opening the dialer and needs the
            // call phone permission; a refusal throws and yields false.
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
            true
        } catch (e: Throwable) {
            false
        }
    }

    fun sendEmail(activity: Activity, link: String): Boolean {
        return try {
            QAnalytics.trackOutboundLink(link)
            // Unlike dial, no scheme is added, so link is parsed exactly as given.
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(link)))
            true
        } catch (e: Throwable) {
            false
        }
    }
}
