/*
 * Shows a contact popup, locked to portrait, whose buttons each read a link, phone number or email
 * address from string resources and hand it to QIntentUtils. Tapping the root view or pressing
 * back closes the popup with the same slide-down animation. Its presenter records the screen for
 * analytics on first attach.
 */
package ru.tellario.beauty.pactivity.pcontact

import android.os.Bundle
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pview.QBaseActivity
import ru.tellario.beauty.R
import ru.tellario.beauty.pcommon.putils.QIntentUtils

class QContactActivity : QBaseActivity<QContactActivityPresenter>() {
  // Presenter

  override fun createPresenter() = newPresenter()

  // Override methods

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Portrait
    setPortrait(true)
    // User interface
    setContentView(R.layout.activity_contact)
    // ButterKnife.bind must follow setContentView so the @OnClick handlers below can find their
    // views in the inflated layout.
    ButterKnife.bind(this)
  }

  // Button click handlers

  @OnClick(R.id.vkontakteButton)
  fun vkontakteButtonClickHandler() {
    // Each social button passes both an app package name and a web URL from resources to
    // QIntentUtils.openLink.
    val packageName = getString(R.string.social_vkontakte_app)
    val webUrl = getString(R.string.social_vkontakte)
    QIntentUtils.openLink(this, packageName, webUrl)
  }

  @OnClick(R.id.facebookButton)
  fun facebookButtonClickHandler() {
    val packageName = getString(R.string.social_facebook_app)
    val webUrl = getString(R.string.social_facebook)
    QIntentUtils.openLink(this, packageName, webUrl)
  }

  @OnClick(R.id.instagramButton)
  fun instagramButtonClickHandler() {
    val packageName = getString(R.string.social_instagram_app)
    val webUrl = getString(R.string.social_instagram)
    QIntentUtils.openLink(this, packageName, webUrl)
  }

  @OnClick(R.id.telegramButton)
  fun telegramButtonClickHandler() {
    val packageName = getString(R.string.social_telegram_app)
    val webUrl = getString(R.string.social_telegram)
    QIntentUtils.openLink(this, packageName, webUrl)
  }

  @OnClick(R.id.whatsappButton)
  fun whatsappButtonClickHandler() {
    val webUrl = getString(R.string.social_whatsapp)
    // WhatsApp is the one link sent with a null package name, so openLink gets only the web URL.
    QIntentUtils.openLink(this, null, webUrl)
  }

  @OnClick(R.id.phoneButton)
  fun phoneButtonClickHandler() {
    val phone = getString(R.string.call_center_phone)
    QIntentUtils.dial(this, phone)
  }

  @OnClick(R.id.mailButton)
  fun mailButtonClickHandler() {
    val email = getString(R.string.support_email)
    QIntentUtils.sendEmail(this, email)
  }

  @OnClick(R.id.rootView)
  fun scrollViewClickHandler() {
    // Any tap on the root view dismisses the popup; overridePendingTransition must come right
    // after finish to replace the default exit animation.
    finish()
    overridePendingTransition(R.anim.hold, R.anim.slide_center_to_bottom)
  }

  // Actions

  fun newPresenter() = QContactActivityPresenter()

  // Activity implementation

  override fun onBackPressed() {
    super.onBackPressed()
    // Same animation pair as the root-view dismissal, so both ways out look the same.
    overridePendingTransition(R.anim.hold, R.anim.slide_center_to_bottom)
  }
}
