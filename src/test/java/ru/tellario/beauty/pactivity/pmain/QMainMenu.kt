package ru.tellario.beauty.pactivity.pmain

import android.view.View
import ru.tellario.beauty.QAppDriver
import ru.tellario.beauty.R

/** Presses the shown fragment's menu button and lets the drawer open. */
fun QAppDriver.openMenu(main: QMainActivity) {
    main.getCurrentFragment()!!.view!!.findViewById<View>(R.id.menuButton).performClick()
    runUntil { main.drawerLayout.isDrawerOpen(main.menuFrame) }
}
