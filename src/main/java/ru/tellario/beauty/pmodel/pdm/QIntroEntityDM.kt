/*
 * Refreshes tutorial screens from the server into the local database and serves them from there.
 * It also keeps a preference flag for whether the tutorial has been shown. On a successful
 * response the stored entries are replaced in one transaction and the caller receives the stored
 * list. Server errors are passed through unchanged.
 */
package ru.tellario.beauty.pmodel.pdm

import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import com.jalvovel.putils.QPreferenceUtils
import ru.tellario.beauty.R
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QIntroEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QIntroEntity
import ru.tellario.beauty.pserver.plikelike.QServer

class QIntroEntityDM(database: QDatabase, server: QServer) : QBaseEntityDM(database, server) {
    private val INTRO_FLAG = "INTRO_FLAG"

    /**
     * Обновление данных интро
     */

    fun loadIntroData(callback: QCallback<List<QIntroEntity>, QServerError>) {
        serverRequest(getServer().api.getTutorial(), object : QCallback<List<QIntroEntity>, QServerError> {
            override fun onSuccess(result: List<QIntroEntity>) {
                try {
                    getDatabase().beginTransaction()
                    getDatabase().getDao(QIntroEntityDAO::class.java).deleteAll()
                    // The list handed to the callback is what create returns, not the raw
                    // response.
                    val list = getDatabase().getDao(QIntroEntityDAO::class.java).create(result)
                    getDatabase().commitTransaction()
                    callback.onSuccess(list)
                }
                catch (e: Throwable) {
                    // Any failure while storing rolls back the delete as well. It is reported as a
                    // QServerError with the exception message attached.
                    getDatabase().cancelTransaction()
                    callback.onFailed(QServerError(202, 0, QBaseApplication.context.getString(R.string.server_error), QBaseApplication.context.getString(R.string.server_error_malformed), e.message))
                }
            }

            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Получение данных интро
     */

    fun getIntroEntities(): List<QIntroEntity> {
        return getDatabase().getDao(QIntroEntityDAO::class.java).getIntroEntities()
    }

    /**
     * Показывался ли туториал
     */

    fun getIntroFlag(): Boolean {
        // Reads false until setIntroFlag has stored a value.
        return QPreferenceUtils.getInstance().getBoolean(INTRO_FLAG, false)
    }

    /**
     * Туториал разместился
     */

    fun setIntroFlag(flag: Boolean) {
        QPreferenceUtils.getInstance().putBoolean(INTRO_FLAG, flag)
    }
}
