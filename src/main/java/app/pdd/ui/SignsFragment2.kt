/*
 * Shows a list of nine sign groups; tapping one asks the host, cast to VideoDialogView in
 * onAttach, to open SignsFragment.newInstance(0, position) titled with the group's name.
 */
package app.pdd.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapters.NumberedTextAdapter
import app.ui.binding.RecyclerListBinding2
import ru.galretro.pdd.VideoDialogView

class SignsFragment2 : Fragment() {
    private lateinit var mainInterface: VideoDialogView
    private lateinit var mView: RecyclerListBinding2

    /**
     * The order matters because the index is the position passed to SignsFragment; for example,
     * "Запрещающие знаки" at index 2 opens newInstance(0, 2).
     */
    private val signGroups = arrayListOf(
        "Предупреждающие знаки", "Знаки приоритета", "Запрещающие знаки", "Предписывающие знаки",
        "Знаки особых предписаний", "Информационные знаки", "Знаки сервиса",
        "Знаки дополнительной информации (таблички)", "Опознавательные знаки"
    )

    private fun setupSignsList() {
        val signsList = mView.listView
        signsList.layoutManager = LinearLayoutManager(activity)
        signsList.isNestedScrollingEnabled = false
        // The first argument here is 0, while HomeFragment passes 1 and 2 for its marking lists.
        val recyclerAdapter = NumberedTextAdapter { position, title ->
            mainInterface.setFrameFragment(SignsFragment.newInstance(0, position), title)
        }
        signsList.adapter = recyclerAdapter
        recyclerAdapter.setItems(signGroups)
    }

    /**
     * A host that is not a VideoDialogView throws ClassCastException here.
     */
    override fun onAttach(context: Context) {
        mainInterface = context as VideoDialogView

        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = RecyclerListBinding2.inflate(inflater, container, false)
        setupSignsList()
        return mView.root
    }
}
