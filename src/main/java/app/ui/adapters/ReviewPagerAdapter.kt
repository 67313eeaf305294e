package app.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.binding.ReviewBinding
import ru.galretro.pdd.models.ReviewModel

/**
 * Creates one ReviewFragment per review, in list order.
 */
class ReviewPagerAdapter(fragment: Fragment, private val reviews: ArrayList<ReviewModel>) :
    FragmentStateAdapter(fragment) {
    private val fragments: HashMap<Int, Fragment> = HashMap<Int, Fragment>()

    override fun createFragment(position: Int): Fragment {
        val review = reviews.get(position)
        // Stored under its position, replacing a page made for it before; pages may be made in any order.
        val fragment = ReviewFragment(review)
        fragments[position] = fragment

        return fragment
    }

    /**
     * Returns null when no fragment is stored at that index.
     */
    fun getFragmentAt(position: Int): Fragment? {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return reviews.size
    }

    /**
     * Keeps its review in its arguments, so the fragment manager can make it again after a restart.
     */
    class ReviewFragment() : Fragment() {
        constructor(review: ReviewModel) : this() {
            arguments = bundleOf("name" to review.name, "content" to review.content)
        }

        private val review get() = ReviewModel(requireArguments().getString("name")!!, requireArguments().getString("content")!!)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = ReviewBinding.inflate(inflater, container, false)

            // A blank name hides the name line entirely.
            binding.nameView.setVisibility(if (review.name.isBlank()) View.GONE else View.VISIBLE)
            binding.nameView.setText(review.name)
            binding.contentView.setText(review.content)

            return binding.getRoot()
        }
    }
}
