/*
 * Shows the home screen: a title bar, a button that opens SettingsActivity and a summary of the
 * stored screensaver settings. The summary is rebuilt half a second after each resume from the
 * default SharedPreferences. The selected category set is compared with the TOTAL_ITEMS count that
 * SettingsActivity writes after a download, and the show-time flag picks a yes or no string.
 */
package com.brilavia.awesome4k

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.TitleView
import androidx.preference.PreferenceManager
import java.util.HashSet

class MainFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleView: TitleView = view.findViewById(R.id.titleView)
        titleView.title = getString(R.string.app_name)

        view.findViewById<View>(R.id.settings).setOnClickListener {
            val intent = Intent(activity, SettingsActivity::class.java)
            startActivity(intent)
        }

        view.findViewById<TextView>(R.id.current_settings_title).text = getString(R.string.app_settings_desc, getString(R.string.app_name))
    }

    override fun onResume() {
        super.onResume()
        //Show current scroll time and category settings
        Handler().postDelayed({
            view?.findViewById<View>(R.id.settings)?.requestFocus()

            //Read stored settings
            when {
                activity == null -> return@postDelayed
                activity!!.isFinishing || !isAdded || isDetached -> return@postDelayed
            }
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key gives an empty set, which ends in the all-categories text below.
            val categories = preferences.getStringSet(getString(R.string.key_scroll_category), HashSet())
            val categoriesVal = StringBuilder()
            // This stays 0 until SettingsActivity stores the downloaded category count.
            val totalItems = preferences.getInt("TOTAL_ITEMS", 0)
            when {
                // When every known category is selected, the summary says all categories instead
                // of listing them. Before any download an empty set also matches, because its size
                // is 0 and TOTAL_ITEMS is 0.
                categories != null && categories.size == totalItems ->
                    categoriesVal.append(getString(R.string.all_categories))
                else -> {
                    categories?.forEach {
                        categoriesVal.append(it).append(", ")
                    }
                    when {
                        categoriesVal.isEmpty() -> categoriesVal.append(getString(R.string.all_categories))
                        else -> {
                            // These two deletions strip the trailing comma and space left by the
                            // loop, so "Nature, City, " becomes "Nature, City".
                            categoriesVal.deleteCharAt(categoriesVal.length - 1)
                            categoriesVal.deleteCharAt(categoriesVal.length - 1)
                        }
                    }
                }
            }
            // The default is true, so the date line reads yes until the user turns it off.
            val showDate = preferences.getBoolean(getString(R.string.key_show_time), true)
            view?.findViewById<TextView>(R.id.screensaver_cat)?.text = getString(R.string.screensaver_settings, categoriesVal)
            view?.findViewById<TextView>(R.id.show_date_time)?.text = getString(R.string.screensaver_datetime, getString(if (showDate) R.string.yes else R.string.no))

        }, 500)

    }
}
