/*
 * Builds a service wizard for service 3, which contains services 1 and 2. The test checks the
 * steps: one for each contained service, then the service itself. Each step starts with its
 * default option. Setting an option again replaces its count, and removing an option drops it from
 * all options.
 */
package ru.tellario.beauty.pmodel.pentity

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pdm.QOptionEntityDM
import ru.tellario.beauty.pmodel.pdm.QServiceEntityDM

@RunWith(RobolectricTestRunner::class)
class QWizardBasketEntityTest {

    @Before
    fun setUp() {
        QDataTests.start()
        QDataTests.updateCatalogue()
    }

    @Test
    fun steps_oneForEachContainedServiceThenTheServiceItself() {
        val serviceDM = QDataModel.getModel(QServiceEntityDM::class.java)
        val optionDM = QDataModel.getModel(QOptionEntityDM::class.java)
        // service 3 contains manicure (1) and pedicure (2) and has a category of its own
        val wizard = QWizardBasketEntity(serviceDM.getServiceById(3))

        // Two contained services plus service 3 itself give three steps.
        assertEquals(3, wizard.getStepCount())
        assertEquals(listOf(1L, 2L, 3L).map { serviceDM.getServiceById(it).title }, (0..2).map { wizard.getStep(it).title })
        // the default options of each step are chosen: 101 and 201
        assertEquals(listOf(101L, 201L), wizard.getOptionsUpTo(1).map { it.optionId })

        val option301 = optionDM.getOptionEntityById(301)!!
        wizard.setStepOption(2, option301, 1)
        // Setting the same option on a step a second time replaces its count, giving 2 rather than
        // 3.
        wizard.setStepOption(2, option301, 2)
        // Removing the default of step 0 leaves that step with no option.
        wizard.removeStepOption(0, optionDM.getOptionEntityById(101)!!)
        // The options come in step order with their counts.
        assertEquals(listOf(201L to 1, 301L to 2), wizard.getAllOptions().map { it.optionId to it.count })
    }
}
