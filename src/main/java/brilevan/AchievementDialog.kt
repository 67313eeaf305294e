/*
 * Shows an achievement as a one-button alert built from string arrays. newInstance stores the
 * index in the arguments, which survive the fragment being recreated, and onCreateDialog reads it
 * back to pick the title and text at that index.
 */
package brilevan

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.galretro.pdd.R
import ru.galretro.pdd.models.AchievmentModel

/**
 * Announces an achievement the user has just earned: 0 first ticket passed, 1/2/3 = 5/15/28 themes
 * passed, 4 exam of 20 passed, 5 exam of 60 or final exam passed, 6/7 = 5/10 exams passed.
 */
class AchievementDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was not created through newInstance, and the index
        // must lie inside both string arrays or the lookup throws.
        val item = achievement(requireArguments().getInt(ID))
        return AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setIcon(item.image)
            .setTitle(item.title)
            .setMessage(item.about)
            .setPositiveButton(R.string.achievementOk, null)
            .create()
    }

    private fun achievement(id: Int) = AchievmentModel(
        id,
        R.drawable.ic_lesson_valid,
        resources.getStringArray(R.array.achievementTitles)[id],
        resources.getStringArray(R.array.achievementAbout)[id],
        false
    )

    companion object {
        private const val ID = "achievement_id"

        fun newInstance(achievementId: Int) = AchievementDialog().apply {
            arguments = bundleOf(ID to achievementId)
        }
    }
}
