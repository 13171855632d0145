/*
 * Stores a user with id, token and phone as a Realm object filled from JSON, where the auth and
 * tel keys map onto token and phone; Column names the fields for Realm queries.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import io.realm.annotations.Required

import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QUserEntity : RealmObject(), QBaseEntity {

    /**
     * Throws NullPointerException if id is still null.
     */
    override val uniqueId: Long
        get() = id!!

    @Required
    var id: Long? = null
    @Required
    @SerializedName("auth")
    var token: String? = null
    @Required
    @SerializedName("tel")
    var phone: String? = null

    @SerializedName("need_rate")
    var needRate: Boolean = false

    object Column {
        const val ID = "id"
        const val TOKEN = "token"
        const val PHONE = "phone"
        const val NEED_RATE = "needRate"
    }
}
