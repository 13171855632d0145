/*
 * Connects the two buttons in QOrderCompleteActivity's layout to the activity's click handlers. No
 * views are assigned to the activity itself. The button views are held here only so unbind() can
 * remove their listeners, and unbind() may be called once.
 */
package ru.tellario.beauty.pactivity.pordercomplete;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QOrderCompleteActivity_ViewBinding implements Unbinder {
  private QOrderCompleteActivity target;

  private View backToStartButtonView;

  private View paymentButtonView;

  public QOrderCompleteActivity_ViewBinding(final QOrderCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source contains no view with this id. The description string is the text the error
    // message uses to name the missing view.
    view = Utils.findRequiredView(source, R.id.backToStartButton, "method 'backToStartButtonClickHandler'");
    backToStartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToStartButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.paymentButton, "method 'paymentButtonClickHandler'");
    paymentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paymentButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QOrderCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each anonymous listener captures the final target parameter, so detaching it stops the
    // button from keeping the activity reachable.
    backToStartButtonView.setOnClickListener(null);
    backToStartButtonView = null;
    paymentButtonView.setOnClickListener(null);
    paymentButtonView = null;
  }
}
