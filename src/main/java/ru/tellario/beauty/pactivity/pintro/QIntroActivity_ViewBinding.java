/*
 * Binds a QIntroActivity's pager, page indicator and start button into its fields, and routes
 * start button clicks to startButtonClickHandler. unbind nulls those fields, then detaches the
 * click listener through startButtonView.
 */
package ru.tellario.beauty.pactivity.pintro;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;

import me.relex.circleindicator.CircleIndicator;

import ru.tellario.beauty.R;

public final class QIntroActivity_ViewBinding implements Unbinder {
  private QIntroActivity target;

  private View startButtonView;

  public QIntroActivity_ViewBinding(final QIntroActivity target, View view) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageViewIndicator = Utils.findRequiredViewAsType(view, R.id.pageViewIndicator, "field 'pageViewIndicator'", CircleIndicator.class);
    View view2;
    // One lookup serves both the typed field and the listener. startButtonView keeps the view so
    // unbind can still reach it after the activity's field is nulled.
    view2 = Utils.findRequiredView(view, R.id.startButton, "field 'startButton' and method 'startButtonClickHandler'");
    target.startButton = Utils.castView(view2, R.id.startButton, "field 'startButton'", QButton.class);
    startButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QIntroActivity target = this.target;
    // This throws on a second call, because the first call nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageViewIndicator = null;
    target.startButton = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
