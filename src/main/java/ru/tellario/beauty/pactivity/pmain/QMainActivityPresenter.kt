/*
 * Decides which fragment the main activity shows and which menu button is highlighted, across
 * first launch, recreation and drawer navigation. With an empty container it adds the service
 * list; otherwise it adopts the fragment already there. The class of the shown fragment is saved
 * in the instance state and used again after restore to re-highlight. Drawer navigation stores a
 * fragment as pending until the activity reports that the drawer has closed.
 */
package ru.tellario.beauty.pactivity.pmain

import android.os.Bundle
import android.support.v4.app.Fragment

import com.jalvovel.pmvp.pbase.QBasePresenter

import ru.tellario.beauty.pfragment.pservicelist.QServiceListFragment

class QMainActivityPresenter : QBasePresenter<QMainActivity, QMainActivityPresenter>() {

    override fun onFirstAttachView(view: QMainActivity) {
        syncWithView(view)
    }

    protected fun syncWithView(view: QMainActivity) {
        val currentFragment = view.getCurrentFragment()

        // No fragment under "mainTag" means a fresh start, since fragments that survive recreation
        // are put back by the fragment manager.
        if (currentFragment == null) {
            showDefaultFragment(QServiceListFragment())
        } else {
            currentFragmentClass = currentFragment.javaClass
            this.view?.updateSelectedButton(currentFragment.javaClass)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A Class object is Serializable, so it can go into the Bundle directly.
        outState.putSerializable("currentFragmentClass", currentFragmentClass)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The safe cast leaves null if the key is missing or holds another type, and
        // onViewStateRestored then skips the highlight.
        currentFragmentClass = savedInstanceState.getSerializable("currentFragmentClass") as? Class<Fragment>
    }

    override fun onViewStateRestored() {
        super.onViewStateRestored()

        if (currentFragmentClass != null) {
            view?.updateSelectedButton(currentFragmentClass!!)
        }
    }

    fun showPendingFragment() {
        pendingFragment?.let {
            view?.replaceFragment(it)
            // Cleared after use so that later drawer closes do not show the same fragment again.
            pendingFragment = null
        }
    }

    fun navigateTo(fragment: Fragment) {
        view?.removeMainFragment()

        pendingFragment = fragment
        currentFragmentClass = fragment.javaClass
        view?.drawerLayout?.closeDrawers()

        view?.updateSelectedButton(fragment.javaClass)
    }

    private fun showDefaultFragment(fragment: Fragment) {
        currentFragmentClass = fragment.javaClass
        view?.addFragment(fragment)
        view?.updateSelectedButton(fragment.javaClass)
    }

    // Fragment waiting to be shown once the drawer has closed
    private var pendingFragment: Fragment? = null
    private var currentFragmentClass: Class<Fragment>? = null
}
