/*
 * Connects one service row holder to its inflated layout: the constructor looks up the root
 * ConstraintLayout, the title and price text views and the SimpleDraweeView image by id and
 * assigns them to the holder, and unbind nulls all four.
 */
package ru.tellario.beauty.pfragment.pservicelist.pitem;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.tellario.beauty.R;

/**
 * Binds the views of one service row holder. ButterKnife finds this class by the holder's binary
 * name, QServiceListServiceItem$QViewHolder, plus "_ViewBinding".
 */
public final class QServiceListServiceItem$QViewHolder_ViewBinding implements Unbinder {
  private QServiceListServiceItem.QViewHolder target;

  public QServiceListServiceItem$QViewHolder_ViewBinding(QServiceListServiceItem.QViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // with the quoted field name in the message.
    target.rootConstraintLayout = Utils.findRequiredViewAsType(source, R.id.rootConstraintLayout, "field 'rootConstraintLayout'", ConstraintLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    QServiceListServiceItem.QViewHolder target = this.target;
    // Unbind works once: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootConstraintLayout = null;
    target.titleTextView = null;
    target.priceTextView = null;
    target.imageView = null;
  }
}
