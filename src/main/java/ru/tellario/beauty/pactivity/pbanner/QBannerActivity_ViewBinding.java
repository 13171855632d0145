/*
 * Binds QBannerActivity's view pager and sends debounced back-button clicks to
 * backButtonClickHandler. unbind, valid once, nulls the pager field, detaches the back button
 * listener and drops the target.
 */
package ru.tellario.beauty.pactivity.pbanner;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QBannerActivity_ViewBinding implements Unbinder {
  private QBannerActivity target;

  private View backButtonView;

  public QBannerActivity_ViewBinding(final QBannerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back button has no activity field; only backButtonView keeps it so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClickHandler'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QBannerActivity target = this.target;
    // Throws on a repeat call because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
