/*
 * Holds a cached presenter with its save time in milliseconds, used for expiry checks.
 */
package com.jalvovel.pmvp.pmanager

import com.jalvovel.pmvp.pbase.QBasePresenter

class QPresenterCacheItem(
        var time: Long,
        var presenter: QBasePresenter<*, *>
)
