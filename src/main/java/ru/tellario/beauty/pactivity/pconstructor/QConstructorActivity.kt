/*
 * Builds one step of a multi-step service wizard: the current step's categories become headings
 * with option buttons, and each selection change is passed to the presenter, which updates the
 * basket and calls back updatePrices. Radio options are pooled into one QRadioGroup per category
 * groupId, while checkbox options report straight to this activity. Each following step is a new
 * instance of this activity started for result, with the basket passed serialized in the intent,
 * and the basket it returns replaces the presenter's. Views are bound in onCreate and the options
 * are built later in onPostCreate. Options that allow a count go through a count picker whose
 * result arrives in onActivityResult.
 */
package ru.tellario.beauty.pactivity.pconstructor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.jalvovel.pextension.applyForegroundColor
import com.jalvovel.pextension.applyStrikethrough
import com.jalvovel.pextension.setPortrait
import com.jalvovel.putils.QCurrencyUtils
import com.jalvovel.putils.QDisplayUtils
import com.jalvovel.putils.QFontUtils
import com.jalvovel.pview.QButton
import com.jalvovel.pview.QTextView
import ru.tellario.beauty.R
import ru.tellario.beauty.pactivity.paddress.QAddressActivity
import ru.tellario.beauty.pactivity.pbase.QBaseAppActivity
import ru.tellario.beauty.pactivity.pconstructor.pwidget.QConstructorButton
import ru.tellario.beauty.pactivity.pconstructor.pwidget.QRadioGroup
import ru.tellario.beauty.pactivity.poptioncount.QOptionCountActivity
import ru.tellario.beauty.pcommon.panalytics.QAnalytics
import ru.tellario.beauty.pdatabase.pentity.QCategoryEntity
import ru.tellario.beauty.pdatabase.pentity.QOptionEntity
import ru.tellario.beauty.pmodel.QDataModel
import ru.tellario.beauty.pmodel.pdm.QBasketEntityDM
import ru.tellario.beauty.pmodel.pdm.QOptionEntityDM
import ru.tellario.beauty.pmodel.pentity.QWizardBasketEntity

