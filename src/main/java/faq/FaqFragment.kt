/*
 * Shows a fixed list of questions and answers about subscriptions and the app in a vertical list,
 * and opens a dialog with the full answer when a question is tapped. onAttach keeps the hosting
 * activity as host. onCreateView then inflates the layout, fills the list through setupRecycler
 * and prepares one dialog builder with createDialog. The adapter is given the fragment as its
 * click listener, so each tap arrives in onFaqClick. That method reuses the builder to show a new
 * dialog with the tapped item's question as the title and its answer markup as the message.
 */
package faq

import ru.galretro.pdd.R

import app.ui.adapters.FaqAdapter
import app.ui.binding.FaqBinding
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.FAQItem
import app.billing.AppUtils
import app.billing.AppUtils.dpToPx

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

class FaqFragment : Fragment(), FaqAdapter.OnFaqClickListener {

    /**
     * Set in onAttach from the context, and null until then.
     */
    private var host: VideoDialogView? = null
    private lateinit var mView: FaqBinding
    /**
     * One builder is shared by all taps: each onFaqClick replaces its title and message and calls
     * show, which builds a fresh dialog, while the Close button set in createDialog carries over
     * to every dialog.
     */
    private lateinit var faqDialog: AlertDialog.Builder

    private fun createDialog() {
        // requireActivity throws IllegalStateException if the fragment is not attached; here the
        // fragment is attached because createDialog runs from onCreateView.
        faqDialog = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
        // The negative button closes whichever dialog was built from this builder, and
        // dismissDialog ignores the button index passed as which.
        faqDialog.setNegativeButton(getString(R.string.close)) { dialog: DialogInterface, which: Int -> dismissDialog(dialog, which) }
    }

    private fun dismissDialog(dialog: DialogInterface, arg: Int) {
        dialog.dismiss()
    }

    // Answers are HTML markup
    private fun buildFaqItems(): ArrayList<FAQItem> {
        // List order is the order the questions are shown in. Answers contain tags and entities
        // such as <ul>, <b>, <a> and &nbsp;, so showAnswer passes them through AppUtils.fromHtml
        // rather than showing them as plain text.
        return arrayListOf(
            FAQItem(
                "Как отменить подписку?",
                "<ul><li>&nbsp;Откройте приложение Google Play.</li>\n" +
                        "<li>&nbsp;В правом верхнем углу экрана нажмите на значок профиля.</li>\n" +
                        "<li>&nbsp;Выберите Платежи и подписки затем Подписки.</li>\n" +
                        "<li>&nbsp;Найдите подписку, которую нужно отменить.</li>\n" +
                        "<li>&nbsp;Нажмите Отменить подписку.</li>\n" +
                        "<li>&nbsp;Следуйте инструкциям.</li></ul>\n" +
                        "\n" +
                        "<b>Важно!</b> В соответствии с условиями использования сервиса Google Play, если вы удалите приложение, подписка отменена не будет! К сожалению, с нашей стороны мы не можем повлиять на данный аспект."
            ),
            FAQItem(
                "Активировал подписку, но спустя время все перестало работать",
                "Вероятно, у Вас закончился 7-дневный пробный период и не совершилась оплата подписки (оплата по подписке списывается на момент окончания пробного периода).\n" +
                        "Проверьте факт наличия оплаты и статус подписки в приложении Google Play.\n"
            ),
            FAQItem(
                "Что такое пробный период?",
                "7-дневный пробный период предоставляется при оформлении подписки на любой срок. Оплата по подписке списывается на момент окончания пробного периода. В любой момент пробного периода Вы сможете отказаться от подписки.\n" +
                        "Также уведомляем Вас о возможном списании оплаты подписки за несколько часов до завершения пробного периода. Данное обстоятельство регламентируется условиями использования сервиса Google Play и мы не можем повлиять на это с нашей стороны.\n"
            ),
            FAQItem(
                "До какого месяца у меня оплачена подписка?",
                "Узнать дату окончания подписки можно в приложении Google Play в разделе \"Подписки\"."
            ),
            FAQItem(
                "Не получается оплатить подписку",
                "Условия и способы оплаты подписок регламентируются сервисом Google Play. К сожалению, с нашей стороны мы не можем повлиять на данный вопрос.\n" +
                        "Попробуйте выбрать другой способ оплаты или обратитесь в поддержку сервиса Google Play."
            ),
            FAQItem(
                "Сняли средства в пробный период",
                "В соответствии с условиями использования сервиса Google Play, оплата подписки может взиматься в течении последних дней подписки. К сожалению, списание происходит автоматически сервисом Google Play и мы не можем повлиять на данный аспект.\n" +
                        "Рекомендуем Вам обратиться в поддержку сервиса Google Play за получением подробной информации."
            ),
            FAQItem(
                "Не открываются видеоуроки",
                "Для решения сложившейся ситуации рекомендуем установить видеоплеер \"VLC&nbsp;for&nbsp;Android\" и просматривать видеоуроки через данный плеер.\n" +
                        "Вам необходимо установить данный плеер и при запуске видеоурока в приложении Автотренер Вам будет предложено выбрать плеер для просмотра. Вам необходимо будет выбрать там VLC плеер.\n\n" +
                        "Также проверьте наличие свободного пространства на Вашем устройстве, стабильность и скорость сетевого соединения.\n"
            ),
            FAQItem(
                "Как открыть ПДД с иллюстрациями?",
                "Вам необходимо установить приложение для просмотра PDF файлов чтобы открыть ПДД с иллюстрациями."
            ),
            FAQItem(
                "Не помню пароль от Личного кабинета",
                "Изменить или восстановить пароль можно с помощью\n" +
                        "<a href=\"https://account.example/login#reset\">страницы восстановления пароля</a>"
            ),
            FAQItem(
                "Как зарегистрироваться в Личном кабинете?",
                "На главном экране приложения Автотренер Вам необходимо нажать на кнопку \"Личный&nbsp;кабинет&nbsp;Автотренер\" и Вы перейдете на страницу авторизации, далее необходимо нажать кнопку \"Нет&nbsp;аккаунта?\" для перехода к форме регистрации."
            ),
            FAQItem(
                "При регистрации ввел неверный номер телефона",
                "Обновить данные профиля возможно в веб-версии приложения Автотренер \n" +
                        "<a href=\"https://account.example/\"> в разделе Настройки"
            )
        )
    }

