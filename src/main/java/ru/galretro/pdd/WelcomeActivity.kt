/*
 * Shows a role and category picker backed by the SETTING preferences, then hands off to
 * MainActivity. onCreate first reads the stored flags. If a configuration was already saved and
 * the screen was not opened with isAbout, it jumps straight to MainActivity. Otherwise it restores
 * the radio selections. Every selection change and the confirm button write both values and set
 * userConfigSaved.
 */
package ru.galretro.pdd

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.ui.binding.RadioSettingsBinding

class WelcomeActivity : AppCompatActivity() {

    private lateinit var prefs: SharedPreferences

    private lateinit var binding: RadioSettingsBinding

    private var selectedRole: Int = 0
    private var selectedCategory: Int = 0

    private var isFirstLaunch: Boolean = true
    private var aboutMode: Boolean = false
    /**
     * Stays true until userConfigSaved has been written once; together with aboutMode it decides
     * whether the picker is skipped.
     */
    private var configPending: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RadioSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        isFirstLaunch = prefs.getBoolean("isFirst", true)
        aboutMode = intent?.getBooleanExtra("isAbout", false) ?: false
        configPending = !prefs.getBoolean("userConfigSaved", false)

        if (!configPending && !aboutMode) {
            navigateToMain(isFirst = false)
        }

        selectedRole = loadSavedRole()
        selectedCategory = loadSavedCategory()

        updateVisibility()
        setupRoleGroup()
        setupCategoryGroup()

        binding.confirmButton.setOnClickListener { onContinueClicked(it) }
    }

    private fun loadSavedRole(): Int = prefs.getInt("userRole", 0)
    private fun loadSavedCategory(): Int = prefs.getInt("userCategory", 0)

    private fun updateVisibility() {
        binding.footerText.visibility = if (aboutMode) View.VISIBLE else View.GONE
        binding.footerSection.visibility = if (aboutMode) View.GONE else View.VISIBLE
    }

    private fun setupRoleGroup() {
        // Stored role 1 checks radio_fourth; 0 or any other value falls back to radio_fifth. The
        // buttons are checked before the listener is attached, so restoring them neither saves nor
        // sets userConfigSaved.
        when (selectedRole) {
            1 -> binding.radioFourth.isChecked = true
            else -> binding.radioFifth.isChecked = true
        }

        binding.secondGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedRole = when (checkedId) {
                R.id.radio_fifth -> 0
                R.id.radio_fourth -> 1
                else -> selectedRole
            }
            saveUserConfig(selectedRole, selectedCategory)
        }
    }

    private fun setupCategoryGroup() {
        // Categories 1 and 2 map to the second and third buttons; anything else, including the
        // default 0, checks radio_first.
        when (selectedCategory) {
            1 -> binding.radioSecond.isChecked = true
            2 -> binding.radioThird.isChecked = true
            else -> binding.radioFirst.isChecked = true
        }

        binding.firstGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedCategory = when (checkedId) {
                R.id.radio_first -> 0
                R.id.radio_second -> 1
                R.id.radio_third -> 2
                else -> selectedCategory
            }
            saveUserConfig(selectedRole, selectedCategory)
        }
    }

    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        saveUserConfig(selectedRole, selectedCategory)
        // In about mode this simply returns to the caller. Otherwise it forwards isFirstLaunch as
        // read in onCreate, so MainActivity gets true on the first run.
        if (aboutMode) finish() else navigateToMain(isFirstLaunch)
    }

    private fun navigateToMain(isFirst: Boolean) {
        // Clears isFirst before leaving, so later launches read false.
        markFirstRunDone()
        Intent(this, MainActivity::class.java).also {
            it.putExtra("IS_FIRST", isFirst)
            startActivity(it)
        }
        finish()
    }

    private fun markFirstRunDone() {
        prefs.edit { putBoolean("isFirst", false) }
    }

    private fun saveUserConfig(role: Int, category: Int) {
        prefs.edit {
            putInt("userRole", role)
            putInt("userCategory", category)
            putBoolean("userConfigSaved", true)
        }
    }
}
