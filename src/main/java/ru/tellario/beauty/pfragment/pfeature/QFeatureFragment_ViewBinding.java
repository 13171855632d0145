/*
 * Binds the feature fragment's pager, page indicator and service button, and attaches click
 * listeners to the service and menu buttons that call the fragment's start and menu handlers. The
 * button views are kept in private fields, so unbind can detach the listeners after clearing the
 * fragment's fields.
 */
package ru.tellario.beauty.pfragment.pfeature;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvovel.pview.QButton;

import me.relex.circleindicator.CircleIndicator;

import ru.tellario.beauty.R;

public final class QFeatureFragment_ViewBinding implements Unbinder {
    private QFeatureFragment target;

    /**
     * Held only so unbind can remove the listener; the menu button has no matching field on the
     * fragment.
     */
    private View menuButtonView;
    private View serviceButtonView;

    public QFeatureFragment_ViewBinding(final QFeatureFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.pageViewIndicator = Utils.findRequiredViewAsType(source, R.id.pageViewIndicator, "field 'pageViewIndicator'", CircleIndicator.class);

        // Found untyped first because the same view serves both the field and the click listener;
        // the cast to QButton happens separately.
        View serviceButton = Utils.findRequiredView(source, R.id.serviceButton, "field 'serviceButton' and method 'startButtonClickHandler'");
        target.serviceButton = Utils.castView(serviceButton, R.id.serviceButton, "field 'serviceButton'", QButton.class);
        serviceButtonView = serviceButton;
        // The debouncing listener drops taps that arrive before it re-arms, so a quick double tap
        // does not run the handler twice.
        serviceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.startButtonClickHandler();
            }
        });

        View menuButton = Utils.findRequiredView(source, R.id.menuButton, "method 'menuButtonClickHandler'");
        menuButtonView = menuButton;
        menuButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.menuButtonClickHandler();
            }
        });
    }

    @Override
    public void unbind() {
        QFeatureFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.pageViewIndicator = null;
        target.serviceButton = null;

        // Removing the listeners stops them from holding the fragment after unbind.
        serviceButtonView.setOnClickListener(null);
        serviceButtonView = null;
        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
    }
}
