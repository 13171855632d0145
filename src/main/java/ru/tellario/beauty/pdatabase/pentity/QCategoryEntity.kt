/*
 * Stores a category of options in Realm and also reads it from JSON, where weight, description,
 * group and options map onto sort, text, groupId and optionsIds. optionsIds holds the parsed
 * option ids and is ignored by Realm; optionEntities holds the stored option links. type stores a
 * TYPE value string and defaults to "checkbox". uniqueId throws when id is null.
 */
package ru.tellario.beauty.pdatabase.pentity

import com.google.gson.annotations.SerializedName
import io.realm.QCategoryEntityRealmProxyInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.RealmClass
import io.realm.annotations.Required
import ru.tellario.beauty.pdatabase.pbase.QBaseEntity

@RealmClass
open class QCategoryEntity() : RealmObject(), QCategoryEntityRealmProxyInterface, QBaseEntity {

    object Column {
        const val ID = "id"
        const val SORT = "sort"
        const val TITLE = "title"
        /**
         * OPTION and GROUP_ID are the same string, so both name the groupId field.
         */
        const val OPTION = "groupId"
        const val TEXT = "text"
        const val TYPE = "type"
        const val REQUIRED = "required"
        const val GROUP_ID = "groupId"
    }

    @Required
    var id: Long? = null
    @SerializedName("weight")
    var sort: Int = 0
    @Required
    var title: String? = null
    @SerializedName("description")
    var text: String? = null
    /**
     * To turn this back into the enum, match on value: "radio" equals RADIO.value, whereas
     * TYPE.valueOf expects "RADIO".
     */
    @Required
    var type: String = TYPE.CHECKBOX.value
    var required: Int = 0
    @SerializedName("group")
    var groupId: Int = -1
    var optionEntities: RealmList<QOptionEntity> = RealmList()
    /**
     * Parsed ids only; Realm does not keep this list.
     */
    @SerializedName("options")
    @Ignore
    var optionsIds: List<Long>? = null

    override val uniqueId: Long get() {
        return `realmGet$id`()!!
    }

    // Realm proxy accessors; managed proxies override these
    override fun `realmGet$groupId`(): Int {
        return groupId
    }

    override fun `realmGet$id`(): Long? {
        return id
    }

    override fun `realmGet$optionEntities`(): RealmList<QOptionEntity> {
        return optionEntities
    }

    override fun `realmGet$required`(): Int {
        return required
    }

    override fun `realmGet$sort`(): Int {
        return sort
    }

    override fun `realmGet$text`(): String? {
        return text
    }

    override fun `realmGet$title`(): String? {
        return title
    }

    override fun `realmGet$type`(): String {
        return type
    }

    override fun `realmSet$groupId`(groupId: Int) {
        this.groupId = groupId
    }

    override fun `realmSet$id`(id: Long?) {
        this.id = id
    }

    override fun `realmSet$optionEntities`(optionEntities: RealmList<QOptionEntity>?) {
        this.optionEntities = optionEntities!!
    }

    override fun `realmSet$required`(required: Int) {
        this.required = required
    }

    override fun `realmSet$sort`(sort: Int) {
        this.sort = sort
    }

    override fun `realmSet$text`(text: String?) {
        this.text = text
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmSet$type`(type: String) {
        this.type = type
    }

    /**
     * Each constant carries the lowercase string that is written into type.
     */
    enum class TYPE(val value: String){
        RADIO("radio"),
        CHECKBOX("checkbox")
    }
}
