/*
 * Builds the app's payment and subscription dialogs on AlertDialog.Builder with the DialogTheme
 * style. Most of the builders return the dialog without showing it, so the caller shows it, for
 * example through showDialogWidth. The subscription dialog inflates one layout with three category
 * containers and fills each container with purchase cards from the given list. A radio group
 * switches which container is visible, unless a current subscription is passed. User actions go
 * out through SubscriptionDialogListener, whose default methods dismiss the dialog, while
 * showMessageDialog shows its own dialog before styling the message text.
 */
package app.profile

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import ru.galretro.pdd.R
import app.billing.AppUtils
import app.billing.TableNames.UserCategory
import app.ui.binding.SettingsRadioBinding
import app.ui.view.PurchaseItemView
import ru.galretro.pdd.models.PurchaseDialogItem
import ru.galretro.pdd.models.SubscriptionItem

object PaymentDialogs {
    /**
     * Formats nextPay into the nextPaymentMessage string. The cancel button dismisses the dialog
     * and the pay button only runs listener. The dialog is returned without being shown.
     */
    fun createPaymentDialog(
        fragment: Fragment,
        nextPay: String,
        listener: () -> Unit
    ): AlertDialog {
        val builder = AlertDialog.Builder(fragment.requireActivity(), R.style.DialogTheme)
        val message = fragment.getString(R.string.nextPaymentMessage)
        builder.setMessage(String.format(message, nextPay))
        builder.setNegativeButton(fragment.getString(R.string.cancel)) { di, which ->
            di.dismiss()
        }
        builder.setPositiveButton(fragment.getString(R.string.pay)) { di, which ->
            listener.run { invoke() }
        }
        return builder.create()
    }

    object SubscriptionDialogs {
        /**
         * Opens the dialog for an existing subscription. The non-null item hides the category
         * radios and turns on the footer, current-plan and cancel handling in
         * buildSubscriptionDialog.
         */
        fun createSubscriptionDialog(
            context: Context,
            currentSubscription: SubscriptionItem,
            subscriptionsList: List<PurchaseDialogItem>,
            userCategory: UserCategory,
            listener: SubscriptionDialogListener
        ): AlertDialog {
            val title = context.getString(R.string.subscriptionTitle)
            val subtitle = context.getString(R.string.subscriptionSubtitle)
            return buildSubscriptionDialog(
                context, title, subtitle,
                subscriptionsList, currentSubscription, userCategory, listener
            )
        }

