/*
 * Base fragment whose presenter is picked in onCreate: the parked one from QPresenterManager if
 * the Bundle still holds a live id, or else a new one. On view restore, the presenter is marked
 * with setNeedRestore and reads its own saved values. It attaches the view on resume and detaches
 * on pause. On save, the presenter writes its values first and is then parked, so a later onCreate
 * can take it back.
 */
package com.jalvovel.pmvp.pview

import android.os.Bundle
import android.content.Intent
import android.support.v4.app.Fragment
import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pmanager.QPresenterManager

abstract class QBaseFragment<V : QBaseView<P>, P : QBasePresenter<V, P>> : Fragment(), QBaseView<P> {

    protected lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val restored = QPresenterManager.restorePresenter<P>(savedInstanceState)
        if (restored != null) {
            presenter = restored
        } else {
            presenter = createPresenter()
        }
    }



    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs on every view restore, including for a newly created presenter and on first
        // start with a null Bundle.
        presenter.setNeedRestore()
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttachViewHandler(this as V)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetachViewHandler()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
        QPresenterManager.savePresenter(presenter, outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view is not reattached here, so the presenter gets the result in whatever attach
        // state onPause or onResume last left it.
        if (!presenter.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


}