class QConstructorActivity :
    QBaseAppActivity<QConstructorActivity, QConstructorActivityPresenter>(),
    QConstructorButton.QConstructorButtonListener,
    QRadioGroup.QRadioGroupListener{
    @BindView(R.id.constructorLinearLayout)
    lateinit var constructorLinearLayout: LinearLayout
    @BindView(R.id.priceLayout)
    lateinit var priceLayout: RelativeLayout
    @BindView(R.id.priceTextView)
    lateinit var priceTextView: QTextView
    @BindView(R.id.totalPriceLayout)
    lateinit var totalPriceLayout: RelativeLayout
    @BindView(R.id.totalPriceTextView)
    lateinit var totalPriceTextView: QTextView
    @BindView(R.id.durationTextView)
    lateinit var durationTextView: QTextView
    @BindView(R.id.orderButton)
    lateinit var orderButton: QButton
    @BindView(R.id.orderButtonTextView)
    lateinit var orderButtonTextView: TextView
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: QTextView

    /**
     * Every option button built by populateOptions, in display order; onActivityResult searches it
     * by option id to show a returned count.
     */
    private val constructorButtons = ArrayList<QConstructorButton>()
    /**
     * Keyed by category groupId, so categories that share a groupId share one group, whose
     * required flag comes from the first category that created it.
     */
    private val radioGroups = HashMap<Int, QRadioGroup>()

    /**
     * Kept so onDestroy can release the ButterKnife bindings.
     */
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPortrait(true)

        setContentView(R.layout.activity_constructor)
        unbinder = ButterKnife.bind(this)
        orderButtonTextView.typeface = QFontUtils.loadTypeface(getString(R.string.font_futura_bold), assets)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onCreate has bound the views that populateOptions fills.
        populateOptions()
    }

    override fun createPresenter(): QConstructorActivityPresenter {
        // The basket travels under the PARAM_SERVICE_ID key; the cast throws if that extra is
        // absent. A missing step defaults to 0, the first step.
        val wizardBasketEntity = intent.getSerializableExtra(PARAM_SERVICE_ID) as QWizardBasketEntity
        val step = intent.getIntExtra(PARAM_STEP, 0)
        return QConstructorActivityPresenter(step, wizardBasketEntity)
    }

    override fun onDestroy() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }

    private fun populateOptions() {
        toolbarTitle.text = presenter.service.title
        val dimen8dp = QDisplayUtils.dpToPx(8f).toInt()
        for (categoryEntity in presenter.service.getCategories()) {
            val categoryTextView = QTextView(this, null, 0, R.style.AppTheme_TextView_Demi_Black_18)
            categoryTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            categoryTextView.text = categoryEntity.title
            // Top padding is 16dp; the 8dp bottom gap goes on the title only when there is no
            // description, since otherwise the description view adds it.
            categoryTextView.setPadding(0, dimen8dp * 2, 0, if (categoryEntity.text == null) dimen8dp else 0)
            constructorLinearLayout.addView(categoryTextView)

            if (categoryEntity.text != null) {
                val categoryDescriptionTextView = QTextView(this, null, 0, R.style.AppTheme_TextView_Book_Black_14)
                categoryDescriptionTextView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                categoryDescriptionTextView.text = categoryEntity.text
                categoryDescriptionTextView.setPadding(0, 0, 0, dimen8dp)
                constructorLinearLayout.addView(categoryDescriptionTextView)
            }

            for (optionEntity in categoryEntity.optionEntities) {
                val constructorButton = QConstructorButton(this).bind(categoryEntity, optionEntity)
                constructorButton.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                constructorLinearLayout.addView(constructorButton)
                // The group for a groupId is created lazily by its first radio button; checkbox
                // buttons instead get this activity as delegate and reach onButtonClicked.
                if (constructorButton.getType() == QCategoryEntity.TYPE.RADIO) {
                    if (!radioGroups.containsKey(categoryEntity.groupId)) {
                        radioGroups[categoryEntity.groupId] = QRadioGroup(this, categoryEntity.required)
                    }
                    radioGroups[categoryEntity.groupId]?.attach(constructorButton)
                } else if (constructorButton.getType() == QCategoryEntity.TYPE.CHECKBOX) {
                    constructorButton.setDelegate(this)
                }
                // Options already in the basket for this step are shown as selected with their
                // stored count, so a rebuilt screen matches the basket.
                val entity = presenter.service.findOption(optionEntity)
                if (entity != null) {
                    constructorButton.isSelected = true
                    constructorButton.setCount(entity.count)
                    if (constructorButton.getType() == QCategoryEntity.TYPE.RADIO) {
                        radioGroups[categoryEntity.groupId]?.select(constructorButton)
                    }
                }
                constructorButtons.add(constructorButton)
            }
        }
        // On the first step the per-step price row is hidden and only the running total is shown.
        if (presenter.step == 0) {
            priceLayout.visibility = View.GONE
        }
        updatePrices()
    }

    @OnClick(R.id.backButton)
    fun backButtonClickHandler() {
        QAnalytics.trackEvent(QAnalytics.Event.BackButtonClick)
        // The current basket is returned even on cancel; the previous step's onActivityResult
        // checks only for non-null data, so edits made here carry back.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(PARAM_SERVICE_ID, presenter.basketEntity))
        finish()
        overridePendingTransition(R.anim.slide_left_to_center, R.anim.slide_center_to_right)
    }

    override fun onBackPressed() {
        backButtonClickHandler()
    }

    @OnClick(R.id.orderButton)
    fun orderButtonClickHandler() {
        presenter.onNextClicked()
    }

    /**
     * Reads the button's selected state at call time to decide between adding and removing its
     * option.
     */
    override fun onButtonClicked(button: QConstructorButton) {
        if (button.isSelected) {
            presenter.onOptionSelected(button.optionEntity)
        } else {
            presenter.onOptionRemoved(button.optionEntity)
        }
    }

    override fun onSelectionChanged(from: QConstructorButton?, to: QConstructorButton) {
        // The previously chosen radio option is removed before the new one is added, so a group
        // keeps at most one option in the basket.
        if (from != null) presenter.onOptionRemoved(from.optionEntity)
        if (to.isSelected) {
            presenter.onOptionSelected(to.optionEntity)
        }
    }

    fun openNextStep() {
        val intent = Intent(this, QConstructorActivity::class.java)
        intent.putExtra(PARAM_SERVICE_ID, presenter.basketEntity)
        // The next step gets the same basket and step + 1; its result returns under
        // REQUEST_GO_TO_NEXT_STEP.
        intent.putExtra(PARAM_STEP, presenter.step + 1)
        startActivityForResult(intent, REQUEST_GO_TO_NEXT_STEP)
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    fun openAddressScreen() {
        // Options from all steps are added to the stored basket, and the address screen receives
        // the id of the resulting entity.
        val entity = QDataModel.getModel(QBasketEntityDM::class.java).addToBasket(presenter.basketEntity.getAllOptions())
        startActivity(Intent(this, QAddressActivity::class.java).putExtra(QAddressActivity.PARAM_ENTITY_ID, entity.id))
        overridePendingTransition(R.anim.slide_right_to_center, R.anim.slide_center_to_left)
    }

    fun openOptionCount(optionEntity: QOptionEntity) {
        val intent = Intent(this, QOptionCountActivity::class.java)
        intent.putExtra(QOptionCountActivity.paramOptionIdKey, optionEntity.id)
        // The picker gets the option id and its maxCount as the upper limit.
        intent.putExtra(QOptionCountActivity.paramMaxValueKey, optionEntity.maxCount)
        startActivityForResult(intent, REQUEST_CODE_SELECT_COUNT)
        overridePendingTransition(R.anim.slide_bottom_to_center, R.anim.hold)
    }

    fun updatePrices() {
        // The step price covers this step's options only, while the total covers every step up to
        // and including this one.
        val step = presenter.stepReceipt
        priceTextView.text = QCurrencyUtils.formatAmount(step.price)
        val total = presenter.basketReceipt
        val valueForTitle = QCurrencyUtils.formatAmount(total.finalPrice)
        if (total.discount.amount > 0) {
            val valueForDiscount = QCurrencyUtils.formatAmount(total.price)
            totalPriceTextView.setText(getString(R.string.price_value, valueForTitle, valueForDiscount), TextView.BufferType.SPANNABLE)
            val text = totalPriceTextView.text as Spannable
            // Styling starts at index valueForTitle.length + 1, which relies on price_value
            // putting the original price one character after the final price; with a final price
            // of "900", the original price starts at index 4.
            text.applyStrikethrough(valueForTitle.length + 1, valueForDiscount.length).applyForegroundColor(
                    ContextCompat.getColor(this, R.color.grey_dark),
                    valueForTitle.length + 1,
                    valueForDiscount.length
            )
        } else {
            totalPriceTextView.setText(valueForTitle, TextView.BufferType.SPANNABLE)
        }
        durationTextView.text = getString(R.string.duration_value_from, total.duration.toString())
        // The resource must hold a plain integer, otherwise toInt throws.
        val minOrderPrice = getString(R.string.order_price_min).toInt()
        // The minimum price applies only on the last step, and required radio groups must have a
        // selection on every step; with a minimum of 500, a last-step total of 400 disables the
        // button and shows the minimum-price text.
        orderButton.isEnabled = (total.finalPrice >= minOrderPrice || !presenter.isLastStep()) && areRadioGroupsValid()
        orderButtonTextView.isEnabled = orderButton.isEnabled
        if (orderButton.isEnabled) {
            orderButtonTextView.text = getString(R.string.activity_constructor_next_step)
        } else {
            orderButtonTextView.text = getString(R.string.activity_constructor_min_price_order, QCurrencyUtils.formatAmount(minOrderPrice))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_COUNT && data != null) {
            // Missing extras default to 0. Only a positive count is passed to the presenter, and
            // the !! throws if the model has no option with that id.
            val optionId = data.getLongExtra(QOptionCountActivity.resultOptionIdKey, 0)
            val newValue = data.getIntExtra(QOptionCountActivity.resultOptionCountKey, 0)
            val currentOption = constructorButtons.firstOrNull { it.optionEntity.id == optionId }
            currentOption?.setCount(newValue)
            if (newValue > 0) {
                presenter.onOptionAdded(
                        QDataModel.getModel(QOptionEntityDM::class.java).getOptionEntityById(optionId)!!,
                        newValue
                )
            }
        } else if (requestCode == REQUEST_GO_TO_NEXT_STEP && data != null) {
            // Takes over the basket as edited by the later steps.
            presenter.basketEntity = data.getSerializableExtra(PARAM_SERVICE_ID) as QWizardBasketEntity
        }
    }

    /**
     * Returns true when no groups exist; otherwise returns false as soon as a required group has
     * no selection.
     */
    private fun areRadioGroupsValid(): Boolean {
        for ((_, radioGroup) in radioGroups) {
            if (radioGroup.isRequired() && !radioGroup.hasSelection()) {
                return false
            }
        }
        return true
    }

    companion object {

        const val PARAM_SERVICE_ID = "PARAM_SERVICE_ID"
        const val PARAM_STEP = "PARAM_STEP"

        /**
         * Distinguish the count-picker result from the next-step result in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_COUNT = 1
        private const val REQUEST_GO_TO_NEXT_STEP = 3
    }
}
