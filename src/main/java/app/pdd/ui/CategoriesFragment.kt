/*
 * Shows a fixed list of fault categories and, when one is tapped, asks the host activity to show a
 * FaultsFragment for it. onAttach stores the host, and onCreateView inflates the binding and then
 * sets up the list, so clicks reach a host that is already stored.
 */
package app.pdd.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.NumberedTextAdapter
import app.ui.binding.RecyclerListBinding2
import ru.galretro.pdd.VideoDialogView

/**
 * Фрагмент со списком категорий неисправностей.
 *
 * При выборе категории открывает [FaultsFragment] с её содержимым через хост ([VideoDialogView]).
 */
class CategoriesFragment : Fragment() {

    private lateinit var mView: RecyclerListBinding2
    private lateinit var mainInterface: VideoDialogView

    /** Названия категорий неисправностей. */
    private val categories = arrayListOf(
        "Тормозные системы",
        "Рулевое управление",
        "Устройства освещения и световой сигнализации",
        "Обзорность транспортного средства",
        "Колеса и шины",
        "Сцепные устройства",
        "Удерживающие системы пассивной безопасности",
        "Двигатель",
        "Прочие элементы конструкции и оборудование",
        "Комплектность транспортных средств"
    )

    /** Настраивает RecyclerView и подключает обработчик клика по пункту. */
    private fun setupRecycler() {

        val recyclerList: RecyclerView = mView.listView

        recyclerList.layoutManager = LinearLayoutManager(activity)

        recyclerList.isNestedScrollingEnabled = false

        // Positions start at zero. FaultsFragment adds one, so tapping the first item (position 0)
        // loads theme_id 1.
        val adapter = NumberedTextAdapter { position, item ->

            openCategory(position, item)

        }

        recyclerList.adapter = adapter

        // The order of this list sets each item's position, and the position decides which theme
        // FaultsFragment loads.
        adapter.setItems(categories)
    }

    /** Открывает FaultsFragment с пунктом, выбранным в списке. */
    private fun openCategory(id: Int, title: String) {
        // The category name goes to the host with the fragment as its title.
        mainInterface.setFrameFragment(FaultsFragment.newInstance(id), title)
    }

    /** Привязывает хост. */
    override fun onAttach(context: Context) {
        // The host activity must implement VideoDialogView, or this cast throws
        // ClassCastException.
        mainInterface = context as VideoDialogView
        super.onAttach(context)
    }

    /** Раздувает макет и настраивает список. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = RecyclerListBinding2.inflate(inflater, container, false)

        // This must run after inflation, because setupRecycler reads mView.listView.
        setupRecycler()

        return mView.root
    }
}
