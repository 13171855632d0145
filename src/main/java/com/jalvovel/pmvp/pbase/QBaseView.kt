package com.jalvovel.pmvp.pbase

/**
 * A screen served by a presenter of type P; the base views call createPresenter when no cached
 * presenter comes back.
 */
interface QBaseView<P> {
    fun createPresenter(): P
}
