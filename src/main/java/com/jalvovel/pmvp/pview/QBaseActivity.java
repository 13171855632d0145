/*
 * Binds a presenter to the Android activity lifecycle. On creation it reuses a presenter that
 * QPresenterManager kept across recreation, or builds a new one. The view is attached on resume
 * and detached on pause. The presenter is destroyed only when the activity is finishing. Saved
 * state goes first to the manager and then to the presenter.
 */
package com.jalvovel.pmvp.pview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvovel.pmvp.pbase.QBasePresenter;
import com.jalvovel.pmvp.pbase.QBaseView;
import com.jalvovel.pmvp.pmanager.QPresenterManager;

public abstract class QBaseActivity<P extends QBasePresenter> extends AppCompatActivity implements QBaseView<P> {

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result, for example on a first launch with no saved bundle, falls through to
        // createPresenter().
        QBasePresenter mapPresenter = QPresenterManager.INSTANCE.restorePresenter(savedInstanceState);
        if (mapPresenter != null) {
            presenter = (P) mapPresenter;
        } else {
            presenter = createPresenter();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A non-null bundle means the activity is being recreated, so the presenter is flagged
            // to restore its state.
            presenter.setNeedRestore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onAttachViewHandler(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onDetachViewHandler();
    }

    @Override
    protected void onDestroy() {
        // On a configuration change isFinishing() is false, so the presenter survives for the
        // manager to hand back.
        if (isFinishing()) {
            presenter.onDestroyHandler();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is registered with the manager before it writes its own state into the
        // same bundle.
        QPresenterManager.INSTANCE.savePresenter(presenter, outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers these results before onResume, so the view is reattached before the
        // presenter acts.
        presenter.onAttachViewHandler(this);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onAttachViewHandler(this);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
