/*
 * Base bottom sheet dialog that ties a presenter to its lifecycle: it creates one in onCreate,
 * attaches the view on resume and detaches it on pause. When state is saved, the presenter is
 * parked in QPresenterManager and detached. In onViewStateRestored, a parked presenter replaces
 * the one made in onCreate and is marked with setNeedRestore.
 */
package com.jalvovel.pmvp.pview

import android.os.Bundle
import android.content.Intent
import android.support.design.widget.BottomSheetDialogFragment
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pmanager.QPresenterManager

abstract class QBaseBottomSheetDialog<V : QBaseView<P>, P : QBasePresenter<V, P>> : BottomSheetDialogFragment(), QBaseView<P> {

    protected lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreatePresenter()
    }

    open fun onCreatePresenter() {
        presenter = createPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving happens before detaching, so the parked presenter is the one that was last
        // attached.
        QPresenterManager.savePresenter(presenter, outState)
        presenter.onDetachViewHandler()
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
        // The view is reattached first, because onActivityResult can arrive before onResume while
        // the presenter is still detached.
        presenter.onAttachViewHandler(this as V)
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


}
