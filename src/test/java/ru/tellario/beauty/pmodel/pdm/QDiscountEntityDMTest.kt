/*
 * Checks calcOrderDiscount against the catalogue's four discounts. A discount applies only when
 * all of its options are in the order. When two applicable discounts share an option, only the
 * larger one counts. Discounts on separate options add up.
 */
package ru.tellario.beauty.pmodel.pdm

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.QDataTests
import ru.tellario.beauty.pmodel.pentity.QOrderDiscountEntity
import ru.tellario.beauty.pmodel.pentity.QWizardOptionEntity

/**
 * Catalogue discounts: 1 {101} = 100, 2 {101, 201} = 500, 3 {104, 203} = 300, 4 {401, 405} = 200.
 */
@RunWith(RobolectricTestRunner::class)
class QDiscountEntityDMTest {

    @Before
    fun setUp() {
        QDataTests.start()
        QDataTests.updateCatalogue()
    }

    @Test
    fun calcOrderDiscount_overlappingDiscounts_takesTheLargerOne() {
        // Discounts 1 {101} and 2 {101, 201} both apply and share 101, so only discount 2 counts:
        // 500 rather than 600.
        val discount = discountFor(101, 201)

        assertEquals(500, discount.amount)
        assertEquals(listOf(2L), discount.discounts.map { it.id })
    }

    @Test
    fun calcOrderDiscount_discountsOnSeparateOptions_addUp() {
        // Discounts 2 {101, 201} and 3 {104, 203} share no option, so 500 + 300 = 800. Discount 1
        // is dropped because it overlaps discount 2.
        val discount = discountFor(101, 201, 104, 203)

        assertEquals(800, discount.amount)
        assertEquals(setOf(2L, 3L), discount.discounts.map { it.id }.toSet())
    }

    @Test
    fun calcOrderDiscount_appliesOnlyWhenEveryOptionIsOrdered() {
        // 201 without 101 leaves discount 2 incomplete, and 104 without 203 leaves discount 3
        // incomplete, so the amount is 0.
        assertEquals(0, discountFor(201, 104).amount)
        // An empty order gives an amount of 0 and no exception.
        assertEquals(0, discountFor().amount)
    }

    private fun discountFor(vararg optionIds: Long): QOrderDiscountEntity {
        // Each option id becomes an ordered option with a count of 1.
        return QDataModel.getModel(QDiscountEntityDM::class.java)
                .calcOrderDiscount(optionIds.map { QWizardOptionEntity(it, 1) })
    }
}
