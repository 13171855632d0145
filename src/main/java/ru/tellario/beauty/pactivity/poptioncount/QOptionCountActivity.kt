package ru.tellario.beauty.pactivity.poptioncount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.NumberPicker

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.jalvovel.pextension.setPortrait
import com.jalvovel.pmvp.pview.QBaseActivity

import ru.tellario.beauty.R

/**
 * Lets the user pick a count from 1 to a maximum given by the caller, for the option whose id
 * comes with the intent.
 */
class QOptionCountActivity : QBaseActivity<QOptionCountActivityPresenter>() {

    companion object {
        val paramOptionIdKey = "PARAM_OPTION_ID"
        val paramMaxValueKey = "PARAM_MAX_VALUE"

        val resultOptionIdKey = "RESULT_OPTION_ID"
        val resultOptionCountKey = "RESULT_OPTION_COUNT"
    }

    override fun createPresenter(): QOptionCountActivityPresenter {
        return newPresenter()
    }

    fun newPresenter(): QOptionCountActivityPresenter {
        return QOptionCountActivityPresenter()
    }

    @BindView(R.id.numberPicker)
    lateinit var numberPicker: NumberPicker

    /**
     * Echoed back in the result so the caller can tell which option the count belongs to; 0 if the
     * extra is missing.
     */
    private var optionId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPortrait(true)

        setContentView(R.layout.activity_option_count)
        ButterKnife.bind(this)

        optionId = intent.getLongExtra(paramOptionIdKey, 0)

        numberPicker.minValue = 1
        // Without the extra the range is 1 to 1, so only 1 can be picked.
        numberPicker.maxValue = intent.getIntExtra(paramMaxValueKey, 1)
        numberPicker.wrapSelectorWheel = true
    }

    /**
     * Back, a tap on the root view and Cancel all return count 0, which the picker itself can
     * never produce because its minimum is 1.
     */
    override fun onBackPressed() {
        finishWithResult(0)
    }

    @OnClick(R.id.rootView)
    fun scrollViewClickHandler() {
        finishWithResult(0)
    }

    @OnClick(R.id.saveButton)
    fun saveButtonClickHandler() {
        finishWithResult(numberPicker.value)
    }

    @OnClick(R.id.cancelButton)
    fun cancelButtonClickHandler() {
        finishWithResult(0)
    }

    /**
     * Always sets RESULT_OK; callers tell cancel from save by the count, 0 or at least 1.
     */
    private fun finishWithResult(count: Int) {
        val intent = Intent()
        intent.putExtra(resultOptionIdKey, optionId)
        intent.putExtra(resultOptionCountKey, count)
        setResult(Activity.RESULT_OK, intent)
        finish()
        // Applied after finish so the closing screen slides down to the bottom.
        overridePendingTransition(R.anim.hold, R.anim.slide_center_to_bottom)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("count", numberPicker.value)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Falls back to 1, the picker minimum, when no count was saved.
        numberPicker.value = savedInstanceState.getInt("count", 1)
    }
}
