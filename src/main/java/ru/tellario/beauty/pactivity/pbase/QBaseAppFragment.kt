/*
 * App-level fragment base that adds nothing to QBaseFragment beyond fixing its view and presenter
 * types.
 */
package ru.tellario.beauty.pactivity.pbase

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView
import com.jalvovel.pmvp.pview.QBaseFragment

abstract class QBaseAppFragment<V : QBaseView<P>, P : QBasePresenter<V, P>> : QBaseFragment<V, P>()
