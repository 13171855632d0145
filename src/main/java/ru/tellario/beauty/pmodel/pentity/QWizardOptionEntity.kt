/*
 * Pairs a chosen option id with its quantity; serializable with wizard state.
 */
package ru.tellario.beauty.pmodel.pentity

import java.io.Serializable

class QWizardOptionEntity(val optionId: Long, var count: Int) : Serializable
