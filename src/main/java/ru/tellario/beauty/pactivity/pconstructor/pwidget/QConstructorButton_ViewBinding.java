/*
 * Looks up the five child views of a QConstructorButton in the given view hierarchy and stores
 * them into its fields. No click listeners are attached, so unbind has only these fields to clear.
 */
package ru.tellario.beauty.pactivity.pconstructor.pwidget;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QConstructorButton_ViewBinding implements Unbinder {
  private QConstructorButton target;

  public QConstructorButton_ViewBinding(QConstructorButton target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type. The quoted string
    // names the field in that error message.
    target.rootConstraintLayout = Utils.findRequiredViewAsType(view, R.id.rootConstraintLayout, "field 'rootConstraintLayout'", ConstraintLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", QTextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(view, R.id.subtitleTextView, "field 'subtitleTextView'", QTextView.class);
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.priceTextView = Utils.findRequiredViewAsType(view, R.id.priceTextView, "field 'priceTextView'", QTextView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled after this local copy is taken, so a second unbind fails at the check
    // while this call still reaches the target's fields.
    QConstructorButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootConstraintLayout = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.imageView = null;
    target.priceTextView = null;
  }
}
