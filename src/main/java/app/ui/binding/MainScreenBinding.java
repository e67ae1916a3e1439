/*
 * Binds the main screen, rooted at a CoordinatorLayout. The tree holds an app bar, a confetti
 * view, a header with an icon, a title, a subtitle and an action button, a nested scroll view, a
 * content view, a refresh layout, tabs and a ViewPager2. bind looks up twelve children in a fixed
 * order, casting each one except the content view, and throws missingId's NullPointerException for
 * the first absent id. The public fields give callers the action button, content view, confetti
 * view, refresh layout, scroll view, tabs, title and pager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.draroto.cover.ui.widget.OnlyVerticalSwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.dionsegijn.konfetti.KonfettiView;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class MainScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;
    public final MaterialButton actionButton;
    /**
     * This field is typed as plain View because bind does no cast for this id, so any widget class
     * is accepted there.
     */
    public final View contentView;
    public final KonfettiView confettiView;
    public final OnlyVerticalSwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final TabLayout tabLayout;
    public final MaterialTextView titleView;
    public final ViewPager2 viewPager;

    /**
     * coordinatorLayout receives the same view as rootLayout. appBarLayout, iconView, headerLayout
     * and subtitleView must be found for bind to succeed, but no field exposes them.
     */
    private MainScreenBinding(
            CoordinatorLayout rootLayout,
            AppBarLayout appBarLayout,
            KonfettiView confettiView,
            CoordinatorLayout coordinatorLayout,
            ImageView iconView,
            MaterialButton actionButton,
            ConstraintLayout headerLayout,
            NestedScrollView scrollView,
            View contentView,
            OnlyVerticalSwipeRefreshLayout refreshLayout,
            TabLayout tabLayout,
            MaterialTextView subtitleView,
            MaterialTextView titleView,
            ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;
        this.confettiView = confettiView;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.contentView = contentView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleView = titleView;
        this.viewPager = viewPager;
    }

    public static MainScreenBinding bind(View view) {
        int id = ViewIds.mainAppBar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(id);
        if (appBarLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainConfetti;
        KonfettiView confettiView = (KonfettiView) view.findViewById(id);
        if (confettiView == null) {
            throw missingId(view, id);
        }
        // The root cast happens after the app bar and confetti lookups. A root that is not a
        // CoordinatorLayout fails here with ClassCastException before the icon and any later ids
        // are checked.
        CoordinatorLayout root = (CoordinatorLayout) view;
        id = ViewIds.mainIcon;
        ImageView iconView = (ImageView) view.findViewById(id);
        if (iconView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainActionButton;
        MaterialButton actionButton = (MaterialButton) view.findViewById(id);
        if (actionButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainHeaderLayout;
        ConstraintLayout headerLayout = (ConstraintLayout) view.findViewById(id);
        if (headerLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainScrollView;
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(id);
        if (scrollView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainContentView;
        // There is no cast here, which matches the View-typed contentView field.
        View contentView = view.findViewById(id);
        if (contentView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainRefreshLayout;
        // The cast requires the view under this id to be an OnlyVerticalSwipeRefreshLayout. A view
        // of any other class fails with ClassCastException rather than the missing-id error.
        OnlyVerticalSwipeRefreshLayout refreshLayout = (OnlyVerticalSwipeRefreshLayout) view.findViewById(id);
        if (refreshLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainTabLayout;
        TabLayout tabLayout = (TabLayout) view.findViewById(id);
        if (tabLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainSubtitle;
        MaterialTextView subtitleView = (MaterialTextView) view.findViewById(id);
        if (subtitleView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainTitle;
        MaterialTextView titleView = (MaterialTextView) view.findViewById(id);
        if (titleView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.mainViewPager;
        ViewPager2 viewPager = (ViewPager2) view.findViewById(id);
        if (viewPager == null) {
            throw missingId(view, id);
        }
        // root fills both the rootLayout and coordinatorLayout slots, because the coordinator for
        // this screen is the root view itself.
        return new MainScreenBinding(
                root,
                appBarLayout,
                confettiView,
                root,
                iconView,
                actionButton,
                headerLayout,
                scrollView,
                contentView,
                refreshLayout,
                tabLayout,
                subtitleView,
                titleView,
                viewPager
        );
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Returns the exception for bind to throw. The message names the missing id as
     * package:type/entry.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
