/*
 * Displays one schedule entry, either a bookable slot or an existing event, and lets the student
 * create or delete an event through the shared repository. onCreateView inflates the binding and
 * branches on the item's type. Slot items get a header, staff info, an event-type chooser and a
 * create button. Event items get a header, staff info, a student list and a delete button. The
 * confirm buttons call submitSlotEvent or deleteEvent, which run through launchRequest and then
 * replace the screen with a result message and a back button. onCreate must run before
 * onCreateView so mainInterface is set, and onDestroyView clears the binding that the request
 * callbacks check before writing to views.
 */
package app.schedule

import ru.galretro.pdd.R

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.agenda.adapter.AgendaAdapter
import app.billing.AppUtils
import app.network.ApiClient
import app.network.UserSettings
import app.schedule.cache.ScheduleCache
import app.ui.binding.LinearSectionBinding
import app.ui.binding.QuestionScreenBinding
import app.views.EventTypeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import ru.galretro.pdd.MainInterface
import ru.galretro.pdd.models.ScheduleCreateEventRequest
import ru.galretro.pdd.models.ScheduleEventTypeModel
import ru.galretro.pdd.models.ScheduleHourModel
import ru.galretro.pdd.models.ScheduleStaffModel
import schedule.ScheduleItem

/**
 * The item is taken as a constructor argument, so it is only available when the fragment is built
 * with this constructor and is not read from arguments or saved state.
 */
