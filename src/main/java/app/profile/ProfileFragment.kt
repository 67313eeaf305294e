/*
 * Shows the user's profile screen: name, email, phone, avatar and the linked driving school, all
 * read from the UserSettings store. It also wires buttons for logout, joining a school, promocodes
 * and navigation. On view creation it binds the stored values at once, then posts loadUserProfile,
 * which fetches the user through AccountApi on the IO dispatcher, saves it through
 * BiometricLoginHelper and rebinds the views. Every network result handler checks isAdded before
 * touching views. The host activity must implement both VideoDialogView and AccountApi, because
 * onAttach casts the context to each.
 */
package app.profile

import ru.galretro.pdd.R

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.account.getUser
import app.account.AccountApi
import app.billing.AppUtils
import app.billing.TableNames
import app.network.UserSettings
import app.schedule.InstructionFragment
import app.ui.binding.AccountProfileBinding as ProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext
import ru.galretro.pdd.UserDbHelper
import ru.galretro.pdd.VideoDialogView
import ru.galretro.pdd.models.LocalSchoolModel
import ru.galretro.pdd.models.UserModel

/**
 * The fragment is its own CoroutineScope, so every bare launch below runs under coroutineContext.
 */
class ProfileFragment : Fragment(), CoroutineScope {
    private lateinit var mainInterface: VideoDialogView
    private lateinit var LKInterface: AccountApi
    private lateinit var mView: ProfileBinding
    private lateinit var logoutDialog: AlertDialog
    private lateinit var schoolDialog: AlertDialog
    private lateinit var promocodeDialog: AlertDialog
    private lateinit var LKData: BiometricLoginHelper
    /**
     * Launched coroutines share this single Job as parent and start on the main thread; IO work is
     * moved off it with withContext.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main
    private val diagnostics: UserSettings = UserSettings

    /**
     * Callback handed to loadSchoolAvatar: it decodes the image file at path and puts it in the
     * school avatar view on the main thread.
     */
    private fun showBitmapAsSchoolAvatar(bitmap: Bitmap, path: String) {
        launch {
            withContext(Dispatchers.Main) {
                mView.schoolAvatar.setImageDrawable(Drawable.createFromPath(path))
            }
        }
    }


    /**
     * Callback handed to loadAvatar in applyUserModel: it sets the user's own avatar from the file
     * at path and reveals the change-avatar control.
     */
    private fun showSchoolLogoImage(bitmap: Bitmap, path: String) {
        launch {
            withContext(Dispatchers.Main) {
                mView.avatar.setImageDrawable(Drawable.createFromPath(path))
                AppUtils.show(mView.chanageAvatar)
            }
        }
    }

    fun showSchoolDialog() {
        schoolDialog.show()
    }

    /**
     * A blank school name hides the whole container. Otherwise the label joins name and group, so
     * school "Autoschool" with group "A1" shows "Autoschool, A1", and a blank group shows only the
     * name.
     */
    private fun bindSchoolInfo() {
        mView.scheduleContainer.run {
            // The ifBlank lambda returns from bindSchoolInfo itself, so nothing below runs once
            // the container is hidden.
            val name = diagnostics.getSchool2().orEmpty().ifBlank { return@bindSchoolInfo AppUtils.hide(this) }
            AppUtils.show(this)
            val groupName = diagnostics.getGroup2().orEmpty().ifBlank { null }
            val school = buildString {
                append(name)
                groupName?.let { append(", $it") }
            }
            mView.schoolName.text = school

            val schoolPhone = diagnostics.getSchoolPhone2().orEmpty().ifBlank { null }
            if (schoolPhone != null) {
                AppUtils.show(mView.callSchool)
                mView.schoolPhone.text = schoolPhone
            } else {
                AppUtils.hide(mView.callSchool)
            }

            // A blank avatar path sets the placeholder and leaves only the run block.
            val schoolAvatar =
                diagnostics.getSchoolAvatar2().orEmpty().ifBlank { null }
                    ?: return@run mView.schoolAvatar.setImageResource(R.drawable.school_placeholder)

            Log.d("FQ", "store.schoolAvatar: $schoolAvatar")
            // If the file is missing or cannot be decoded, the view keeps whatever image it
            // already had.
            val fileSchool = File(schoolAvatar).takeIf { it.exists() }
            fileSchool?.let {
                (Drawable.createFromPath(it.path))?.let { image -> mView.schoolAvatar.setImageDrawable(image) }
            }
        }
    }

