package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Stand-in for leanback-preference's settings fragment, which no registry here serves: it shows
 * the initial screen, and each screen that is started after it, in a container of its own.
 */
public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {
    private static final int CONTAINER_ID = 0x7f0f0001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(CONTAINER_ID);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    public abstract void onPreferenceStartInitialScreen();

    /**
     * Unlike leanback-preference, this stub puts no screen on the back stack, and
     * startImmersiveFragment reuses the same container rather than a full-screen one.
     */
    public void startPreferenceFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commit();
    }

    public void startImmersiveFragment(Fragment fragment) {
        startPreferenceFragment(fragment);
    }
}
