/*
 * Binds the constructor screen's views, including the price and total price rows, the duration
 * text and the order button label, into QConstructorActivity and wires debounced clicks on the
 * order and back buttons. For each clickable view the constructor keeps the view in a field and
 * attaches a listener that calls the activity's handler. unbind may run once: it clears the
 * activity's nine view fields, removes both listeners and drops its target reference.
 */
package ru.tellario.beauty.pactivity.pconstructor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QConstructorActivity_ViewBinding implements Unbinder {
  private QConstructorActivity target;

  private View orderButtonView;

  private View backButtonView;

  public QConstructorActivity_ViewBinding(final QConstructorActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", QTextView.class);
    target.constructorLinearLayout = Utils.findRequiredViewAsType(source, R.id.constructorLinearLayout, "field 'constructorLinearLayout'", LinearLayout.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", RelativeLayout.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", QTextView.class);
    target.totalPriceLayout = Utils.findRequiredViewAsType(source, R.id.totalPriceLayout, "field 'totalPriceLayout'", RelativeLayout.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", QTextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", QTextView.class);
    target.orderButtonTextView = Utils.findRequiredViewAsType(source, R.id.orderButtonTextView, "field 'orderButtonTextView'", TextView.class);
    // orderButton is both a field and a click target, so the view is fetched untyped for the
    // listener and cast separately for the field; castView throws if it is not a QButton.
    view = Utils.findRequiredView(source, R.id.orderButton, "field 'orderButton' and method 'orderButtonClickHandler'");
    target.orderButton = Utils.castView(view, R.id.orderButton, "field 'orderButton'", QButton.class);
    orderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderButtonClickHandler();
      }
    });
    // backButton is listener-only; no activity field receives it.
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
    QConstructorActivity target = this.target;
    // Rejecting a second call keeps the listener removal below from dereferencing view fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.constructorLinearLayout = null;
    target.priceLayout = null;
    target.priceTextView = null;
    target.totalPriceLayout = null;
    target.totalPriceTextView = null;
    target.durationTextView = null;
    target.orderButtonTextView = null;
    target.orderButton = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