    private fun bindProfileViews() {
        mView.fio.text = diagnostics.getFio2()
        mView.email.text = diagnostics.getEmail2()
        mView.phone.text = diagnostics.getPhone2()
        // The avatar is bound before the school block, because bindSchoolInfo can return early.
        updateAvatarImage()
        bindSchoolInfo()
    }

    /**
     * Strips spaces, parentheses and hyphens: "+7 (495) 123-45-67" becomes "tel:+74951234567".
     */
    private fun buildPhoneUri(tel: CharSequence) =
        Uri.parse("tel:${tel.replace("[\\s()-]".toRegex(), "")}")

    private fun loadUserProfile() {
        // Without a token no request is made, and the screen keeps showing stored data.
        if (!diagnostics.hasToken()) return
        launch {
            val result = withContext(Dispatchers.IO) {
                LKInterface.getUser()
            }
            withContext(Dispatchers.Main) {
                // The request may finish after the fragment is detached, and requireContext would
                // then throw.
                if (!isAdded) return@withContext
                result?.let {
                    val errorCode = it.errorCode
                    // Error -32006 shows a toast; any other error code or a null result is
                    // ignored.
                    if (errorCode == null) applyUserModel(it)
                    else if (errorCode == -32006) Toast.makeText(
                        requireContext(),
                        "Не удалось обновить данные",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun applyUserModel(result: UserModel) {
        result.avatar?.takeUnless { it.isBlank() }
            ?.let { LKInterface.loadAvatar(it, this::showSchoolLogoImage) }
        // A null logo skips the download, but the rest of the user is still saved.
        result.drivingSchool?.logo?.let { LKInterface.loadSchoolAvatar(it, this::showBitmapAsSchoolAvatar) }
        LKData.saveFullUser(result)
        // The views are rebound only after saving, so they show the freshly stored profile.
        bindProfileViews()
        updateScheduleVisibility()
    }

    private fun showInfoDialog() {
        mainInterface.setFrameFragment(
            AuthTabsFragment(),
            resources.getString(R.string.auth_title),
            true
        )
    }

    /**
     * Dials whatever text bindSchoolInfo last put into the schoolPhone view.
     */
    private fun dialSchool() {
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            data = buildPhoneUri(mView.schoolPhone.text)
        })
    }

    private fun updateScheduleVisibility() {
        val container = mView.scheduleContainer
        // This runs after bindSchoolInfo in every caller, so hasSchoolBinding has the final say
        // over the container bindSchoolInfo also shows or hides.
        if (diagnostics.hasSchoolBinding()) AppUtils.show(container)
        else
            AppUtils.hide(container)
    }

    private fun setupNotificationChannels() {
        // Calls clearAllExamData with true for every TableNames.UserCategory value.
        TableNames.UserCategory.values().forEach {
            UserDbHelper.clearAllExamData(
                requireContext(), it, true
            )
        }
    }

    private fun uploadPendingAvatar() {
        diagnostics.getAvatar2().orEmpty().ifBlank { return }
            .let(::File).takeIf(File::exists)?.let { file ->
                updateAvatarImage()
                // An upload happens only when the stored size differs from the file length. With a
                // stored 0 and a 20480-byte file it uploads; after a successful upload 20480 is
                // stored, so later resumes skip it.
                if (diagnostics.getAvatarSize2() != file.length() && diagnostics.hasToken()) {
                    uploadAvatar(file)
                }
            }
    }

    private fun bindClickListeners() = with(mView) {
        logoutButton.setOnClickListener { logoutDialog.show() }
        profileButton.setOnClickListener { LKInterface.onProfileButtonClick() }
        joinSchoolButton.setOnClickListener { showSchoolDialog() }
        promocodeButton.setOnClickListener { promocodeDialog.show() }
        // Tapping the avatar or the change-avatar control both call resetState on the host.
        avatar.setOnClickListener { mainInterface.resetState() }
        chanageAvatar.setOnClickListener { mainInterface.resetState() }
        callSchool.setOnClickListener { dialSchool() }
        purchaseButton.setOnClickListener {
            mainInterface.setFrameFragment(PurchaseFragment(), resources.getString(R.string.purchase_title))
        }
        instructionButton.setOnClickListener {
            mainInterface.setFrameFragment(InstructionFragment(), resources.getString(R.string.instruction_title))
        }
    }

    private fun initializeSession() {
        // Order on confirmed logout: end the account session, clear local user data, clear exam
        // data, then open the auth screen.
        LKInterface.logout()
        LKData.clearUserData()
        setupNotificationChannels()
        showInfoDialog()
    }

    private fun uploadAvatar(file: File) {
        launch {
            val result = withContext(Dispatchers.IO) {
                LKInterface.uploadAvatarFile(file)
            }
            withContext(Dispatchers.Main) {
                if (!isAdded) return@withContext
                result?.let {
                    if (it.errorCode == null) {
                        // The size is recorded only on success, so a failed upload is retried on
                        // the next onResume.
                        diagnostics.setAvatarSize(file.length())
                        Toast.makeText(requireContext(), "Аватар сохранен", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun applyPromocode(code: String) {
        // Before onAttach the API is not set, so the code is dropped.
        if (!::LKInterface.isInitialized) return
        // The code "DIAG" toggles diagnostics instead of being sent as a promocode
        if (code == "DIAG") {
            // The flag is read back after toggling, so the toast reports the new state.
            diagnostics.setDiag(!diagnostics.getDiag2())
            Toast.makeText(requireContext(),
                "Диагностика ${if (diagnostics.getDiag2()) "включена" else "отключена"}\nНеобходим перезапуск приложения",
                Toast.LENGTH_LONG
            ).show()
        } else launch {
            withContext(Dispatchers.IO) {
                // The activation result is not read here, so no toast follows a promocode.
                LKInterface.activatePromocode(hashMapOf("promocode" to code))
            }
        }
    }

    private fun joinSchool(code: String) {
        launch {
            val result = withContext(Dispatchers.IO) {
                // The entered code is sent as the "school" field of a user update.
                LKInterface.updateUser(hashMapOf("school" to code))
            }
            withContext(Dispatchers.Main) {
                if (!isAdded) return@withContext
                result?.let {
                    if (it.errorCode == null) {
                        // A successful reply without a drivingSchool changes nothing on screen.
                        it.drivingSchool?.let { scl ->
                            if (scl.logo != "") LKInterface.loadSchoolAvatar(scl.logo, this@ProfileFragment::showBitmapAsSchoolAvatar)
                            // The school is saved before binding, because bindSchoolInfo and the
                            // toast read it back from the store.
                            diagnostics.saveSchool(LocalSchoolModel(scl))
                            bindSchoolInfo()
                            updateScheduleVisibility()
                            Toast.makeText(
                                requireContext(),
                                "Вы присоединились к \"${diagnostics.getSchool2()}\"",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else if (it.errorCode == -32006) {
                        // Error -32006 means no school matched the code; other errors pass
                        // silently.
                        Toast.makeText(requireContext(), "Автошкола не найдена", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun updateAvatarImage() {
        // A blank stored path returns without changing the current image.
        diagnostics.getAvatar2().orEmpty().ifBlank { return }.let {
            val avatarFile = File(it)
            if (avatarFile.exists()) {
                AppUtils.show(mView.chanageAvatar)
                mView.avatar.setImageDrawable(Drawable.createFromPath(it))
            } else {
                AppUtils.hide(mView.chanageAvatar)
                mView.avatar.setImageResource(R.drawable.avatar_placeholder)
            }
        }
    }

    override fun onAttach(context: Context) {
        // Both casts throw ClassCastException if the host activity lacks either interface; the
        // fields are set before super.onAttach.
        mainInterface = context as VideoDialogView
        LKInterface = context as AccountApi
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = ProfileBinding.inflate(inflater, container, false)
        // Each dialog's confirm callback routes to the matching action; the dialogs must exist
        // before any button that opens them can be tapped.
        logoutDialog = PromoDialogs.createConfirmDialog(this) { initializeSession() }
        schoolDialog = PromoDialogs.createCodeDialog(this) { joinSchool(it) }
        promocodeDialog = PromoDialogs.createActivationDialog(this) { applyPromocode(it) }
        LKData = BiometricLoginHelper(this)
        bindClickListeners()
        bindProfileViews()
        updateScheduleVisibility()
        // Posting lets the view show the stored data first, then refreshes it from the network.
        mView.root.post(::loadUserProfile)
        return mView.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a newly chosen avatar file is shown and uploaded when its size
        // changed.
        uploadPendingAvatar()
    }
}