    private fun setupRecycler() {
        // A fresh list is built on each call, so a recreated view gets the same questions in the
        // same order.
        val faqList = buildFaqItems()
        // The fragment is passed as the listener, which routes taps on rows to onFaqClick.
        val adapter = FaqAdapter(this)
        adapter.setItems(faqList)

        mView.recyclerView.let {
            // LinearLayoutManager lays rows out vertically by default, and activity is non-null
            // here because this runs from onCreateView.
            it.layoutManager = LinearLayoutManager(activity)
            // Scroll gestures on the list are not passed on as nested scrolls to scrolling
            // parents.
            it.isNestedScrollingEnabled = false
            it.adapter = adapter
        }
    }

    override fun onFaqClick(item: FAQItem) {
        // A new TextView is made for each tap, so no title view is shared between dialogs shown
        // from the same builder.
        val customTitle = TextView(requireContext())
        customTitle.text = item.question
        // The 24 and 8 values are dp passed through dpToPx, giving 24 on the left, top and right
        // and 8 below the title.
        val horizontalPadding = customTitle.dpToPx(24f)
        val verticalBottomPadding = customTitle.dpToPx(8f)
        customTitle.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, verticalBottomPadding)
        // A null typeface with Typeface.BOLD gives the default font in bold.
        customTitle.setTypeface(null, Typeface.BOLD)
        // The size is in sp, so the title follows the user's font scale, while the colour is fixed
        // black rather than taken from DialogTheme.
        customTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        customTitle.setTextColor(Color.BLACK)

        // show builds and displays the dialog and returns it, which the message lookup below
        // needs; the answer is passed through AppUtils.toSpanned so that its markup does not
        // appear as raw tags.
        val alertDialog = faqDialog.setCustomTitle(customTitle).setMessage(AppUtils.toSpanned(item.answer)).show()

        // Makes links in the answer clickable
        val message: TextView? = alertDialog.findViewById<TextView>(android.R.id.message)
        // The message view can be found only once the dialog has been shown, so this lookup must
        // follow show. If it is not found, the answer still shows but its links cannot be tapped.
        message?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onAttach(context: Context) {
        // The cast throws ClassCastException when the hosting context is not a VideoDialogView, so
        // the fragment can only be attached to such a host.
        host = context as VideoDialogView
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the view returned from
        // onCreateView to the container itself.
        mView = FaqBinding.inflate(inflater, container, false)

        // Both calls need the binding or the activity, so they run after inflation. Clicks cannot
        // reach onFaqClick before the view is shown, so faqDialog is set by then.
        setupRecycler()
        createDialog()

        return mView.root
    }
}
