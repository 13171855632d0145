/*
 * Handles the signed-in user: phone registration and code confirmation against the server,
 * refreshing the stored profile, and reading or clearing it. Each method that writes the user
 * deletes all user rows and creates the new one inside a transaction, so the table keeps only the
 * latest user. Server responses arrive through callbacks wrapped by serverRequest, and errors from
 * the server are forwarded unchanged.
 */
package ru.tellario.beauty.pmodel.pdm

import com.onesignal.OneSignal
import com.jalvovel.papp.QBaseApplication
import com.jalvovel.pserver.QCallback
import com.jalvovel.pserver.QServerError

import okhttp3.ResponseBody

import ru.tellario.beauty.R
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.QDatabase
import ru.tellario.beauty.pdatabase.pbase.QBaseEntityDM
import ru.tellario.beauty.pdatabase.pdao.QUserEntityDAO
import ru.tellario.beauty.pdatabase.pentity.QUserEntity
import ru.tellario.beauty.pserver.plikelike.QServer
import ru.tellario.beauty.pserver.plikelike.pbody.QConfirmCodeRequestBody
import ru.tellario.beauty.pserver.plikelike.pbody.QRegisterPhoneRequestBody

class QUserEntityDM(
    database: QDatabase,
    server: QServer
) : QBaseEntityDM(database, server){

    /**
     * Success only signals that the request went through; the response body is ignored.
     */
    fun registerPhone(phone: String, callback: QCallback<in Boolean, in QServerError>){
        serverRequest(server.api.registerPhone(QRegisterPhoneRequestBody(phone)), object : QCallback<ResponseBody, QServerError>{
            override fun onSuccess(result: ResponseBody) {
                callback.onSuccess(true)
            }

            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * The verified user replaces any stored user. After the commit, its id is passed to analytics
     * and sent as the OneSignal tag "user_id" before the caller receives the created entity.
     */
    fun confirmCode(phone: String, code: String, callback: QCallback<in QUserEntity, in QServerError>){
        serverRequest(server.api.verifyCode(QConfirmCodeRequestBody(phone, code)), object : QCallback<QUserEntity, QServerError>{
            override fun onSuccess(result: QUserEntity) {
                database.beginTransaction()
                database.getDao(QUserEntityDAO::class.java).deleteAll()
                database.getDao(QUserEntityDAO::class.java).create(result).also {
                    database.commitTransaction()
                    QAnalytics.setUserId(it.id.toString())
                    OneSignal.sendTag("user_id", it.id.toString())
                    callback.onSuccess(it)
                }
            }

            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }

    fun loadUserData(callback: QCallback<in QUserEntity, in QServerError>){
        serverRequest(server.api.getUser(), object : QCallback<QUserEntity, QServerError>{
            override fun onSuccess(result: QUserEntity) {
                try {
                    // The stored user's token is copied onto the fetched profile before that
                    // profile replaces the stored row. If no user or no token is stored, an
                    // exception is thrown and reported as error 203.
                    getUser()?.let { oldUser ->
                        oldUser.token?.let {
                            result.token = it
                            database.beginTransaction()
                            database.getDao(QUserEntityDAO::class.java).deleteAll()
                            database.getDao(QUserEntityDAO::class.java).create(result).also {
                                database.commitTransaction()
                                callback.onSuccess(it)
                            }
                        } ?: throw Exception("Something wrong")
                    } ?: throw Exception("Something wrong")
                } catch (exception: Throwable){
                    // Cancels the transaction and wraps the exception message into a server error
                    // with code 203.
                    database.cancelTransaction()
                    callback.onFailed(QServerError(203, 0, QBaseApplication.context.getString(R.string.server_error), QBaseApplication.context.getString(R.string.server_error_malformed), exception.message))
                }
            }

            override fun onFailed(error: QServerError) {
                callback.onFailed(error)
            }
        })
    }

    /**
     * Returns the stored user, or null when the DAO finds none. loadUserData relies on this result
     * to require an existing user with a token.
     */
    fun getUser(): QUserEntity?{
        return database.getDao(QUserEntityDAO::class.java).getUser()
    }

    /**
     * Clears the stored user, and with it the token, locally only; the server is not contacted.
     */
    fun logout(){
        database.beginTransaction()
        database.getDao(QUserEntityDAO::class.java).deleteAll()
        database.commitTransaction()
    }
}
