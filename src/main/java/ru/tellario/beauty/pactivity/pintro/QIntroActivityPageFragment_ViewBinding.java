/*
 * Stores four views of a QIntroActivityPageFragment into its fields and nulls them again on
 * unbind. No click handling is set up.
 */
package ru.tellario.beauty.pactivity.pintro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QIntroActivityPageFragment_ViewBinding implements Unbinder {
  private QIntroActivityPageFragment target;

  public QIntroActivityPageFragment_ViewBinding(QIntroActivityPageFragment target, View view) {
    this.target = target;

    // This view is found without a type argument, so no class check is made for it. The three
    // lookups below throw if their view is of another type.
    target.rootConstraintLayout = Utils.findRequiredView(view, R.id.rootConstraintLayout, "field 'rootConstraintLayout'");
    target.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", QTextView.class);
    target.textTextView = Utils.findRequiredViewAsType(view, R.id.textTextView, "field 'textTextView'", QTextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first, so a repeated unbind throws at the null
    // check.
    QIntroActivityPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootConstraintLayout = null;
    target.imageView = null;
    target.titleTextView = null;
    target.textTextView = null;
  }
}
