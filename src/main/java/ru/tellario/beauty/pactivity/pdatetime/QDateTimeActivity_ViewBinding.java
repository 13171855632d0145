/*
 * Binds a QDateTimeActivity: five views are stored into its fields, and two views get click
 * handlers that call back into the activity. The order button is both a field and a click source,
 * so one lookup feeds both. unbind nulls the activity's fields first, then removes both listeners
 * through this binding's own view references.
 */
package ru.tellario.beauty.pactivity.pdatetime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QDateTimeActivity_ViewBinding implements Unbinder {
  private QDateTimeActivity target;

  private View orderButtonView;

  private View backButton;

  public QDateTimeActivity_ViewBinding(final QDateTimeActivity target, View view) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbarTitle, "field 'toolbarTitle'", QTextView.class);
    target.dateRecyclerView = Utils.findRequiredViewAsType(view, R.id.dateRecyclerView, "field 'dateRecyclerView'", RecyclerView.class);
    target.timeRecyclerView = Utils.findRequiredViewAsType(view, R.id.timeRecyclerView, "field 'timeRecyclerView'", RecyclerView.class);
    View view2;
    // The view is looked up once without a type, so it can be cast for the field and also kept as
    // orderButtonView. castView throws if the view is not a QButton.
    view2 = Utils.findRequiredView(view, R.id.orderButton, "field 'orderButton' and method 'orderButtonClickHandler'");
    target.orderButton = Utils.castView(view2, R.id.orderButton, "field 'orderButton'", QButton.class);
    orderButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.orderButtonClickHandler();
      }
    });
    target.orderProgressBar = Utils.findRequiredViewAsType(view, R.id.orderProgressBar, "field 'orderProgressBar'", ProgressBar.class);
    view2 = Utils.findRequiredView(view, R.id.backButton, "method 'backButtonClickHandler'");
    backButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field makes a second unbind fail at the check, while
    // this call can still clear the activity's fields.
    QDateTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.dateRecyclerView = null;
    target.timeRecyclerView = null;
    target.orderButton = null;
    target.orderProgressBar = null;

    // Listeners are removed through orderButtonView rather than target.orderButton, which was
    // nulled just above.
    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
