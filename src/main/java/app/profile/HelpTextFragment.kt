/*
 * Shows a static help screen by inflating its layout and filling seven text views from the string
 * resources text_help_1 to text_help_7. Each string is passed through AppUtils.toSpanned before
 * display.
 */
package app.profile

import ru.galretro.pdd.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.billing.AppUtils
import app.ui.binding.FragmentHelpBinding

class HelpTextFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept only in this method, because the text is set once when the view is
        // created and not updated later.
        val binding = FragmentHelpBinding.inflate(inflater, container, false)
        binding.text1.text = AppUtils.toSpanned(resources.getString(R.string.text_help_1))
        binding.text2.text = AppUtils.toSpanned(resources.getString(R.string.text_help_2))
        binding.text3.text = AppUtils.toSpanned(resources.getString(R.string.text_help_3))
        binding.text4.text = AppUtils.toSpanned(resources.getString(R.string.text_help_4))
        binding.text5.text = AppUtils.toSpanned(resources.getString(R.string.text_help_5))
        binding.text6.text = AppUtils.toSpanned(resources.getString(R.string.text_help_6))
        binding.text7.text = AppUtils.toSpanned(resources.getString(R.string.text_help_7))
        return binding.root
    }
}
