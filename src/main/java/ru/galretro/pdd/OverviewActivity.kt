/*
 * Shows a five-page onboarding slider whose title, text and image come from resources named
 * overview_1 to overview_5, then hands over to MainActivity. The isFirst flag in the SETTING
 * preferences decides at launch whether the slider is shown at all. The isAbout extra shows it
 * regardless, and leaving then just calls finish(). The page callback relabels both buttons, and
 * onClick picks an action from the first button's label and the current index. Leaving through
 * openMain clears isFirst, so later launches skip the slider.
 */
package ru.galretro.pdd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.viewpager2.widget.ViewPager2
import app.ui.adapters.PageAdapter2
import app.ui.binding.ImageTwoTextBinding
import app.ui.binding.OnboardingBinding

class OverviewActivity : AppCompatActivity(), View.OnClickListener {

    private var firstTime = 0L
    private lateinit var binding: OnboardingBinding
    private var isAbout = false
    private var isFirst = true


    /**
     * A missing key reads as true, so a fresh install counts as a first run.
     */
    private fun loadFirstRunFlag() {
        isFirst = getSharedPreferences("SETTING", MODE_PRIVATE)
            .getBoolean("isFirst", true)
    }

    /**
     * markFirstRun only sets the IS_FIRST extra, and the preference is cleared on every call.
     * finish() keeps Back in MainActivity from returning here.
     */
    private fun openMain(markFirstRun: Boolean) {
        markFirstRunDone(this)
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("IS_FIRST", markFirstRun)
            putExtra("FIRST_TIME", firstTime)
        }
        startActivity(intent)
        finish()
    }

    private fun markFirstRunDone(context: Context) {
        context.getSharedPreferences("SETTING", MODE_PRIVATE).edit {
            putBoolean("isFirst", false)
        }
        // firstTime is written only while isFirst still holds the value loaded at launch, so later
        // exits keep the stored value.
        if (isFirst) {
            context.getSharedPreferences("SETTING", MODE_PRIVATE).edit {
                putLong("firstTime", firstTime)
            }
        }
    }

    private fun setupListeners() {
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.overviewSlider.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The last page offers restart and exit instead of skip and next
                if (position == 4) {
                    binding.secondButton.text = (getString(R.string.exitLabel))
                    binding.firstButton.text = (getString(R.string.restartLabel))
                } else {
                    binding.secondButton.text = (getString(R.string.nextLabel))
                    binding.firstButton.text = (getString(R.string.exitLabel))
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.firstButton.id -> {
                // The label set by the page callback tells the roles apart. Exit on pages 0 to 3
                // leaves the slider, and Restart on page 4 jumps back to page 0.
                if (binding.firstButton.text == getString(R.string.exitLabel)) {
                    if (isAbout) {
                        finish()
                    } else {
                        openMain(markFirstRun = true)
                    }
                } else {
                    binding.overviewSlider.setCurrentItem(0)
                }
            }

            binding.secondButton.id -> {
                // Index 4 is the last of the five pages; there this button acts as Exit.
                if (binding.overviewSlider.currentItem < 4) {
                    binding.overviewSlider.setCurrentItem(binding.overviewSlider.currentItem + 1)
                } else {
                    if (isAbout) {
                        finish()
                    } else {
                        openMain(markFirstRun = true)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.let {
            isAbout = it.getBooleanExtra("isAbout", false)
        }
        loadFirstRunFlag()
        // Returning users go straight to MainActivity. finish() does not return from onCreate, so
        // the setup below still runs.
        if (!isFirst && !isAbout) {
            openMain(markFirstRun = false)
        }
        setupListeners()
        val pages = ArrayList<View?>()
        val adapter = PageAdapter2()
        binding.overviewSlider.apply {
            setAdapter(adapter)
            isDrawingCacheEnabled = true
            // A limit of 5 keeps all five pages attached while swiping.
            offscreenPageLimit = 5
            currentItem = 0
        }
        // i runs from 1 to 5, matching names such as overview_1_title; getIdentifier yields 0 for
        // a name that does not exist.
        for (i in 1 until 6) {
            val pageBinding = ImageTwoTextBinding.inflate(LayoutInflater.from(this))
            pageBinding.titleText.setText(
                resources.getIdentifier("overview_" + i + "_title", "string", packageName)
            )
            pageBinding.subtitleText.setText(
                resources.getIdentifier("overview_" + i + "_text", "string", packageName)
            )
            pageBinding.icon.setImageResource(
                resources.getIdentifier("overview_$i", "drawable", packageName)
            )
            pages.add(pageBinding.root)
        }
        adapter.setPages(pages)
        binding.dotsIndicator.attachTo(binding.overviewSlider)
    }
}
