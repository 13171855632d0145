/*
 * Tracks a multi-step selection wizard for one service, where each step is a per-service option
 * list and callers address steps by zero-based index. Options are set or removed per step. The
 * collected entries can be read for one step, for all steps up to an index, or for every step.
 */
package ru.tellario.beauty.pmodel.pentity

import java.io.Serializable

import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pdatabase.pentity.QServiceEntity

class QWizardBasketEntity(serviceEntity: QServiceEntity) : Serializable {
    private val steps: ArrayList<QWizardServiceEntity> = ArrayList<QWizardServiceEntity>()

    init {
        // one step per child service, plus the service itself when it has own categories
        for (serviceEntity in serviceEntity.serviceEntities) {
            steps.add(QWizardServiceEntity(serviceEntity.id))
        }
        // Here serviceEntity is the constructor parameter again, because the loop variable is out
        // of scope; when it has categories it becomes the last step.
        if (serviceEntity.categoryEntities.size > 0) {
            steps.add(QWizardServiceEntity(serviceEntity.id))
        }
    }

    fun getStepCount(): Int {
        return steps.size
    }

    fun setStepOption(step: Int, option: QOptionEntity, count: Int) {
        val serviceEntity: QWizardServiceEntity = steps.get(step)
        serviceEntity.setOption(option, count)
    }

    fun removeStepOption(step: Int, option: QOptionEntity) {
        val serviceEntity: QWizardServiceEntity = steps.get(step)
        serviceEntity.removeOption(option)
    }

    fun getOptionsUpTo(step: Int): ArrayList<QWizardOptionEntity> {
        val result = ArrayList<QWizardOptionEntity>()
        // The range is inclusive, so step 1 collects steps 0 and 1; an index past the last step
        // throws.
        for (i in 0..step) {
            val entity = steps.get(i)
            result.addAll(entity.options)
        }
        return result
    }

    fun getStepOptions(step: Int): ArrayList<QWizardOptionEntity> {
        return steps.get(step).options
    }

    fun getStep(step: Int): QWizardServiceEntity {
        return steps.get(step)
    }

    fun getAllOptions(): ArrayList<QWizardOptionEntity> {
        val result: java.util.ArrayList<QWizardOptionEntity> =
            java.util.ArrayList<QWizardOptionEntity>()
        for (entity in steps) {
            result.addAll(entity.options)
        }
        return result
    }

}
