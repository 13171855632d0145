/*
 * Wires eight views of a QContactActivity to its click handlers, each through a debounced listener
 * that calls one no-argument method on the activity. The views are kept only in this binding's own
 * fields, never in the activity. Those fields exist so that unbind can later detach every listener
 * it set here.
 */
package ru.tellario.beauty.pactivity.pcontact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QContactActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private QContactActivity target;

  private View phoneButton;

  private View mailButton;

  /**
   * Despite its name, this holds the view with id rootView, whose clicks go to
   * scrollViewClickHandler.
   */
  private View scrollView;

  private View vkontakteButton;

  private View facebookButton;

  private View instagramButton;

  private View telegramButton;

  private View whatsappButton;

  public QContactActivity_ViewBinding(final QContactActivity target, View view) {
    this.target = target;

    View view2;
    // The lookup throws if the id is absent, and the string names the handler in that error. The
    // same local is reused for each view, so only the field copy survives.
    view2 = Utils.findRequiredView(view, R.id.phoneButton, "method 'phoneButtonClickHandler'");
    phoneButton = view2;
    // After one click, the debouncing listener ignores clicks on every such listener until the
    // main thread runs its next posted task. A double tap therefore calls the handler once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This uses the final constructor parameter, not the field, so the handler still reaches
        // the activity after unbind nulls the field. That is why unbind must also remove the
        // listeners.
        target.phoneButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.mailButton, "method 'mailButtonClickHandler'");
    mailButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mailButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.rootView, "method 'scrollViewClickHandler'");
    scrollView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.scrollViewClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.vkontakteButton, "method 'vkontakteButtonClickHandler'");
    vkontakteButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.vkontakteButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.facebookButton, "method 'facebookButtonClickHandler'");
    facebookButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.facebookButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.instagramButton, "method 'instagramButtonClickHandler'");
    instagramButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.instagramButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.telegramButton, "method 'telegramButtonClickHandler'");
    telegramButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.telegramButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.whatsappButton, "method 'whatsappButtonClickHandler'");
    whatsappButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.whatsappButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here. Only this binding's references are cleared, because the activity
    // has no bound fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's hold on the activity that the listener captured.
    phoneButton.setOnClickListener(null);
    phoneButton = null;
    mailButton.setOnClickListener(null);
    mailButton = null;
    scrollView.setOnClickListener(null);
    scrollView = null;
    vkontakteButton.setOnClickListener(null);
    vkontakteButton = null;
    facebookButton.setOnClickListener(null);
    facebookButton = null;
    instagramButton.setOnClickListener(null);
    instagramButton = null;
    telegramButton.setOnClickListener(null);
    telegramButton = null;
    whatsappButton.setOnClickListener(null);
    whatsappButton = null;
  }
}
