/*
 * Binds QAlertActivity's title, message and button container views from the source view into its
 * fields and clears them in unbind. No click listeners are installed, so unbind only nulls fields;
 * calling it twice throws because the target was already cleared.
 */
package ru.tellario.beauty.pactivity.palert;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QAlertActivity_ViewBinding implements Unbinder {
  private QAlertActivity target;

  public QAlertActivity_ViewBinding(QAlertActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the
    // requested type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", QTextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", QTextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;
    target.buttonContainer = null;
  }
}
