/*
 * Binds a time row holder to its inflated layout: the constructor stores the root RelativeLayout
 * and the time text view in the holder, and unbind sets both back to null.
 */
package ru.tellario.beauty.pactivity.pdatetime.pitem;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

/**
 * Binds a time row's views. ButterKnife finds it by the holder's binary name plus "_ViewBinding".
 */
public final class QDateTimeTimeItem$QViewHolder_ViewBinding implements Unbinder {
  private QDateTimeTimeItem.QViewHolder target;

  public QDateTimeTimeItem$QViewHolder_ViewBinding(QDateTimeTimeItem.QViewHolder target, View source) {
    this.target = target;

    // Throws at construction if the layout lacks this id or holds another view type there.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", QTextView.class);
  }

  @Override
  public void unbind() {
    QDateTimeTimeItem.QViewHolder target = this.target;
    // A second unbind throws, since the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.timeTextView = null;
  }
}