        /**
         * Shows the dialog if needed before resizing, so the layout is applied to the window as
         * displayed. The 310 dp width is converted to pixels with the screen's display metrics, so
         * at density 2.0 the window is 620 px wide, and its height wraps the content. window!!
         * throws if the dialog has no window.
         */
        fun showDialogWidth(dialog: AlertDialog) {
            if (!dialog.isShowing) {
                dialog.show()
            }
            val desiredWidth = 310
            val desiredWidthInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                desiredWidth.toFloat(), dialog.context.resources.displayMetrics
            ).toInt()
            dialog.window!!.setLayout(
                desiredWidthInPixels,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        /**
         * Works in two modes: with item set it describes the current subscription, and with item
         * null it is a plain list for choosing one. Every entry of itemList becomes a
         * PurchaseItemView in the container of its category. All three containers are filled even
         * though only one is visible at a time.
         */
        fun buildSubscriptionDialog(
            context: Context, title: String, topText: String,
            itemList: List<PurchaseDialogItem>, item: SubscriptionItem?,
            userCategory: UserCategory, listener: SubscriptionDialogListener
        ): AlertDialog {
            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
            builder.setTitle(title)
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = SettingsRadioBinding.inflate(inflater)
            val containerAbm: LinearLayout = binding.firstContainer
            val containerA1: LinearLayout = binding.secondContainer
            val containerD: LinearLayout = binding.thirdContainer
            val footerContainer: LinearLayout = binding.footerContainer
            val cancelSubscription: View = binding.actionButton
            val dialogTopText: View = binding.titleText
            val dialogBottomText: TextView = binding.subtitleText
            // The current subscription's category takes precedence over userCategory, so an item
            // in A1 opens the A1 container even for a user in ABM. D and C share the third
            // container and the third radio.
            val category = item?.categoryGroup ?: userCategory
            when (category) {
                UserCategory.ABM -> {
                    binding.firstRadio.isChecked = true
                    containerAbm.visibility = View.VISIBLE
                    containerD.visibility = View.GONE
                    containerA1.visibility = View.GONE
                }

                UserCategory.D, UserCategory.C -> {
                    binding.thirdRadio.isChecked = true
                    containerAbm.visibility = View.GONE
                    containerD.visibility = View.VISIBLE
                    containerA1.visibility = View.GONE
                }

                UserCategory.A1 -> {
                    binding.secondRadio.isChecked = true
                    containerAbm.visibility = View.GONE
                    containerD.visibility = View.GONE
                    containerA1.visibility = View.VISIBLE
                }
            }
            // With a current subscription the radio group is hidden, so only the container chosen
            // above can be seen.
            if (item != null) {
                binding.choiceGroup.visibility = View.GONE
            }
            // Repeats the visibility switch of the when above for later taps, and each radio shows
            // exactly one container. An id outside the three leaves visibility unchanged.
            binding.choiceGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int ->
                when (checkedId) {
                    R.id.firstRadio -> {
                        containerAbm.visibility = View.VISIBLE
                        containerD.visibility = View.GONE
                        containerA1.visibility = View.GONE
                    }

                    R.id.thirdRadio -> {
                        containerAbm.visibility = View.GONE
                        containerD.visibility = View.VISIBLE
                        containerA1.visibility = View.GONE
                    }

                    R.id.secondRadio -> {
                        containerAbm.visibility = View.GONE
                        containerD.visibility = View.GONE
                        containerA1.visibility = View.VISIBLE
                    }
                }
            }

            builder.setView(binding.root)
            // The topText argument goes into the subtitle view, while the titleText view is only
            // toggled at the end.
            dialogBottomText.setText(topText)
            // Close hands the dialog to onDialogDismiss, whose default implementation dismisses
            // it.
            builder.setPositiveButton(context.getString(R.string.close)) { dialog: DialogInterface, which: Int ->
                listener.onDialogDismiss(
                    dialog
                )
            }
            // The dialog is created before the cards so that their click listeners can pass it to
            // the listener.
            val dialog = builder.create()
            // Stays true only if no entry's title equals the current price, and it decides whether
            // the footer card is added.
            var active = true
            for (bean in itemList) {
                if (item != null && bean.title == item.price) {
                    active = false
                }
                // Each entry goes to its category container by the same grouping the radios use.
                val layout: ViewGroup = when (bean.categoryGroup) {
                    UserCategory.ABM -> containerAbm
                    UserCategory.D, UserCategory.C -> containerD
                    UserCategory.A1 -> containerA1
                }
                val purchaseItemView: PurchaseItemView
                // The entry that matches an active, not overtime current subscription is shown
                // disabled under the currentPlan label, with its title as the subtitle. Its click
                // does nothing.
                if (item != null && bean.title == item.price
                    && item.isActive && !item.overtime
                ) {
                    val currentPlan = context.getString(R.string.currentPlan)
                    purchaseItemView = PurchaseItemView(
                        context, currentPlan, bean.title, bean.image,
                        false, View.OnClickListener { view: View -> }
                    )
                } else {
                    // Any other entry passes its id and category, together with item, to
                    // onSubscriptionSelected. The default implementation of that method only
                    // dismisses the dialog.
                    purchaseItemView = PurchaseItemView(
                        context, bean.title, bean.subtitle,
                        bean.image, bean.enabled, View.OnClickListener { v: View ->
                            listener.onSubscriptionSelected(
                                dialog,
                                bean.id,
                                bean.categoryGroup,
                                item
                            )
                        })
                }
                layout.addView(purchaseItemView)
            }
            // The footer shows the current subscription as its own card only when the list has no
            // entry with the same price.
            if (item != null && active) {
                // The price keeps only its digits, and the duration is counted in whole 30-day
                // months, with integer division at both steps. For "1 200 ₽" over 90 days:
                // 7776000000 / 2592000000 = 3, and 1200 / 3 = 400 ₽/месяц. A duration under 30
                // days counts its whole periods per month (7 days: 4 × price). A price with no digits
                // throws NumberFormatException.
                val duration = AppUtils.RussianPluralFormatter.formatMonths(item.duration)
                // Monthly price: duration is divided by 30 days in milliseconds
                val PurchaseItemView1 = PurchaseItemView(
                    context, item.price + " ₽ " + duration,
                    "~ " + (item.price.replace("[^\\d]".toRegex(), "")
                        .toLong() * maxOf(1L, 2592000000L / item.duration) / maxOf(1L, item.duration / 2592000000L)).toInt()
                            + " ₽/месяц",
                    AppUtils.RussianPluralFormatter.getFrequencyIndex(item.duration),
                    false, View.OnClickListener { v: View -> })
                // The footer card is display only: it is created disabled with a click listener
                // that does nothing.
                footerContainer.addView(PurchaseItemView1)
                footerContainer.visibility = View.VISIBLE
            } else {
                footerContainer.visibility = View.GONE
            }
            // The cancel action is offered only for an active subscription. It passes the dialog
            // and item to onSubscriptionCancel, which has no default implementation.
            if (item != null && item.isActive) {
                cancelSubscription.visibility = View.VISIBLE
                cancelSubscription.setOnClickListener { view: View ->
                    listener.onSubscriptionCancel(
                        dialog,
                        item
                    )
                }
            } else {
                cancelSubscription.visibility = View.GONE
            }
            // The titleText view appears only for a current subscription that is overtime, and
            // list mode always hides it.
            dialogTopText.visibility =
                if (item == null || !item.overtime) View.GONE else View.VISIBLE
            return dialog
        }

