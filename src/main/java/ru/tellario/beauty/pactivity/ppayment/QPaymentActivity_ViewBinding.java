/*
 * Binds QPaymentActivity's web view and progress bar onto the activity and routes back-button
 * clicks to its handler. unbind() reverses both steps and may be called only once.
 */
package ru.tellario.beauty.pactivity.ppayment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QPaymentActivity_ViewBinding implements Unbinder {
  private QPaymentActivity target;

  private View backButtonView;

  public QPaymentActivity_ViewBinding(final QPaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so both activity
    // fields are non-null once the constructor returns.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClickHandler'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer references the views after unbinding.
    target.webView = null;
    target.progressBar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
