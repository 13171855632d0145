/*
 * Wires QOptionCountActivity to its layout. The constructor finds the number picker and three
 * clickable views inside source, assigns the picker to the activity, and routes each view's clicks
 * to a handler method on the activity. The clickable views are kept in fields only so that
 * unbind() can detach their listeners later. unbind() may be called once; a second call throws
 * IllegalStateException.
 */
package ru.tellario.beauty.pactivity.poptioncount;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QOptionCountActivity_ViewBinding implements Unbinder {
  private QOptionCountActivity target;

  private View rootView;

  private View saveButtonView;

  private View cancelButtonView;

  public QOptionCountActivity_ViewBinding(final QOptionCountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with a message naming field 'numberPicker', if the id is
    // absent or the view is not a NumberPicker, so a layout mismatch shows up here at binding
    // time.
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.numberPicker, "field 'numberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.rootView, "method 'scrollViewClickHandler'");
    rootView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scrollViewClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'saveButtonClickHandler'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButtonClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelButtonClickHandler'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QOptionCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberPicker = null;

    rootView.setOnClickListener(null);
    rootView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
