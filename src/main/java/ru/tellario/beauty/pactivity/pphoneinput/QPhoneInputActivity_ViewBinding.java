/*
 * Links QPhoneInputActivity to its layout. The phone input, error text, send button and send
 * progress bar are assigned to the activity's fields, and four views forward their clicks to its
 * handler methods. The view with id sendButton is both a stored field and a click source, and its
 * clicks go to nextButtonClickHandler. unbind() undoes all of this once; calling it again throws
 * IllegalStateException.
 */
package ru.tellario.beauty.pactivity.pphoneinput;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;
import com.jalvovel.pview.QMaskedEditText;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QPhoneInputActivity_ViewBinding implements Unbinder {
  private QPhoneInputActivity target;

  private View sendButtonView;

  private View policyButtonView;

  private View siteButtonView;

  private View phoneButtonView;

  public QPhoneInputActivity_ViewBinding(final QPhoneInputActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", QMaskedEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", QTextView.class);
    // The description names both the field and the handler, so an error for a missing sendButton
    // id mentions both uses.
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'nextButtonClickHandler'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", QButton.class);
    sendButtonView = view;
    // Clicks on sendButton call nextButtonClickHandler, so renaming either the id or the method
    // must keep this pairing intact.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextButtonClickHandler();
      }
    });
    target.sendProgressBar = Utils.findRequiredViewAsType(source, R.id.sendProgressBar, "field 'sendProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.policyButton, "method 'policyButtonClickHandler'");
    policyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.policyButtonClickHandler();
      }
    });
    // The siteButton and phoneButton ids are also used by the confirm screen's binding, but each
    // binding searches only within its own source view.
    view = Utils.findRequiredView(source, R.id.siteButton, "method 'siteButtonClickHandler'");
    siteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.siteButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneButton, "method 'phoneButtonClickHandler'");
    phoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QPhoneInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that reads these fields following unbinding sees
    // null.
    target.phoneEditText = null;
    target.errorTextView = null;
    target.sendButton = null;
    target.sendProgressBar = null;

    // Each listener holds the activity through the captured target, so removing it breaks that
    // link from the view.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    policyButtonView.setOnClickListener(null);
    policyButtonView = null;
    siteButtonView.setOnClickListener(null);
    siteButtonView = null;
    phoneButtonView.setOnClickListener(null);
    phoneButtonView = null;
  }
}
