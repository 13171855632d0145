/*
 * Makes attached buttons behave as one radio set: attach makes the group each button's delegate,
 * and each click deselects the previous choice, records the new one and reports both. The listener
 * and the selected button are held only through WeakReferences.
 */
package ru.tellario.beauty.pactivity.pconstructor.pwidget

import java.lang.ref.WeakReference

class QRadioGroup(radioGroupListener: QRadioGroupListener, private val required: Int)
: QConstructorButton.QConstructorButtonListener {

  interface QRadioGroupListener {
    fun onSelectionChanged(previous: QConstructorButton?, current: QConstructorButton)
  }

  private val listener: WeakReference<QRadioGroupListener> = WeakReference(radioGroupListener)
  private var selectedButton: WeakReference<QConstructorButton>? = null

  fun isRequired(): Boolean {
    return required > 0
  }

  fun hasSelection(): Boolean {
    return selectedButton?.get() != null
  }

  fun attach(button: QConstructorButton) {
    button.setDelegate(this)
    if (button.isSelected) { selectedButton = WeakReference(button) }
  }

  fun select(button: QConstructorButton) {
    selectedButton = WeakReference(button)
  }

  override fun onButtonClicked(button: QConstructorButton) {
    selectedButton?.get()?.setSelected(false)

    val previous = selectedButton?.get()
    // Clicking the button that was already selected clears the selection.
    selectedButton = if (selectedButton?.get() == button) null else WeakReference(button)

    listener.get()?.onSelectionChanged(previous, button)
  }
}
