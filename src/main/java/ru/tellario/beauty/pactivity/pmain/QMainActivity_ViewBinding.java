/*
 * Binds a QMainActivity: the drawer layout, menu frame, content frame and two buttons go into its
 * fields, and five views get debounced click listeners that each call one activity handler. The
 * service and feature buttons are both fields and click sources, so each needs one lookup, a cast
 * and a separate copy kept here. unbind first nulls the activity's fields, then removes all five
 * listeners through this binding's copies.
 */
package ru.tellario.beauty.pactivity.pmain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;

import ru.tellario.beauty.R;

public final class QMainActivity_ViewBinding implements Unbinder {
  private QMainActivity target;

  /**
   * Kept apart from target.serviceButton so unbind can still detach the listener after the
   * activity field is cleared; featureButtonView works the same way.
   */
  private View serviceButtonView;

  private View featureButtonView;

  private View siteButton;

  private View policyButton;

  private View contactButton;

  public QMainActivity_ViewBinding(final QMainActivity target, View view) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", android.support.v4.widget.DrawerLayout.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.serviceButton, "field 'serviceButton' and method 'serviceButtonClickHandler'");
    target.serviceButton = Utils.castView(view2, R.id.serviceButton, "field 'serviceButton'", QButton.class);
    serviceButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.serviceButtonClickHandler();
      }
    });
    // Clicks on featureButton call featuresButtonClickHandler, with the plural name.
    view2 = Utils.findRequiredView(view, R.id.featureButton, "field 'featureButton' and method 'featuresButtonClickHandler'");
    target.featureButton = Utils.castView(view2, R.id.featureButton, "field 'featureButton'", QButton.class);
    featureButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.featuresButtonClickHandler();
      }
    });
    // The menu frame must be a ScrollView and the content frame any ViewGroup, or these lookups
    // throw.
    target.menuFrame = Utils.findRequiredViewAsType(view, R.id.menu_frame, "field 'menuFrame'", ScrollView.class);
    target.contentFrame = Utils.findRequiredViewAsType(view, R.id.content_frame, "field 'contentFrame'", ViewGroup.class);
    // The site, policy and contact buttons are only click sources; the activity holds no field for
    // them.
    view2 = Utils.findRequiredView(view, R.id.siteButton, "method 'siteButtonClickHandler'");
    siteButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.siteButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.policyButton, "method 'policyButtonClickHandler'");
    policyButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.policyButtonClickHandler();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.contactButton, "method 'contactButtonClickHandler'");
    contactButton = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.contactButtonClickHandler();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the rest of the work, so a second call
    // throws at the check below.
    QMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.serviceButton = null;
    target.featureButton = null;
    target.menuFrame = null;
    target.contentFrame = null;

    // Each view's listener holds the final target parameter. Removing the listener is what stops
    // the view from keeping the activity reachable.
    serviceButtonView.setOnClickListener(null);
    serviceButtonView = null;
    featureButtonView.setOnClickListener(null);
    featureButtonView = null;
    siteButton.setOnClickListener(null);
    siteButton = null;
    policyButton.setOnClickListener(null);
    policyButton = null;
    contactButton.setOnClickListener(null);
    contactButton = null;
  }
}
