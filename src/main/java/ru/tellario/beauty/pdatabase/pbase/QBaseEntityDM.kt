package ru.tellario.beauty.pdatabase.pbase

import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError
import retrofit2.Call
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QUserEntityDM
import ru.tellario.beauty.pserver.plikelike.QServer
import ru.tellario.beauty.pserver.plikelike.QServerCallback

open class QBaseEntityDM(@JvmField val database: QDatabase, @JvmField val server: QServer) {

    // Models read these both as properties and through the getters; @JvmField leaves the getter
    // names free
    fun getDatabase(): QDatabase = database

    fun getServer(): QServer = server

    fun close() {
        database.close()
    }
    
    /**
     * Runs the call asynchronously and relays its result. On a 403, logout runs before
     * callback.onFailed, so the caller sees the session already ended.
     */
    fun <T> serverRequest(request: Call<T>, callback: QCallback<T, QServerError>) {
        request.enqueue(object : QServerCallback<T>() {
            override fun onSuccess(t: T?) {
                // A successful response without a body throws here
                callback.onSuccess(t!!)
            }

            override fun onFailed(error: QServerError) {
                // A 403 answer ends the user's session
                if (error.subCode == 403) {
                    QDataModel.getModel(QUserEntityDM::class.java).logout()
                }

                callback.onFailed(error)
            }
        })
    }
}
