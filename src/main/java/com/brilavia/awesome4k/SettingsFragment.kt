/*
 * Hosts a leanback settings flow whose screens are all PrefFragment instances built from one
 * preference XML, each rooted at a key passed in its arguments. Preference taps that name a
 * fragment class are instantiated through the child fragment factory and routed as a preference or
 * immersive fragment by type. PrefFragment fills the scroll-category choices from the shared
 * categories array and the scroll-time choices from the application's module settings, hiding the
 * latter in quiz mode.
 */
package com.brilavia.awesome4k

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.brilavia.common.ApplicationInterface

class SettingsFragment : LeanbackSettingsFragmentCompat() {
    override fun onPreferenceStartInitialScreen() {
        startPreferenceFragment(PrefFragment())
    }

    override fun onPreferenceStartScreen(
        caller: PreferenceFragmentCompat?, pref: PreferenceScreen?
    ): Boolean {
        val fragment: Fragment = PrefFragment()
        // Nested screens reuse PrefFragment; the tapped screen's key becomes the root key that
        // onCreatePreferences receives, so only that subtree is shown.
        val args = Bundle(1)
        args.putString(
            PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref?.key
        )
        fragment.arguments = args
        startPreferenceFragment(fragment)
        return true
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat?,
        pref: Preference?,
    ): Boolean {

        // Instantiate the new Fragment
        val args = pref!!.extras
        val fm = childFragmentManager
        val factory = fm.fragmentFactory
        // The class name comes from the preference's fragment attribute, and the preference's
        // extras become the new fragment's arguments.
        val fragment = factory.instantiate(
            requireActivity().classLoader, pref.fragment
        )
        fragment.arguments = args
        fragment.setTargetFragment(caller, 0)
        // Replace the existing Fragment with the new Fragment
        if (fragment is PreferenceFragmentCompat || fragment is PreferenceDialogFragmentCompat) {
            startPreferenceFragment(fragment)
        } else {
            startImmersiveFragment(fragment)
        }

        return true
    }

    class PrefFragment : LeanbackPreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.app_settings, rootKey)
            findPreference<MultiSelectListPreference>(getString(R.string.key_scroll_category))?.let {
                it.entryValues = categories
                // Labels show each value capitalized, so a value "news" is listed as "News" while
                // "news" is what gets stored.
                it.entries = categories.map { item -> item.capitalize() }.toTypedArray()
                // When no selection is stored yet, every entry value starts selected.
                if (it.values.isEmpty()) {
                    it.entryValues.forEach { item ->
                        it.values.add(item.toString())
                    }
                }
            }

            // The hosting activity's application must implement ApplicationInterface, or this cast
            // throws.
            val moduleSettings =
                (activity!!.application as ApplicationInterface).moduleSettings
            val scrollPreference = findPreference<ListPreference>(getString(R.string.key_scroll_time))
            scrollPreference?.let {
                it.entries =
                    moduleSettings.timeOutOptions
                it.entryValues =
                    moduleSettings.timeOutValues
                it.setDefaultValue(moduleSettings.defaultTimeOut.toString())
                // With no stored choice, the screen opens at the module default.
                it.value = it.value ?: moduleSettings.defaultTimeOut.toString()
            }

            // In quiz mode the scroll-time choice is hidden from the screen.
            scrollPreference?.isVisible =
                !moduleSettings.isQuizMode
        }
    }

    companion object {
        /**
         * categories must be set before a settings screen with the scroll category is built;
         * reading this earlier throws.
         */
        lateinit var categories: Array<String>
    }

    /**
     * Writes the shared companion field, so every PrefFragment built afterwards sees the new list.
     */
    fun setCategories(categoriesList: Array<String>) {
        categories = categoriesList
    }
}
