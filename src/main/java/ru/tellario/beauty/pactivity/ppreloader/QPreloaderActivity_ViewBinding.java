/*
 * Wires the preloader activity's logo image and progress bar from a root view into the activity's
 * fields, and clears them again on unbind. The constructor must run before unbind, and unbind may
 * run only once.
 */
package ru.tellario.beauty.pactivity.ppreloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.tellario.beauty.R;

public final class QPreloaderActivity_ViewBinding implements Unbinder {
    private QPreloaderActivity target;

    public QPreloaderActivity_ViewBinding(QPreloaderActivity target, View source) {
        this.target = target;

        target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        QPreloaderActivity target = this.target;
        // A second unbind finds the target already nulled and throws, rather than silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoImageView = null;
        target.progressBar = null;
    }
}
