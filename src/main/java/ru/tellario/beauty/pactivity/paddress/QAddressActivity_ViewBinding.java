/*
 * Binds the address screen's views into QAddressActivity's fields and routes clicks on the next,
 * clear and back buttons to the activity's handlers. The constructor looks up each required view
 * in the source view and installs debouncing click listeners, keeping every clicked view in a
 * field of its own. unbind reverses this exactly once: it nulls the activity's view fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package ru.tellario.beauty.pactivity.paddress;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QAutoCompleteTextView;
import com.jalvovel.pview.QButton;
import com.jalvovel.pview.QEditText;

import ru.tellario.beauty.R;

public final class QAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks bindings already released.
   */
  private QAddressActivity target;

  /**
   * Each view that gets a listener is kept so unbind can detach it, including backButton, which
   * has no matching activity field.
   */
  private View nextButtonView;

  private View addressClearButtonView;

  private View backButtonView;

  public QAddressActivity_ViewBinding(final QAddressActivity target, View source) {
    this.target = target;

    View view;
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'addressEditText'", QAutoCompleteTextView.class);
    target.roomEditText = Utils.findRequiredViewAsType(source, R.id.roomEditText, "field 'roomEditText'", QEditText.class);
    // findRequiredView throws when the id is absent from the layout, using the description string
    // in its message.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClickHandler'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", QButton.class);
    nextButtonView = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClickHandler();
      }
    });
    target.markerImageView = Utils.findRequiredViewAsType(source, R.id.markerImageView, "field 'markerImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.addressClearButton, "field 'addressClearButton' and method 'addressClearButtonClickHandler'");
    target.addressClearButton = Utils.castView(view, R.id.addressClearButton, "field 'addressClearButton'", ImageView.class);
    addressClearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClearButtonClickHandler();
      }
    });
    // The back button is wired only to onBackPressed and is not stored on the activity, so this
    // binding alone holds it.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    QAddressActivity target = this.target;
    // The target doubles as a once-only flag: a second unbind finds null and throws instead of
    // touching the view fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEditText = null;
    target.roomEditText = null;
    target.nextButton = null;
    target.markerImageView = null;
    target.addressClearButton = null;

    // Listeners are detached so the views stop referencing the anonymous classes that capture the
    // activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    addressClearButtonView.setOnClickListener(null);
    addressClearButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
