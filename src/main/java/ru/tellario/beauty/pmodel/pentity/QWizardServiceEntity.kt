/*
 * Holds one wizard step's chosen options for a service, with one entry per option id. Service data
 * is fetched by id from the data model at construction and on each title or category read rather
 * than stored, so the serialized state is the id plus the option list.
 */
package ru.tellario.beauty.pmodel.pentity

import java.io.Serializable

import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM

class QWizardServiceEntity(private val serviceId: Long) : Serializable {
    val options: ArrayList<QWizardOptionEntity> = ArrayList<QWizardOptionEntity>()

    init {
        /// add default options
        val serviceDM = QDataModel.getModel(QServiceEntityDM::class.java) as QServiceEntityDM
        val serviceEntity = serviceDM.getServiceById(serviceId)!!
        for (categoryEntity in serviceEntity.categoryEntities) {
            for (optionEntity in categoryEntity.optionEntities) {
                // Options with a positive default state are preselected using that value as the
                // count; for example, default 1 adds one unit.
                if (optionEntity.defaultState > 0) {
                    setOption(optionEntity, optionEntity.defaultState)
                }
            }
        }

    }

    val title: String
        get() {
            val serviceDM =
                QDataModel.getModel(QServiceEntityDM::class.java) as QServiceEntityDM
            val serviceEntity = serviceDM.getServiceById(serviceId)!!
            return serviceEntity.title!!
        }

    fun getCategories(): List<QCategoryEntity> {
        val serviceDM: QServiceEntityDM = QDataModel.getModel(QServiceEntityDM::class.java) as QServiceEntityDM
        val serviceEntity = serviceDM.getServiceById(serviceId)!!
        return serviceEntity.categoryEntities
    }

    fun setOption(option: QOptionEntity, count: Int) {
        val optionEntity = findOption(option)
        // Updating in place keeps one entry per option id, so a repeat call replaces the count
        // rather than adding to it.
        if (optionEntity != null) {
            optionEntity.count = count
        } else {
            options.add(QWizardOptionEntity(option.id!!, count))
        }
    }

    fun removeOption(option: QOptionEntity) {
        // Removes every entry matching the id and does nothing when none match.
        options.removeAll { it.optionId == option.id }
    }

    fun findOption(optionEntity: QOptionEntity): QWizardOptionEntity? {
        for (woe in options) {
            if (woe.optionId == optionEntity.id) {
                return woe
            }
        }
        return null
    }
}
