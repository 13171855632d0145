/*
 * Holds the feature screen's pager state across view attachments: the current page index and the
 * adapter that QFeatureFragment reads. Every attach builds a fresh adapter over the fixed FEATURES
 * list, restores the page and links the indicator. The first attach also logs the screen and
 * starts the page-flip timer. currentPage is carried across state saving through a bundle entry.
 */
package ru.tellario.beauty.pfragment.pfeature

import android.graphics.Color
import android.os.Bundle

import com.jalvovel.pmvp.pbase.QBasePresenter
import com.jalvovel.pmvp.pbase.QBaseView

import ru.tellario.beauty.R
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.pentity.QFeatureEntity

class QFeatureFragmentPresenter : QBasePresenter<QFeatureFragment, QFeatureFragmentPresenter>() {

    var currentPage = 0
    var adapter: QFeatureActivityPageViewAdapter? = null

    /**
     * Both attach overrides delegate to protected helpers, and each helper calls the base
     * implementation first.
     */
    override fun onAttachView(view: QFeatureFragment) {
        attachView(view as QFeatureFragment)
    }

    override fun onFirstAttachView(view: QFeatureFragment) {
        attachFirstView(view as QFeatureFragment)
    }

    protected fun attachFirstView(view: QFeatureFragment) {
        super.onFirstAttachView(view)
        QAnalytics.trackScreen(QAnalytics.Screen.Features)
        QAnalytics.startEventTimer(QAnalytics.Event.Features_FlipPage)
    }

    protected fun attachView(view: QFeatureFragment) {
        super.onAttachView(view)
        // view pager
        adapter = QFeatureActivityPageViewAdapter(view.childFragmentManager)
        adapter?.setEntities(FEATURES)
        view.viewPager.setAdapter(adapter)
        // The page is restored after the adapter is set, because the pager cannot move to an item
        // before it has pages.
        view.viewPager.currentItem = currentPage
        // The indicator is linked last, so it is bound to a pager that already has its adapter and
        // its page.
        view.pageViewIndicator.setViewPager(view.viewPager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentPage", currentPage)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to the first page when no value was saved.
        currentPage = savedInstanceState.getInt("currentPage", 0)
    }

    companion object {
        /**
         * Four pages, shown in this order. Each entry holds a title, body text split into lines by
         * newlines, a parsed color and a drawable, and the last entry is the page where the
         * service button appears.
         */
        private val FEATURES = listOf(
                QFeatureEntity(
                        "Как это работает",
                        "Мы — онлайн-сервис в Петербурге, предлагающий вызов профессиональных мастеров к вам домой или в офис. " +
                        "Наш мастер приедет в удобное время и место со всей цветовой палитрой и инструментами.",
                        Color.parseColor("#A6D7D7"),
                        R.drawable.features_1),
                QFeatureEntity(
                        "Удобно",
                        "Не нужно тратить время на дорогу в салон\n" +
                        "Комфортная обстановка\n" +
                        "Маникюр и педикюр в 4 руки",
                        Color.parseColor("#F2DCD3"),
                        R.drawable.features_2),
                QFeatureEntity(
                        "Забота о вашем здоровье",
                        "Санитарные книжки у всех мастеров\n" +
                        "Одноразовые наборы для каждого клиента\n" +
                        "Качественные материалы и инструменты",
                        Color.parseColor("#C0E79F"),
                        R.drawable.features_3),
                QFeatureEntity(
                        "Отвечаем за качество",
                        "Собственная команда профессионалов\n" +
                        "Соблюдение корпоративных стандартов\n" +
                        "Более 1000 девушек Петербурга выбрали нас",
                        Color.parseColor("#B7EAFF"),
                        R.drawable.features_4))
    }
}
