/*
 * Shows a two-page tutorial in a ViewPager2, with a tab strip below it, inside a card whose height
 * is set from the screen size. onCreate inflates the layout, checks each required view in a fixed
 * order and builds the binding from them. It then sizes the card and wires up the pager adapter,
 * the tab mediator and a page-change callback. If a required view is missing, it throws a
 * NullPointerException naming that view's resource.
 */
package com.caltanor.core;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.locator.AppUtils;
import app.locator.CaltanorApplication;
import appcore.TutorialPageCallback;
import appcore.TutorialPagerAdapter;

import caltanor.fgl.com.donadecasa.databinding.TutorialAppActivityBinding;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import caltanor.fgl.com.donadecasa.R;

import app.brand.PreferencesStore;

import kotlin.collections.CollectionsKt;

import tutorial.TutorialPage;

public final class TutorialAppActivity extends AppCompatActivity {
    public TutorialAppActivityBinding bindingTutorial;
    /**
     * The two pages are told apart by their index and name, and this list is handed unchanged to
     * the pager adapter in onCreate.
     */
    public List<TutorialPage> pages = CollectionsKt.listOf(
            new TutorialPage[]{new TutorialPage(0, "tela1"), new TutorialPage(1, "tela2")});
    public static final int startPosition = 0;
    public PreferencesStore db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preferences store is fetched from the application before super.onCreate runs.
        db = CaltanorApplication.getDatabase();
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first missing one is reported below.
        View rootView = getLayoutInflater().inflate(R.layout.tutorial_app_activity, null, false);
        // missingId is advanced just before each lookup. When a lookup returns null, it therefore
        // holds the ID of that view, and the final exception reports it.
        int missingId = R.id.detailTutorialCardView;
        FrameLayout cardView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.detailTutorialCardView);
        if (cardView != null) {
            missingId = R.id.okButton;
            Button okButton = (Button) ViewBindings.findChildViewById(rootView, R.id.okButton);
            if (okButton != null) {
                missingId = R.id.skipButton;
                TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.skipButton);
                if (skipButton != null) {
                    missingId = R.id.tabLayout;
                    TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tabLayout);
                    if (tabs != null) {
                        missingId = R.id.titleTextView;
                        TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
                        if (titleTextView != null) {
                            missingId = R.id.view_pager;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.view_pager);
                            if (viewPager != null) {
                                // The cast requires the layout's root element to be a
                                // ConstraintLayout, or a ClassCastException is thrown.
                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                setContentView((bindingTutorial = new TutorialAppActivityBinding(rootLayout, cardView,
                                        okButton, skipButton, tabs, titleTextView, viewPager)).getRoot());

                                ViewGroup.LayoutParams params =
                                        bindingTutorial.detailTutorialCardView.getLayoutParams();
                                // Takes 30% of the first value returned by getScreenSize and
                                // truncates it to an int, so 1080 gives 324.
                                int newHeight = (int) (((Number) AppUtils.getScreenSize(this).getFirst()).intValue() * 0.3);

                                // The new height is applied only when the card already has layout
                                // params.
                                if (params != null) {
                                    params.height = newHeight;
                                }
                                bindingTutorial.detailTutorialCardView.setLayoutParams(params);

                                // The binding fields follow the constructor order. detailTutorialCardView is
                                // the card, tabLayout the tabs and viewPager the pager.
                                ViewPager2 adapterPager = bindingTutorial.viewPager;
                                // The adapter gets one item per TutorialPage, so the pager has two
                                // pages.
                                TutorialPagerAdapter adapter = new TutorialPagerAdapter(pages);

                                adapterPager.setAdapter(adapter);

                                TabLayout tabLayout = bindingTutorial.tabLayout;
                                ViewPager2 pager = bindingTutorial.viewPager;
                                // The configure lambda sets no text or icon, so the tabs only mark
                                // which page is showing.
                                TabLayoutMediator tabLayoutMediator =
                                        new TabLayoutMediator(tabLayout, pager, (tab, position) -> {});

                                // attach builds one tab per adapter item and keeps the selected
                                // tab and the current page in step. It must run after setAdapter,
                                // or there are no items to mirror.
                                tabLayoutMediator.attach();

                                // Registers the page change callback on the pager.
                                bindingTutorial.viewPager.registerOnPageChangeCallback(new TutorialPageCallback(this));
                                // Returning here skips the missing-view exception below, which is
                                // reached only when a lookup has failed.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the first missing view.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
