/*
 * Binds a date row holder to its inflated layout: the constructor looks up both text views by id
 * and stores them in the holder's fields, and unbind clears them again.
 */
package ru.tellario.beauty.pactivity.pdatetime.pitem;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

/**
 * Binds a date row's views. ButterKnife finds it by the holder's binary name plus "_ViewBinding".
 */
public final class QDateTimeDateItem$QViewHolder_ViewBinding implements Unbinder {
  private QDateTimeDateItem.QViewHolder target;

  public QDateTimeDateItem$QViewHolder_ViewBinding(QDateTimeDateItem.QViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name into that message.
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", QTextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", QTextView.class);
  }

  @Override
  public void unbind() {
    QDateTimeDateItem.QViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayTextView = null;
    target.dateTextView = null;
  }
}
