/*
 * Binds the settings screen, rooted at a ScrollView. The tree holds a title, a subtitle, a
 * settings LinearLayout, two material switches and several buttons for language, theme, backups,
 * about, website and rating. bind looks up each child in a fixed order and throws missingId's
 * NullPointerException at the first missing id. The binding exposes only the root through getRoot,
 * so a successful bind mainly confirms that every listed view exists with the expected class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class SettingsBinding implements ViewBinding {
    private final ScrollView scrollRoot;

    /**
     * The root arrives twice, first and again as scrollView, and only scrollRoot is what getRoot
     * returns.
     */
    private SettingsBinding(
            ScrollView scrollRoot,
            MaterialTextView titleView,
            MaterialButton languageButton,
            MaterialTextView subtitleView,
            SwitchMaterial secureSwitch,
            LinearLayout settingsLayout,
            ScrollView scrollView,
            MaterialButton themeButton,
            MaterialButton backupsButton,
            SwitchMaterial nightModeSwitch,
            MaterialButton aboutButton,
            MaterialButton websiteButton,
            MaterialButton rateButton
    ) {
        this.scrollRoot = scrollRoot;
    }

    /**
     * Each failing lookup stops the method at once. For example, if settingsThemeButton is
     * missing, the five earlier children and the root cast have already passed, and none of the
     * later buttons or the night-mode switch is checked.
     */
    public static SettingsBinding bind(View view) {
        int id = ViewIds.settingsTitle;
        MaterialTextView titleView = (MaterialTextView) view.findViewById(id);
        if (titleView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsLanguageButton;
        MaterialButton languageButton = (MaterialButton) view.findViewById(id);
        if (languageButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsSubtitle;
        MaterialTextView subtitleView = (MaterialTextView) view.findViewById(id);
        if (subtitleView == null) {
            throw missingId(view, id);
        }
        // This id must hold a SwitchMaterial. A plain switch or another widget here fails the cast
        // with ClassCastException.
        id = ViewIds.settingsSecureSwitch;
        SwitchMaterial secureSwitch = (SwitchMaterial) view.findViewById(id);
        if (secureSwitch == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsLayout;
        LinearLayout settingsLayout = (LinearLayout) view.findViewById(id);
        if (settingsLayout == null) {
            throw missingId(view, id);
        }
        // The root cast sits between the settingsLayout and theme-button lookups. A root that is
        // not a ScrollView throws ClassCastException here, after five children were found.
        ScrollView root = (ScrollView) view;
        id = ViewIds.settingsThemeButton;
        MaterialButton themeButton = (MaterialButton) view.findViewById(id);
        if (themeButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsBackupsButton;
        MaterialButton backupsButton = (MaterialButton) view.findViewById(id);
        if (backupsButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsNightModeSwitch;
        SwitchMaterial nightModeSwitch = (SwitchMaterial) view.findViewById(id);
        if (nightModeSwitch == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsAboutButton;
        MaterialButton aboutButton = (MaterialButton) view.findViewById(id);
        if (aboutButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsWebsiteButton;
        MaterialButton websiteButton = (MaterialButton) view.findViewById(id);
        if (websiteButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.settingsRateButton;
        MaterialButton rateButton = (MaterialButton) view.findViewById(id);
        if (rateButton == null) {
            throw missingId(view, id);
        }
        // root fills both the first slot and the scrollView slot, because the scroll view for this
        // screen is the root view itself.
        return new SettingsBinding(
                root,
                titleView,
                languageButton,
                subtitleView,
                secureSwitch,
                settingsLayout,
                root,
                themeButton,
                backupsButton,
                nightModeSwitch,
                aboutButton,
                websiteButton,
                rateButton
        );
    }

    /**
     * Returns the same ScrollView that was passed to bind.
     */
    @Override
    public ScrollView getRoot() {
        return scrollRoot;
    }

    /**
     * Returns the exception for bind to throw, with the id named as package:type/entry.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
