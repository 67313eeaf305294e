/*
 * Builds the subscription purchase dialog and its small helper dialogs. buildPlanItems turns the
 * list of already-owned product ids into rows for three licence groups. addPlanItem, badgeFor and
 * addItem decide each row's text, badge and enabled state. createDialog places each row into one
 * of three containers of a radio-switched layout, and shows only the container that matches the
 * checked radio. Row clicks, buttons and the action button all report to the VideoDialogView
 * listener, which receives the created dialog so it can close it. showFullWidth shows a dialog
 * first and then sets its window width.
 */
package app.billing

import ru.galretro.pdd.R

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.TableNames.UserCategory
import app.ui.binding.RadioListBinding
import app.ui.view.PurchaseItemView
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.PurchaseDialogItem

/**
 * Holds no state, and every call inflates fresh views, so dialogs built here share nothing.
 */
internal object PurchaseDialogHelper {

    /**
     * Rows come out in a fixed order: the ABM group, then the C/D group, then the A1 group. In
     * each group, an owned one-off access product replaces the four subscription rows with a
     * single disabled row. For ABM the checks run in the order accessABM, product499, product, so
     * the first match wins. With the default empty list there are four enabled rows per group,
     * twelve in all. For example, ["accessCD"] gives 4 + 1 + 4 = 9 rows.
     */
    private fun buildPlanItems(
        context: Context,
        currentPlans: List<String> = emptyList()
    ): ArrayList<PurchaseDialogItem> {
        val result = ArrayList<PurchaseDialogItem>()

        // ABM-category plans
        if (currentPlans.contains("accessABM")) {
            // Disabled and without a badge lookup: an owned access product is shown only as a
            // status row, not as something to buy.
            addItem(
                result, context,
                "accessABM",
                R.string.accessTitle,
                R.string.accessSubtitle,
                R.drawable.badge_access,
                false,
                UserCategory.ABM
            )
        } else if (currentPlans.contains("product499")) {
            addItem(
                result, context,
                "product499",
                R.string.productTitle,
                R.string.productSubtitle,
                R.drawable.badge_access,
                false,
                UserCategory.ABM
            )
        } else if (currentPlans.contains("product")) {
            addItem(
                result, context,
                "product",
                R.string.productTitle,
                R.string.productSubtitle,
                R.drawable.badge_access,
                false,
                UserCategory.ABM
            )
        } else {
            // Each Triple holds a product id, a title resource and an optional subtitle resource;
            // a null subtitle becomes an empty string in addItem. The list order is the on-screen
            // order within the group.
            val abmPlans = listOf(
                Triple("ru.galretro.pdd.subs.year2990", R.string.yearPlanTitle, R.string.yearPlanSubtitle),
                Triple("ru.galretro.pdd.subs.three1790", R.string.threeMonthPlanTitle, R.string.threeMonthPlanSubtitle),
                Triple("ru.galretro.pdd.subs.one899", R.string.monthPlanTitle, null),
                Triple("ru.galretro.pdd.subs.week499", R.string.weekPlanTitle, null)
            )
            for (plan in abmPlans) {
                // addPlanItem checks ownership per plan, so owned plans show as active and
                // disabled while the rest stay purchasable.
                addPlanItem(currentPlans, result, context, plan, UserCategory.ABM)
            }
        }

        // C/D-category plans
        if (currentPlans.contains("accessCD")) {
            // Tagged UserCategory.C, so createDialog puts it in thirdContainer, the container also
            // used for D.
            addItem(
                result, context,
                "accessCD",
                R.string.accessTitle,
                R.string.accessSubtitle,
                R.drawable.badge_access,
                false,
                UserCategory.C
            )
        } else {
            // The first two C/D plans share one subtitle resource; the last two have none.
            val cdPlans = listOf(
                Triple("ru.galretro.pdd.subs.cd.year3990", R.string.cdYearPlanTitle, R.string.cdPlanSubtitle),
                Triple("ru.galretro.pdd.subs.cd.three1950", R.string.cdThreeMonthPlanTitle, R.string.cdPlanSubtitle),
                Triple("ru.galretro.pdd.subs.cd.one995", R.string.cdMonthPlanTitle, null),
                Triple("ru.galretro.pdd.subs.cd.week695", R.string.cdWeekPlanTitle, null)
            )
            for (plan in cdPlans) {
                addPlanItem(currentPlans, result, context, plan, UserCategory.C)
            }
        }

        // A1-category plans
        if (currentPlans.contains("accessA1")) {
            addItem(
                result, context,
                "accessA1",
                R.string.accessTitle,
                R.string.accessSubtitle,
                R.drawable.badge_access,
                false,
                UserCategory.A1
            )
        } else {
            // Same layout as the C/D list, but with the A1 string resources and ids.
            val a1Plans = listOf(
                Triple("ru.galretro.pdd.subs.a1.year3990", R.string.a1YearPlanTitle, R.string.a1PlanSubtitle),
                Triple("ru.galretro.pdd.subs.a1.three1950", R.string.a1ThreeMonthPlanTitle, R.string.a1PlanSubtitle),
                Triple("ru.galretro.pdd.subs.a1.one995", R.string.a1MonthPlanTitle, null),
                Triple("ru.galretro.pdd.subs.a1.week695", R.string.a1WeekPlanTitle, null)
            )
            for (plan in a1Plans) {
                addPlanItem(currentPlans, result, context, plan, UserCategory.A1)
            }
        }

        return result
    }

