/*
 * Unlike leanback-preference's class, this stub adds no Leanback layout or title view.
 */
package androidx.leanback.preference;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Stand-in for leanback-preference's preference screen, which no registry here serves: it hands
 * its start-screen and start-fragment callbacks to the settings fragment that holds it.
 */
public abstract class LeanbackPreferenceFragmentCompat extends PreferenceFragmentCompat {
    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
