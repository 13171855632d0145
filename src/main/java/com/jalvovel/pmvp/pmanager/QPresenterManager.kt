/*
 * Keeps presenters alive across state saves by storing them in a process-wide map under a
 * generated id that is written into the saved-state Bundle. savePresenter stores a presenter and
 * puts its id in the Bundle. restorePresenter reads the id back and removes the entry, so an entry
 * can be restored only once. Both calls first drop entries older than PRESENTER_LIVE_TIME.
 */
package com.jalvovel.pmvp.pmanager

import android.os.Bundle
import com.jalvovel.pmvp.pbase.QBasePresenter
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

object QPresenterManager {

    private var presenterHashMap = hashMapOf<Long, QPresenterCacheItem>()
    private var currentPresenterId = AtomicLong(1)


    fun savePresenter(presenter: QBasePresenter<*, *>, outState: Bundle) {
        validateCache()
        // The counter starts at 1 and is incremented before use, so the first id is 2 and no id is
        // ever 0.
        val presenterId = currentPresenterId.incrementAndGet()
        presenterHashMap[presenterId] = QPresenterCacheItem(System.currentTimeMillis(), presenter)
        outState.putLong(PRESENTER_CACHE_ID, presenterId)
    }

    fun <T : QBasePresenter<*, *>> restorePresenter(bundle: Bundle?): T? {
        var result: T? = null
        validateCache()
        bundle?.let {
            // getLong gives 0 when the key is absent, and since no stored id is 0, such a Bundle
            // yields null.
            val presenterId = it.getLong(PRESENTER_CACHE_ID)
            val item = presenterHashMap.remove(presenterId)
            result = item?.presenter as? T?
        }
        return result
    }

    private fun validateCache() {
        val newMap = LinkedHashMap<Long, QPresenterCacheItem>()
        presenterHashMap.forEach {
            // An entry saved at 1000 ms is kept while now is below 31000 ms.
            if (PRESENTER_LIVE_TIME + it.value.time > System.currentTimeMillis()) {
                newMap[it.key] = it.value
            }
        }
        presenterHashMap = newMap
    }


    private const val PRESENTER_CACHE_ID = "PRESENTER_CACHE_ID"
    //    время жизни презентера после вызова расхода активити
    private const val PRESENTER_LIVE_TIME = 30000L
}