    /**
     * Resolves the resource ids through context, so the text follows the current locale. A null
     * subtitle becomes "". Rows are appended in call order, which becomes their display order
     * inside each container.
     */
    private fun addItem(
        items: ArrayList<PurchaseDialogItem>,
        context: Context,
        id: String,
        titleRes: Int,
        subtitleRes: Int?,
        image: Int,
        enabled: Boolean,
        category: UserCategory
    ) {
        val title = context.getString(titleRes)
        val subtitle = if (subtitleRes != null) context.getString(subtitleRes) else ""
        items.add(PurchaseDialogItem(id, title, subtitle, image, enabled, category))
    }

    /**
     * For an owned plan, the title becomes the generic active title, the plan's own title moves
     * into the subtitle, and the row is disabled. For example, an owned
     * "ru.galretro.pdd.subs.cd.one995" gives planActiveTitle over cdMonthPlanTitle with enabled
     * false. Otherwise the title is plan.second and the subtitle is plan.third, which may be null.
     */
    private fun addPlanItem(
        purchased: List<String>,
        items: ArrayList<PurchaseDialogItem>,
        context: Context,
        plan: Triple<String, Int, Int?>,
        category: UserCategory
    ) {
        val already = purchased.contains(plan.first)
        val title = if (already) R.string.planActiveTitle else plan.second
        val subtitle = if (already) plan.second else plan.third
        // The badge depends only on the id, not on ownership, so an owned plan keeps its period
        // badge.
        val image = badgeFor(plan.first)
        addItem(items, context, plan.first, title, subtitle, image, !already, category)
    }

    /**
     * Maps the twelve subscription ids to period badges, with the three groups reusing the same
     * four badges. Any other id falls back to the week badge.
     */
    private fun badgeFor(id: String): Int {
        return when (id) {
            "ru.galretro.pdd.subs.one899" -> R.drawable.badge_month
            "ru.galretro.pdd.subs.week499" -> R.drawable.badge_week
            "ru.galretro.pdd.subs.year2990" -> R.drawable.badge_year
            "ru.galretro.pdd.subs.three1790" -> R.drawable.badge_three_months
            "ru.galretro.pdd.subs.cd.year3990" -> R.drawable.badge_year
            "ru.galretro.pdd.subs.cd.three1950" -> R.drawable.badge_three_months
            "ru.galretro.pdd.subs.cd.one995" -> R.drawable.badge_month
            "ru.galretro.pdd.subs.cd.week695" -> R.drawable.badge_week
            "ru.galretro.pdd.subs.a1.year3990" -> R.drawable.badge_year
            "ru.galretro.pdd.subs.a1.three1950" -> R.drawable.badge_three_months
            "ru.galretro.pdd.subs.a1.one995" -> R.drawable.badge_month
            "ru.galretro.pdd.subs.a1.week695" -> R.drawable.badge_week
            else -> R.drawable.badge_week
        }
    }

