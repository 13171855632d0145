/*
 * Binds the banner page fragment's image view, a Fresco SimpleDraweeView, and its progress bar
 * from the page's view, and nulls both fields on unbind.
 */
package ru.tellario.beauty.pfragment.pservicelist;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.tellario.beauty.R;

public final class QServiceListBannerPageFragment_ViewBinding implements Unbinder {
    private QServiceListBannerPageFragment target;

    public QServiceListBannerPageFragment_ViewBinding(QServiceListBannerPageFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        QServiceListBannerPageFragment target = this.target;
        // Unbind works only once: the target reference is nulled before its fields, so a second
        // call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.progressBar = null;
    }
}
