/*
 * Attaches QPaymentCompleteActivity to its layout. A message text view and the payment button are
 * stored on the activity, and the payment and back-to-start buttons forward their clicks to its
 * handlers. The payment button serves both roles, so it is looked up once and that single view is
 * reused. unbind() clears the stored fields and listeners, and a second call throws
 * IllegalStateException.
 */
package ru.tellario.beauty.pactivity.ppaymentcomplete;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QPaymentCompleteActivity_ViewBinding implements Unbinder {
  private QPaymentCompleteActivity target;

  private View paymentButtonView;

  private View backToStartButtonView;

  public QPaymentCompleteActivity_ViewBinding(final QPaymentCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    // One lookup serves both the field and the listener. The description names both uses, so an
    // error for a missing view mentions each of them.
    view = Utils.findRequiredView(source, R.id.paymentButton, "field 'paymentButton' and method 'paymentButtonClickHandler'");
    // castView checks the found view against Button and throws if it is another type, so a wrong
    // widget fails here rather than later in the activity.
    target.paymentButton = Utils.castView(view, R.id.paymentButton, "field 'paymentButton'", Button.class);
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paymentButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.backToStartButton, "method 'backToStartButtonClickHandler'");
    backToStartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToStartButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QPaymentCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind() finds null at the check above and throws
    // instead of touching view fields that are already cleared.
    this.target = null;

    target.messageTextView = null;
    target.paymentButton = null;

    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
    backToStartButtonView.setOnClickListener(null);
    backToStartButtonView = null;
  }
}