    /**
     * Passes the owned ids so owned plans appear as active and disabled. false hides the header
     * and the skip button.
     */
    fun createPurchaseDialog(
        context: Context,
        currentPlans: List<String>,
        userCategory: UserCategory,
        listener: VideoDialogView
    ): AlertDialog {
        val title = context.getString(R.string.purchaseDialogTitle)
        // "Google Play" fills a format placeholder in the message resource. The resource must
        // therefore declare one argument, or formatting fails.
        val message = context.getString(R.string.purchaseDialogMessage, "Google Play")
        return createDialog(
            context, title, message, false,
            buildPlanItems(context, currentPlans), userCategory, listener
        )
    }

    /**
     * Returns the builder rather than a dialog, so callers can add more before creating it.
     * showFromBuilder creates it and applies the fixed width. The confirm layout is inflated
     * without a parent, and the two listeners are bound to the positive and negative buttons.
     */
    fun createButtonsBuilder(
        context: Context,
        pos: DialogInterface.OnClickListener,
        neg: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context, R.style.dialogTheme)
        builder.setTitle(context.getString(R.string.confirmTitle))
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        builder.setView(inflater.inflate(R.layout.confirm_dialog, null))
        builder.setPositiveButton(R.string.confirmPositive, pos)
        builder.setNegativeButton(R.string.confirmNegative, neg)
        return builder
    }

    fun showFromBuilder(builder: AlertDialog.Builder) {
        val dlg = builder.create()
        showFullWidth(dlg)
    }

    /**
     * Calls show only when the dialog is not already visible, so calling this on a visible dialog
     * just reapplies the width. 310dp becomes pixels through the display density: at density 2.0
     * the window is 620px wide, at 3.0 it is 930px. The height wraps its content.
     */
    fun showFullWidth(dialog: AlertDialog) {
        if (!dialog.isShowing) {
            dialog.show()
        }
        val window = dialog.window!!
        val widthDp = 310f
        val displayMetrics = dialog.context.resources.displayMetrics
        val width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            widthDp,
            displayMetrics
        ).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * userCategory picks which radio starts checked: ABM checks secondRadio, C or D checks
     * thirdRadio, and A1 checks firstRadio. Container visibility then follows the radios:
     * secondRadio shows firstContainer, thirdRadio shows thirdContainer, and firstRadio shows
     * secondContainer. Rows are sorted into the same containers by categoryGroup, so only the
     * selected category's plans are visible.
     */
    fun createDialog(
        context: Context,
        title: String,
        text: String,
        showSkipButton: Boolean,
        itemList: List<PurchaseDialogItem>,
        userCategory: UserCategory,
        listener: VideoDialogView
    ): AlertDialog {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = RadioListBinding.inflate(inflater)

        binding.secondRadio.isChecked = userCategory == UserCategory.ABM
        binding.thirdRadio.isChecked = userCategory == UserCategory.C || userCategory == UserCategory.D
        binding.firstRadio.isChecked = userCategory == UserCategory.A1

        binding.firstContainer.visibility =
            if (binding.secondRadio.isChecked) View.VISIBLE else View.GONE
        binding.thirdContainer.visibility =
            if (binding.thirdRadio.isChecked) View.VISIBLE else View.GONE
        binding.secondContainer.visibility =
            if (binding.firstRadio.isChecked) View.VISIBLE else View.GONE

        // Ignores the callback arguments and recomputes all three visibilities from the radio
        // states, using the same mapping as the initial setup. Any change to one mapping must be
        // made in both places and in the holder selection below.
        binding.choiceGroup.setOnCheckedChangeListener { _, _ ->
            binding.firstContainer.visibility =
                if (binding.secondRadio.isChecked) View.VISIBLE else View.GONE
            binding.thirdContainer.visibility =
                if (binding.thirdRadio.isChecked) View.VISIBLE else View.GONE
            binding.secondContainer.visibility =
                if (binding.firstRadio.isChecked) View.VISIBLE else View.GONE
        }

        // The caller's text goes into hintText. titleText always shows the storeNote resource
        // formatted with "Google Play".
        binding.hintText.text = text
        binding.titleText.text = context.getString(R.string.storeNote, "Google Play")
        // Both the header and the negative skip button depend on showSkipButton; both callers in
        // this object pass false.
        if (showSkipButton) {
            binding.headerLayout.visibility = View.VISIBLE
        } else {
            binding.headerLayout.visibility = View.GONE
        }

        val builder = AlertDialog.Builder(context, R.style.dialogTheme)
        builder.setTitle(title)
        builder.setView(binding.root)

        if (showSkipButton) {
            // Skip hands the dialog interface to listener.onDialogShow; the listener decides what
            // follows.
            builder.setNegativeButton(R.string.skipButton) { dlg, _ -> listener.onDialogShow(dlg) }
        }
        builder.setNeutralButton(context.getString(R.string.cancelButton)) { dlg, _ ->
            listener.onDialogCancel(dlg)
        }

        // The dialog is created before the rows are added so that each row's click lambda can
        // capture it. Rows added afterwards still appear, because the dialog holds binding.root as
        // its view.
        val dialog = builder.create()

        for (item in itemList) {
            // This mapping must match the visibility rules above, or rows land in a container that
            // stays hidden for their category.
            val holder: ViewGroup = when (item.categoryGroup) {
                UserCategory.ABM -> binding.firstContainer
                UserCategory.C, UserCategory.D -> binding.thirdContainer
                UserCategory.A1 -> binding.secondContainer
            }
            holder.addView(
                PurchaseItemView(context, item.title, item.subtitle, item.image, item.enabled) { _ ->
                    listener.showDialogMessage(dialog, item.id)
                }
            )
        }

        // Dismisses the dialog before resuming playback, so video restarts only once the dialog is
        // gone.
        binding.actionButton.setOnClickListener { _ ->
            dialog.dismiss()
            listener.resumeVideo()
        }

        return dialog
    }

    /**
     * Calls buildPlanItems with no owned ids, so all twelve subscription rows are shown enabled,
     * none is marked active, and no access rows appear.
     */
    fun createDefaultPlanDialog(
        context: Context,
        listener: VideoDialogView,
        userCategory: UserCategory
    ): AlertDialog {
        val title = context.getString(R.string.purchaseDialogTitle)
        val message = context.getString(R.string.defaultPlanDialogMessage, "Google Play")
        return createDialog(
            context, title, message, false,
            buildPlanItems(context), userCategory, listener
        )
    }

    /**
     * Builds and shows an info dialog for one product id. Each subscription id sets a period title
     * and formats planInfoMessage with a period phrase, a second value and "Google Play". Week
     * plans pass an empty string as the second value. "product499" uses its own title and message.
     * Any other id gets only the OK button.
     */
    fun createItemInfoDialog(
        context: Context,
        id: String
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.dialogTheme)
        // OK calls cancel rather than dismiss, so any cancel listener the dialog gets will also
        // fire.
        builder.setPositiveButton(R.string.okButton) { dlg, _ -> dlg.cancel() }

        when (id) {
            "ru.galretro.pdd.subs.one899" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый месяц", "299", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.week499" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждую неделю", "", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.year2990" -> {
                builder.setTitle(context.getString(R.string.yearInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый год", "999", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.three1790" -> {
                builder.setTitle(context.getString(R.string.threeMonthInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждые 3 месяца", "699", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.cd.year3990" -> {
                builder.setTitle(context.getString(R.string.yearInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый год", "1390", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.cd.three1950" -> {
                builder.setTitle(context.getString(R.string.threeMonthInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждые 3 месяца", "999", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.cd.one995" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый месяц", "399", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.cd.week695" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждую неделю", "", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.a1.year3990" -> {
                builder.setTitle(context.getString(R.string.yearInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый год", "1790", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.a1.three1950" -> {
                builder.setTitle(context.getString(R.string.threeMonthInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждые 3 месяца", "899", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.a1.one995" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждый месяц", "499", "Google Play")
                )
            }
            "ru.galretro.pdd.subs.a1.week695" -> {
                builder.setTitle(context.getString(R.string.shortPlanInfoTitle))
                builder.setMessage(
                    context.getString(R.string.planInfoMessage, "каждую неделю", "", "Google Play")
                )
            }
            "product499" -> {
                builder.setTitle(context.getString(R.string.productInfoTitle))
                builder.setMessage(context.getString(R.string.productInfoMessage))
            }
        }

        val dialog = builder.create()
        // AlertDialog creates its content views, including android.R.id.message, when first shown.
        // The lookup below therefore has to come after show.
        dialog.show()
        val messageField = dialog.findViewById<TextView>(android.R.id.message)!!
        // The font is loaded from assets on every call and applied to the message only; the title
        // keeps the theme's font.
        val typeface = Typeface.createFromAsset(context.assets, "fonts/roboto_regular.ttf")
        messageField.typeface = typeface
        return dialog
    }
}
