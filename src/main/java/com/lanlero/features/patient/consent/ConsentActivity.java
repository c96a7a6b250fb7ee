/*
 * Runs a five-page consent flow in a ViewPager that cannot be swiped; each page is a
 * ConsentPageOneFragment numbered 1 to 5. The agreements array records the checked state of each
 * page. The progress bar moves one step on each toggle, and the Next button becomes an enabled
 * "Accept" once page five is checked with no page left unchecked. When the presenter reports
 * success through showErrorMessage, consent is stored and the user moves on to
 * ChangePasswordActivity. The "isFromLogin" extra decides whether the back button is shown,
 * whether the back press works and whether the progress bar is shown. Static accessors let the
 * listener classes read and change this state.
 */
package com.lanlero.features.patient.consent;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlero.features.patient.changepassword.ChangePasswordActivity;
import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;
import com.lanlero.shared.customviews.viewpager.NonSwipeableViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import androidx.fragment.app.FragmentManager;
import app.support.BaseActivity;
import kotlin.collections.ArraysKt;
import app.support.ConsentNextClickListener;
import app.support.ViewIds;
import app.support.ConsentPreviousClickListener;
import app.support.ConsentCloseListener;
import app.support.ConsentPageChangeListener;
import app.support.ConsentPresenter;
import app.support.ErrorMessageView;
import app.support.FragmentListPagerAdapter;
import app.support.ConsentPageOneFragment;
import app.support.ConsentPresenterImpl;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConsentActivity extends BaseActivity implements ErrorMessageView {

    /**
     * Holds no members; it exists only as the static Companion instance.
     */
    public static final ConsentActivity.Companion companion = new ConsentActivity.Companion(null);
    public final String tag = ConsentActivity.class.getSimpleName();
    /**
     * Page numbers 1 to 5 match the 1-based index that updateAgreement takes.
     */
    public final ConsentPageOneFragment screenOne = ConsentPageOneFragment.Companion.newInstance(1);
    public final ConsentPageOneFragment screenTwo = ConsentPageOneFragment.Companion.newInstance(2);
    public final ConsentPageOneFragment screenThree = ConsentPageOneFragment.Companion.newInstance(3);
    public final ConsentPageOneFragment screenFour = ConsentPageOneFragment.Companion.newInstance(4);
    public final ConsentPageOneFragment screenFive = ConsentPageOneFragment.Companion.newInstance(5);
    /**
     * Written only through setCurrentPage and read through currentPageOf; the listener classes
     * hold those calls.
     */
    public int currentPage;
    public HashMap viewCache;
    public boolean isFromLogin;
    /**
     * One entry per page, index 0 for page 1; updateAgreement uses the false entries to decide
     * whether Accept can be enabled.
     */
    public final Boolean[] agreements;
    public final ConsentPresenter presenter;

    public ConsentActivity() {
        // Every page starts unchecked, so Accept stays disabled until all five are set to true.
        this.agreements = new Boolean[]{false, false, false, false, false};
        this.presenter = new ConsentPresenterImpl(this);
    }

    public static final Boolean[] agreementsOf(ConsentActivity activity) {
        return activity.agreements;
    }

    public static final ConsentPresenter presenterOf(ConsentActivity activity) {
        return activity.presenter;
    }

    public static final int currentPageOf(ConsentActivity activity) {
        return activity.currentPage;
    }

    public static final boolean isFromLoginOf(ConsentActivity activity) {
        return activity.isFromLogin;
    }

    public static final void setCurrentPage(ConsentActivity activity, int page) {
        activity.currentPage = page;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_consent);
        // Read before setupToolbar and initViews, since both branch on it.
        this.isFromLogin = this.getIntent().getBooleanExtra("isFromLogin", false);
        this.setupToolbar();
        this.initViews();
    }

    @Override
    public void onStop() {
        // Runs on every stop, not only at destruction, so the presenter is released whenever the
        // screen leaves the foreground.
        this.presenter.onDestroy();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the screen opened from login, the back press is ignored so the user cannot leave
        // consent.
        if(!this.isFromLogin) {
            super.onBackPressed();
        }

    }

    public final void setupToolbar() {
        ConsensusTextView screenTitle = (ConsensusTextView) this.findViewCached(ViewIds.screenTitle);
        String title = this.getString(R.string.title_activity_consent);
        screenTitle.setText(title);
        ((CircleImageView) this.findViewCached(ViewIds.ivUserProfile)).setVisibility(4);
        // From login, the back button gets no click listener and keeps the visibility set in the
        // layout.
        if(!this.isFromLogin) {
            ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setVisibility(0);
            ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setOnClickListener(new ConsentCloseListener(this));
        }

    }

    public final void initViews() {
        this.updateProgressBar();
        this.setupViewPager();
        this.bindNavigationButtons();
    }

    /**
     * From login, the bar gets the custom_progressbar drawable; otherwise it is set to 8,
     * View.GONE, and takes no space.
     */
    public final void updateProgressBar() {
        if(this.isFromLogin) {
            ProgressBar progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            Drawable oldDrawable = progressBar.getProgressDrawable();
            // The bounds are taken before the drawable is replaced, so they can be applied to the
            // new one.
            Rect bounds = oldDrawable.getBounds();
            progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            progressBar.setProgressDrawable(this.getDrawable(R.drawable.custom_progressbar));
            progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            Drawable newDrawable = progressBar.getProgressDrawable();
            // Keep the new drawable at the size of the one it replaces
            newDrawable.setBounds(bounds);
        } else {
            ProgressBar progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            progressBar.setVisibility(8);
        }

    }

    /**
     * The order of addFragment calls sets the page order. Previous starts invisible (4) because
     * page one is shown first.
     */
    public final void setupViewPager() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fragmentManager);
        adapter.addFragment(this.screenOne);
        adapter.addFragment(this.screenTwo);
        adapter.addFragment(this.screenThree);
        adapter.addFragment(this.screenFour);
        adapter.addFragment(this.screenFive);
        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) this.findViewCached(ViewIds.viewPagerConsentScreens);
        viewPager.setAdapter(adapter);
        ((ConsensusTextView) this.findViewCached(ViewIds.textViewPrevious)).setVisibility(4);
        ((NonSwipeableViewPager) this.findViewCached(ViewIds.viewPagerConsentScreens)).addOnPageChangeListener(new ConsentPageChangeListener(this));
    }

    public final void bindNavigationButtons() {
        ((ConsensusTextView) this.findViewCached(ViewIds.textViewNext)).setOnClickListener(new ConsentNextClickListener(this));
        ((ConsensusTextView) this.findViewCached(ViewIds.textViewPrevious)).setOnClickListener(new ConsentPreviousClickListener(this));
    }

    /**
     * index is 1-based, so 1 to 5 map to agreements[0..4], and any other value throws
     * ArrayIndexOutOfBoundsException. Progress moves by one per call whatever the stored value
     * was, so callers must report only real changes. Example: with pages 1 to 4 checked, checking
     * page 5 gives progress +1, no false entries remain, and Next shows "Accept", enabled and
     * white.
     */
    public final void updateAgreement(int index, boolean isChecked) {
        int i = index - 1;
        // A boxed false, used both to store the unchecked state and as the value that
        // ArraysKt.contains compares with equals.
        Boolean unchecked = false;
        if(isChecked) {
            this.agreements[i] = true;
            ProgressBar progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            int newProgress = progressBar.getProgress() + 1;
            progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            progressBar.setProgress(newProgress);
            // Last page checked and nothing left unchecked: allow accepting
            if(i == 4 && !ArraysKt.contains(this.agreements, unchecked)) {
                ConsensusTextView nextView = (ConsensusTextView) this.findViewCached(ViewIds.textViewNext);
                String label = "Accept";
                nextView.setText(label);
                ((ConsensusTextView) this.findViewCached(ViewIds.textViewNext)).setEnabled(true);
                ((ConsensusTextView) this.findViewCached(ViewIds.textViewNext)).setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            }
        } else {
            this.agreements[i] = unchecked;
            ProgressBar progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            int newProgress = progressBar.getProgress() - 1;
            progressBar = (ProgressBar) this.findViewCached(ViewIds.progressBarConsent);
            progressBar.setProgress(newProgress);
            // Only a toggle on page five changes the Next button in this method; it is disabled
            // and turned warm grey while keeping the "Accept" label.
            if(i == 4) {
                ConsensusTextView nextView = (ConsensusTextView) this.findViewCached(ViewIds.textViewNext);
                String label = "Accept";
                nextView.setText(label);
                ((ConsensusTextView) this.findViewCached(ViewIds.textViewNext)).setEnabled(false);
                ((ConsensusTextView) this.findViewCached(ViewIds.textViewNext)).setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
            }
        }

    }

    /**
     * Stores the consent flag before starting the next screen. finish() then removes this screen
     * from the back stack.
     */
    public final void navigateToChangePassword() {
        this.getUserSecurePreferences().setConsentAccepted(Boolean.valueOf(true));
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("isFromLogin", this.isFromLogin);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void showErrorMessage(boolean isSuccess, @org.jetbrains.annotations.Nullable String message) {
        this.dismissDialog2();
        if(isSuccess) {
            this.navigateToChangePassword();
        } else if(message != null) {
            this.showMessageDialog(this, message, true);
        }

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Each id is looked up once and then served from the map; a null lookup result is retried on
     * the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
