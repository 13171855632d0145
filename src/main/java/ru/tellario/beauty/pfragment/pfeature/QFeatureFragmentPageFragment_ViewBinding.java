/*
 * Fills a feature page fragment's root layout, image and two text fields from its inflated view.
 * Unbind then nulls the same four fields, so the fragment keeps no view references after its views
 * are gone.
 */
package ru.tellario.beauty.pfragment.pfeature;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvovel.pview.QTextView;

import ru.tellario.beauty.R;

public final class QFeatureFragmentPageFragment_ViewBinding implements Unbinder {
    private QFeatureFragmentPageFragment target;

    public QFeatureFragmentPageFragment_ViewBinding(QFeatureFragmentPageFragment target, View source) {
        this.target = target;

        // The root layout is looked up without a type, so it stays a plain View; a missing id
        // throws with the quoted description in the message.
        target.rootConstraintLayout = Utils.findRequiredView(source, R.id.rootConstraintLayout, "field 'rootConstraintLayout'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", QTextView.class);
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", QTextView.class);
    }

    @Override
    public void unbind() {
        QFeatureFragmentPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootConstraintLayout = null;
        target.imageView = null;
        target.titleTextView = null;
        target.textTextView = null;
    }
}