        /**
         * Calls the builder in list mode with no current subscription. The radio group stays
         * visible and no footer or cancel action appears; isOvertime only picks the subtitle.
         */
        fun createSubscriptionListDialog(
            context: Context, itemList: List<PurchaseDialogItem>,
            isOvertime: Boolean, userCategory: UserCategory,
            listener: SubscriptionDialogListener
        ): AlertDialog {
            val title = context.getString(R.string.subscriptionListTitle)
            val subtitle =
                if (isOvertime) context.getString(R.string.subscriptionListSubtitle)
                else context.getString(R.string.subscriptionSubtitle)
            return buildSubscriptionDialog(
                context, title, subtitle, itemList,
                null, userCategory, listener
            )
        }

        /**
         * Unlike the other builders, this one shows the dialog at once, because the message
         * TextView can be found only after show(); the !! throws if that view is absent. The
         * paymentDetails string receives duration first and price second, and the neutral button
         * cancels the dialog.
         */
        fun showMessageDialog(
            context: Context, name: String, duration: String,
            price: String
        ): AlertDialog {
            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
            builder.setNeutralButton(R.string.ok) { dialog: DialogInterface, which: Int -> dialog.cancel() }
            builder.setTitle(name)
            builder.setMessage(
                String.format(
                    context.getString(R.string.paymentDetails),
                    duration, price
                )
            )
            val alertDialog = builder.create()
            alertDialog.show()
            val textView = alertDialog.findViewById<TextView>(android.R.id.message)!!
            textView.typeface = Typeface.createFromAsset(
                context.getAssets(),
                "fonts/roboto_regular.ttf"
            )
            return alertDialog
        }
    }

    /**
     * Receives the subscription dialog's actions. Implementers must supply onSubscriptionCancel,
     * while the other two methods dismiss the dialog unless overridden.
     */
    interface SubscriptionDialogListener {
        fun onSubscriptionSelected(
            alertDialog: AlertDialog,
            selectedSubscriptionID: String,
            userCategory: UserCategory,
            item: SubscriptionItem?
        ) {
            alertDialog.dismiss()
        }

        fun onSubscriptionCancel(dialog: DialogInterface?, item: SubscriptionItem?)
        fun onDialogDismiss(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }
}