class ScheduleItemFragment(
    private val item: ScheduleItem
) : Fragment() {

    /**
     * Header values shared by slots and events, so bindHeader can draw either kind from the same
     * fields.
     */
    private data class BaseData(
        val name: String,
        val start: Instant,
        val end: Instant,
        val color: Int,
        val staff: ScheduleStaffModel
    )

    /**
     * Resolved from ApiClient.repository on first use, which happens inside a request running on
     * the IO dispatcher.
     */
    private val viewModel: ScheduleCache by lazy { provideViewModel() }
    /**
     * Assigned in onCreate by casting the host context; used to navigate back.
     */
    private lateinit var mainInterface: MainInterface
    /**
     * Set by selectEventType and read when a slot event is submitted, so it must be assigned
     * before the create dialog is confirmed.
     */
    private lateinit var selectedEventType: ScheduleEventTypeModel
    /**
     * Built in fillEventTypeDropdown; the header row click only shows it, so that method must run
     * before the row can be tapped.
     */
    private lateinit var dropdownDialog: AlertDialog

    /**
     * Non-null only between onCreateView and onDestroyView; async code checks it to detect a
     * destroyed view.
     */
    private var binding: QuestionScreenBinding? = null
    /**
     * Kept so a new avatar load can cancel the one still in flight.
     */
    private var avatarJob: Job? = null
    /**
     * Kept so launchRequest can tell whether a request is still running.
     */
    private var loadJob: Job? = null

    /**
     * Throws if read outside the view's lifetime, so callers off the main flow check binding
     * first.
     */
    private val activeBinding get() = binding!!




    private fun provideViewModel(): ScheduleCache {
        return ApiClient.repository
    }



    // Runs the request on the IO dispatcher while the loading overlay is shown; ignored while one is still active.
    private fun launchRequest(callback: suspend () -> Unit) {
        // An active job means a request is already running, so a repeated tap does nothing rather
        // than sending a duplicate.
        loadJob?.let {
            if (it.isActive) return
        }

        loadJob?.cancel()

        // The scope is created per call and is not tied to the fragment lifecycle, which is why
        // the finally block and the callbacks look at binding.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                AppUtils.show(activeBinding.progressBar)
                withContext(Dispatchers.IO) {
                    callback.invoke()
                }
            } catch (e: Exception) {
                // When the fragment is no longer attached, the error is dropped without a toast or
                // a log.
                if (activity == null) return@launch
                val message = e.message
                // HTTP errors are told apart by status: 401 gets the access-denied text, and any
                // other code is shown with its number, for example "Ошибка сервера 500".
                if (e is retrofit2.HttpException) {

                    val errorCode: Int = e.code()
                    if (errorCode==401){
                        Toast.makeText(activity, "Доступ запрещен", Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(activity, "Ошибка сервера "+errorCode, Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(activity, "Error: " + message, Toast.LENGTH_SHORT).show()
                }

                Log.e("FQ", "Request error: $e $message")

            } finally {
                // Uses the nullable binding, so the spinner is hidden only if the view still
                // exists when the request ends.
                binding?.let { AppUtils.hide(it.progressBar) }
            }
        }
    }

    /**
     * Creates the chooser dialog with one EventTypeView per event type; picking a row selects that
     * type and closes the dialog.
     */
    private fun fillEventTypeDropdown(slotItem: ScheduleItem.SlotItem) {
        val context = context ?: return
        val inflated = LinearSectionBinding.inflate(LayoutInflater.from(context), null, false)
        dropdownDialog = MaterialAlertDialogBuilder(context, R.style.dialogTheme)
            .setView(inflated.root)
            .create()

        // Each type is paired with the first hour record that has its id; when none matches, an
        // empty ScheduleHourModel is passed instead.
        slotItem.eventType.forEach { eventType ->
            val hour = slotItem.hours.firstOrNull { it.eventTypeID == eventType.id }
                ?: ScheduleHourModel()

            val view = EventTypeView(
                context,
                eventType,
                hour,
                slotItem.config.autoAddHours,
                View.OnClickListener {
                    selectEventType(eventType)
                    dropdownDialog.dismiss()
                }
            )

            inflated.contentLayout.addView(view)
        }
    }

    /**
     * Casts without checking, so it relies on onCreateView calling it only for slot items.
     */
    private fun bindSlotItem() {

        val slotItem = item as ScheduleItem.SlotItem
        val context = context ?: return

        // Only slots that start in the future can be booked. Whether the student may book them
        // depends on the slot config.
        val studentInED = item.slot.start.isAfter(Instant.now())
        val studentCanEvent = slotItem.config.allowStudentsCreateEvents

        // Builds a dialog builder here; each tap on the action button creates and shows a new
        // dialog from it.
        val createDialog = createSlotDialog(context, slotItem)

        bindHeader(slotItem.toSlotHeader())
        bindStaff(slotItem.staff)
        // Must come before bindHourSlots, which wires the header row to the dialog created here.
        fillEventTypeDropdown(slotItem)
        bindHourSlots(
            slotItem,
            studentInED && studentCanEvent
        )

        with(activeBinding) {
            // Shows the not-allowed note only for future slots whose config forbids student
            // bookings; when booking is allowed, the create button is shown instead.
            AppUtils.setVisible(
                headerText,
                studentInED && !studentCanEvent
            )
            headerText.text = getString(R.string.createNotAllowed)

            AppUtils.setVisible(
                actionButton,
                studentInED && studentCanEvent
            )
            actionButton.text = getString(R.string.createEventButton)
            actionButton.setOnClickListener { createDialog.show() }

            // A slot has no attendees yet, so the student list stays hidden.
            listView.visibility = View.GONE
        }
    }

    private fun deleteEvent(eventItem: ScheduleItem.EventItem) {

        // With no stored school id the delete is skipped silently.
        val schoolId = UserSettings.getSchoolId2() ?: return

        launchRequest {
            viewModel.deleteEvent(schoolId, eventItem.event.id)
            // The result UI is switched back to the main thread and skipped when the view has
            // already been destroyed.
            withContext(Dispatchers.Main) {
                if (binding == null) return@withContext
                showError(
                    getString(R.string.eventDeletedTitle),
                    getString(R.string.eventDeletedMessage)
                )
            }
        }
    }

    /**
     * Casts without checking; onCreateView calls it only for event items.
     */
    private fun bindBookingItem() {


        val eventItem = item as ScheduleItem.EventItem
        val context = context ?: return


        // Returns before binding anything when no student id is stored, leaving the inflated
        // layout unfilled.
        val studentId = UserSettings.getStudentId2() ?: return
        // Events that have already started can no longer be changed, so both the note and the
        // delete button are hidden for them.
        val studentCanChange =  item.event.start.isAfter(Instant.now())

        val deleteDialog = createDeleteDialog(context, eventItem)

        bindHeader(eventItem.toEventHeader())
        bindStaff(eventItem.staff)


        with(activeBinding) {
            // An existing event has a fixed type, so the event-type chooser row is hidden.
            headerRow.visibility = View.GONE


            AppUtils.setVisible(
                headerText,
                !eventItem.config.allowStudentsDeleteEvents && studentCanChange
            )
            headerText.text = getString(R.string.deleteNotAllowed)


            AppUtils.setVisible(
                actionButton,
                eventItem.config.allowStudentsDeleteEvents && studentCanChange
            )
            actionButton.text = getString(R.string.deleteEventButton)
            // The delete button gets its own tint; showError later resets it to null.
            actionButton.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.deleteButtonTint))
            actionButton.setOnClickListener { deleteDialog.show() }

            // Lists the event's students with StudentsAdapter.
            listView.visibility = View.VISIBLE
            listView.layoutManager = LinearLayoutManager(context)
            val adapter = StudentsAdapter(context)
            adapter.submitList(eventItem.students)
            listView.adapter = adapter
        }
    }

    /**
     * Writes the name, date and time range, and colors the divider; the text colors are derived
     * from the header color so they stay readable on it.
     */
    private fun bindHeader(header: BaseData) {
        with(activeBinding) {
            thirdLabel.text = header.name
            bodyText.text = AgendaFormatter.formatDate(header.start)
            secondLabel.text =
                getString(
                    R.string.timeRange,
                    AgendaFormatter.formatTime(header.start),
                    AgendaFormatter.formatTime(header.end)
                )
            bodyDivider.backgroundTintList = ColorStateList.valueOf(header.color)
            bodyText.setTextColor(AgendaFormatter.contrastTextColor(header.color))
            secondLabel.setTextColor(AgendaFormatter.contrastTextColor(header.color))
        }
    }

    /**
     * Writes the staff name to two labels, then loads the avatar in the background if a path is
     * present.
     */
    private fun bindStaff(staffModel: ScheduleStaffModel) {
        val imageView = activeBinding.imageView
        val staffName = AgendaFormatter.staffName(staffModel)

        activeBinding.firstLabel.text = staffName
        activeBinding.footerText.text = staffName

        // Without an avatar path the image view keeps whatever the layout gives it.
        val avatarPath = staffModel.avatar ?: return

        // Cancels the previous load so a slower earlier request cannot overwrite the current
        // avatar.
        avatarJob?.cancel()
        avatarJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    AgendaFormatter.loadAvatar(avatarPath)
                }
                // A null bitmap leaves the image unchanged; only an exception switches to the
                // placeholder.
                bitmap?.let { imageView.setImageBitmap(it) }
            } catch (e: Exception) {

                imageView.setImageResource(R.drawable.avatar_placeholder)
                Log.e("ImageLoad", "Error loading avatar: ${e.message}")
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws a ClassCastException if the host does not implement MainInterface.
        mainInterface = context as MainInterface

    }


    /**
     * Confirming books the slot with whatever event type is selected at that moment.
     */
    private fun createSlotDialog(context: Context, item: ScheduleItem.SlotItem): MaterialAlertDialogBuilder {
        val dialog = MaterialAlertDialogBuilder(context, R.style.dialogTheme)
        dialog.setTitle(getString(R.string.createEventTitle))
        dialog.setPositiveButton(getString(R.string.createEventConfirm)) { _, _ -> submitSlotEvent(item) }
        dialog.setNegativeButton(getString(R.string.cancel)) { d, _ -> d.dismiss() }
        return dialog
    }

    /**
     * Confirming sends the delete request for this event.
     */
    private fun createDeleteDialog(context: Context, item: ScheduleItem.EventItem): MaterialAlertDialogBuilder {
        val dialog = MaterialAlertDialogBuilder(context, R.style.dialogTheme)
        dialog.setMessage(getString(R.string.deleteEventMessage))
        dialog.setPositiveButton(getString(R.string.delete)) { _, _ -> deleteEvent(item) }
        dialog.setNegativeButton(getString(R.string.cancel)) { d, _ -> d.dismiss() }
        return dialog
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = QuestionScreenBinding.inflate(inflater, container, false)

        // Items that are neither events nor slots close the screen straight away.
        when (item) {
            is ScheduleItem.EventItem -> bindBookingItem()
            is ScheduleItem.SlotItem -> bindSlotItem()
            else -> mainInterface.onBackPressed()
        }

        return activeBinding.root
    }

    private fun submitSlotEvent(item: ScheduleItem.SlotItem) {

        // Both ids are required; if either is missing the booking is skipped without feedback.
        val studentId = UserSettings.getStudentId2() ?: return
        val schoolId = UserSettings.getSchoolId2() ?: return

        // The request covers the slot's start and end, the selected type, the slot id, a
        // one-element student list with this student, and the slot's staff.
        launchRequest {
            viewModel.createEvent(
                schoolId,
                ScheduleCreateEventRequest(
                    item.slot.start,
                    item.slot.end,
                    selectedEventType.id,
                    item.slot.id,
                    listOf(studentId),
                    listOf(item.slot.staff)
                )
            )
            withContext(Dispatchers.Main) {
                if (binding == null) return@withContext
                showError(
                    getString(R.string.eventCreatedTitle),
                    getString(R.string.eventCreatedMessage)
                )
            }
        }
    }

    private fun bindHourSlots(
        item: ScheduleItem.SlotItem,
        canShowDropdown: Boolean
    ) {
        // Prefers the first hour record with time left. For example, allocated 10 and spent 8
        // leaves 2, so it is picked; if none has time left, the first record is used, and null
        // when there are none.
        val defaultHour =
            item.hours.firstOrNull {
                it.allocatedTime - it.spentTime > 0
            } ?: item.hours.getOrNull(0)

        if (defaultHour != null) {
            // Falls back to the first event type when no type matches the chosen hour; with no
            // types at all nothing is selected.
            val eventType = item.eventType.firstOrNull {
                defaultHour.eventTypeID == it.id
            } ?: item.eventType.firstOrNull()
            if (eventType != null) {
                selectEventType(eventType)
            }

        }

        // The chooser row is shown only when the student can book this slot.
        AppUtils.setVisible(activeBinding.headerRow, canShowDropdown)
        activeBinding.headerRow.setOnClickListener { showDropdown() }
    }

    private fun ScheduleItem.SlotItem.toSlotHeader(): BaseData {
        return BaseData(
            slotType.name,
            slot.start,
            slot.end,
            AgendaFormatter.withAlpha(slotType.color),
            staff
        )
    }

    private fun ScheduleItem.EventItem.toEventHeader(): BaseData {
        return BaseData(
            eventType.name,
            event.start,
            event.end,
            AgendaFormatter.withAlpha(eventType.color),
            staff
        )
    }

    private fun showDropdown() {
        dropdownDialog.show()
    }

    /**
     * Used for both success messages: it swaps the detail views for a title and message panel and
     * turns the action button into a back button.
     */
    private fun showError(title: String, message: String) {
        with(activeBinding) {
            firstLabel.visibility = View.VISIBLE
            listContainer.visibility = View.VISIBLE
            counterText.text = title
            emptyText.text = message
            footerRow.visibility = View.GONE
            listView.visibility = View.GONE
            headerRow.visibility = View.GONE

            actionButton.text = getString(R.string.back)
            // Clears the delete tint left by bindBookingItem.
            actionButton.backgroundTintList = null
            actionButton.setOnClickListener {
                mainInterface.onBackPressed()
            }
        }
    }

    /**
     * Records the choice used by the booking request and shows its name and color in the header.
     */
    private fun selectEventType(eventType: ScheduleEventTypeModel) {
        selectedEventType = eventType
        activeBinding.titleText.text = eventType.name
        activeBinding.headerDivider.setBackgroundColor(
            AgendaFormatter.withAlpha(eventType.color)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets pending callbacks see that the view is gone.
        binding = null
    }
}
