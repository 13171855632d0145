/*
 * Binds a banner page fragment's scroll view, progress bar, image, text views and order button to
 * the fragment. The constructor fills the fragment's view fields and sends debounced order-button
 * clicks to orderButtonClickHandler, with the button view itself kept only here, in
 * orderButtonView. unbind, allowed once, nulls the fragment's fields, detaches the listener and
 * releases the target.
 */
package ru.tellario.beauty.pactivity.pbanner;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvovel.pview.QScrollView;
import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QBannerActivityPageFragment_ViewBinding implements Unbinder {
  private QBannerActivityPageFragment target;

  private View orderButtonView;

  /**
   * The parameter is final so the anonymous listener can capture it; the listener calls through
   * that captured reference rather than the field, so it still reaches the fragment until it is
   * detached.
   */
  public QBannerActivityPageFragment_ViewBinding(final QBannerActivityPageFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", QScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", QTextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", QTextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", QTextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", QTextView.class);
    // The order button is bound only for its click method, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.orderButton, "method 'orderButtonClickHandler'");
    orderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    QBannerActivityPageFragment target = this.target;
    // A null target means unbind already ran; throwing stops a second pass from calling
    // setOnClickListener on the already nulled orderButtonView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.progressBar = null;
    target.imageView = null;
    target.titleTextView = null;
    target.textTextView = null;
    target.priceTextView = null;
    target.durationTextView = null;

    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
  }
}
