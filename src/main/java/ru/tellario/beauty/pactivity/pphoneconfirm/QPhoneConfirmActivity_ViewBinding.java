/*
 * Hooks QPhoneConfirmActivity up to its layout. It stores the code input, error text, confirm and
 * send-code buttons and the confirm progress bar on the activity, and sends clicks from four views
 * to matching handlers. The confirm and send-code buttons are both stored and clickable, so each
 * comes from a single lookup that is then type-checked. The fields for the four clickable views
 * exist here only so unbind() can detach them. unbind() nulls the references on both sides and
 * throws if called twice.
 */
package ru.tellario.beauty.pactivity.pphoneconfirm;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;
import com.jalvovel.pview.QMaskedEditText;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QPhoneConfirmActivity_ViewBinding implements Unbinder {
  private QPhoneConfirmActivity target;

  private View confirmButtonView;

  private View sendCodeButtonView;

  private View siteButtonView;

  private View phoneButtonView;

  public QPhoneConfirmActivity_ViewBinding(final QPhoneConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the view at this id is not a QMaskedEditText, so the activity can rely
    // on the masked-input type.
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", QMaskedEditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", QTextView.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'confirmButtonClickHandler'");
    // castView narrows the already-found view to QButton and throws if the layout uses a different
    // widget for this id.
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", QButton.class);
    confirmButtonView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap on confirm calls confirmButtonClickHandler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmButtonClickHandler();
      }
    });
    target.confirmProgressBar = Utils.findRequiredViewAsType(source, R.id.confirmProgressBar, "field 'confirmProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.sendCodeButton, "field 'sendCodeButton' and method 'sendCodeButtonClickHandler'");
    target.sendCodeButton = Utils.castView(view, R.id.sendCodeButton, "field 'sendCodeButton'", QButton.class);
    sendCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendCodeButtonClickHandler();
      }
    });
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
    QPhoneConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    target.codeEditText = null;
    target.errorTextView = null;
    target.confirmButton = null;
    target.confirmProgressBar = null;
    target.sendCodeButton = null;

    // Each listener captures the activity through the final constructor parameter, so it is
    // removed before its view field is dropped.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    sendCodeButtonView.setOnClickListener(null);
    sendCodeButtonView = null;
    siteButtonView.setOnClickListener(null);
    siteButtonView = null;
    phoneButtonView.setOnClickListener(null);
    phoneButtonView = null;
  }
}
