/*
 * Binds the service list fragment's recycler view and routes menu button taps to its menu handler
 * through a debouncing listener. Unbind clears the field and detaches the listener.
 */
package ru.tellario.beauty.pfragment.pservicelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QServiceListFragment_ViewBinding implements Unbinder {
    private QServiceListFragment target;

    /**
     * The menu button is not stored on the fragment, so this reference is the only handle unbind
     * has for removing the listener.
     */
    private View menuButtonView;

    public QServiceListFragment_ViewBinding(final QServiceListFragment target, View source) {
        this.target = target;

        target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.serviceRecyclerView, "field 'serviceRecyclerView'", RecyclerView.class);

        // The description names only the method, since no field receives this view; a missing id
        // throws with that text.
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
        QServiceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.serviceRecyclerView = null;

        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
    }
}
