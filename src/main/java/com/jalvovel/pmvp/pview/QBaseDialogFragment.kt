/*
 * Base dialog fragment that runs a presenter through the dialog lifecycle, with attach on resume
 * and detach on pause. On save, the presenter is parked in QPresenterManager and also writes its
 * own values into the same Bundle. On view restore, a parked presenter is reused and marked with
 * setNeedRestore, or else a new one is created. In either case it then reads its values back from
 * the Bundle.
 */
package com.jalvovel.pmvp.pview

import android.os.Bundle
import android.content.Intent
import android.support.v4.app.DialogFragment
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pmanager.QPresenterManager

abstract class QBaseDialogFragment<V : QBaseView<P>, P : QBasePresenter<V, P>> : DialogFragment(), QBaseView<P> {

    protected lateinit var presenter: P


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreatePresenter()
    }

    open fun onCreatePresenter() {
        presenter = createPresenter()
    }

    /**
     * Returns a plain QBasePresenter cast unchecked to P, used when a subclass does not override
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): P {
        return QBasePresenter<V, P>() as P
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        QPresenterManager.savePresenter(presenter, outState)
        // Unlike onPause, this does not detach the view.
        presenter.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val restored = QPresenterManager.restorePresenter<P>(savedInstanceState)
        if (restored != null) {
            presenter = restored
            presenter.setNeedRestore()
        } else {
            onCreatePresenter()
        }
        // This runs for a parked presenter as well as a new one, so both get the saved values
        // back.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetachViewHandler()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttachViewHandler(this as V)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view is reattached first, because the result can arrive before onResume.
        presenter.onAttachViewHandler(this as V)
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
