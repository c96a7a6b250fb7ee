/*
 * Shows four exercise tutorial rows, downloads their videos into the tutorial directory and plays
 * a chosen one in PlayerActivity. onCreate sets the layout, starts the presenter, wires the
 * toolbar and rows, then asks for storage permission. A granted storage result shows a loading
 * indicator and starts the presenter's download. The presenter reports back through the
 * VideoDownloadView methods: per-row status re-enables a row, while error, completion and
 * cancellation dismiss a dialog, and the last two also tell the presenter the download finished.
 * Every view is fetched through one lazily built id-to-view cache.
 */
package com.lanlero.features.patient.exercisetutorial;

public final class ExerciseTutorialActivity extends app.support.BaseActivity implements app.support.PermissionManager.Callback, app.support.VideoDownloadView {

    /**
     * Created on the first findCachedViewById call; keys are boxed view ids and values are the
     * found views.
     */
    public java.util.HashMap findViewCache;
    /**
     * Built with this activity, which implements VideoDownloadView, and driven by onCreate,
     * onDestroy, startDownload and the finish callbacks.
     */
    public final app.support.VideoDownloadPresenter presenter = new app.support.DownloadManager(this);

    /**
     * Static entry point that only forwards to playVideo on the given activity.
     */
    public static final void startVideo(ExerciseTutorialActivity activity, android.net.Uri uri) {
        activity.playVideo(uri);
    }

    public final void setupToolbar() {
        android.widget.TextView textView = (com.lanlero.shared.customviews.textview.ConsensusTextView) findCachedViewById(app.support.ViewIds.screenTitle);
        textView.setText(getString(com.lanlero.patient.R.string.title_activity_exercise_tutorial));
        android.widget.ImageView imageView = (de.hdodenhof.circleimageview.CircleImageView) findCachedViewById(app.support.ViewIds.ivUserProfile);
        // INVISIBLE hides the profile image but keeps its space in the toolbar layout.
        imageView.setVisibility(android.view.View.INVISIBLE);
        android.widget.ImageView imageView2 = (androidx.appcompat.widget.AppCompatImageView) findCachedViewById(app.support.ViewIds.ivBackButton);
        imageView2.setVisibility(android.view.View.VISIBLE);
        ((androidx.appcompat.widget.AppCompatImageView) findCachedViewById(app.support.ViewIds.ivBackButton)).setOnClickListener(new app.support.BackButtonClickListener(this));
    }

    public final void setupItemClickListeners() {
        app.support.PhotoUtils photoUtils = app.support.PhotoUtils.INSTANCE;
        // All four rows receive the same tutorial directory path.
        java.lang.String absolutePath = photoUtils.tutorialDir().getAbsolutePath();
        ((android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemSittingLift)).setOnClickListener(new app.support.SittingLiftVideoClickListener(this, absolutePath));
        ((android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemHeelSlide)).setOnClickListener(new app.support.HeelSlideVideoClickListener(this, absolutePath));
        ((android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemLegRaise)).setOnClickListener(new app.support.SitToStandVideoClickListener(this, absolutePath));
        ((android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemKneeToChest)).setOnClickListener(new app.support.VideoClickListener(this, absolutePath));
    }

    public final void playVideo(android.net.Uri uri) {
        // A null uri opens no player and shows the play_video_error_message dialog instead.
        if (uri != null) {
            android.content.Intent intent = new android.content.Intent(this, com.lanlero.shared.player.PlayerActivity.class);
            // The Uri goes in as a Parcelable extra under the key videoUri.
            intent.putExtra("videoUri", uri);
            startActivity(intent);
        } else {
            java.lang.String string = getString(com.lanlero.patient.R.string.play_video_error_message);
            showMessageDialog(this, string, true);
        }
    }

    @Override
    public android.content.Context getAppContext() {
        // Taken from getActivity() rather than from this.
        android.content.Context applicationContext = getActivity().getApplicationContext();
        return applicationContext;
    }

    @Override
    public android.content.Context getActivityContext() {
        return this;
    }

    // Looks up views by id once and caches them.
    public android.view.View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new java.util.HashMap();
        }
        android.view.View view = (android.view.View) this.findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            // A null result is stored too, but get then returns null again, so later calls repeat
            // the lookup.
            view = findViewById(id);
            this.findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // A status of 8 re-enables the item and hides its progress bar.
    @Override
    public void onDownloadStatus(int item, int status) {
        // Both values at -1 mean no status was found, so only an error is logged.
        if (item == -1 && status == -1) {
            getLogger().error("Status", "Can not found download status");
            return;
        }
        // The nested checks map item 1 to sitting lift, 2 to heel slide, 3 to the leg-raise row
        // and 4 to knee-to-chest; any other item, or any status but 8, changes nothing. For item 2
        // with status 8, the heel slide row becomes clickable and enabled and heelSlideProgress is
        // hidden.
        if (item != 1) {
            if (item != 2) {
                if (item != 3) {
                    if (item == 4) {
                        if (status == 8) {
                            android.widget.LinearLayout linearLayout = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemKneeToChest);
                            // Clickable and enabled are both set, so the row takes taps again.
                            linearLayout.setClickable(true);
                            android.widget.LinearLayout linearLayout2 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemKneeToChest);
                            linearLayout2.setEnabled(true);
                            android.widget.ProgressBar progressBar2 = (android.widget.ProgressBar) findCachedViewById(app.support.ViewIds.kneeToChestProgress);
                            progressBar2.setVisibility(android.view.View.INVISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (status == 8) {
                    android.widget.LinearLayout linearLayout3 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemLegRaise);
                    linearLayout3.setClickable(true);
                    android.widget.LinearLayout linearLayout4 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemLegRaise);
                    linearLayout4.setEnabled(true);
                    android.widget.ProgressBar progressBar4 = (android.widget.ProgressBar) findCachedViewById(app.support.ViewIds.sitToStandProgress);
                    progressBar4.setVisibility(android.view.View.INVISIBLE);
                    return;
                }
                return;
            }
            if (status == 8) {
                android.widget.LinearLayout linearLayout5 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemHeelSlide);
                linearLayout5.setClickable(true);
                android.widget.LinearLayout linearLayout6 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemHeelSlide);
                linearLayout6.setEnabled(true);
                android.widget.ProgressBar progressBar6 = (android.widget.ProgressBar) findCachedViewById(app.support.ViewIds.heelSlideProgress);
                progressBar6.setVisibility(android.view.View.INVISIBLE);
                return;
            }
            return;
        }
        if (status == 8) {
            android.widget.LinearLayout linearLayout7 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemSittingLift);
            linearLayout7.setClickable(true);
            android.widget.LinearLayout linearLayout8 = (android.widget.LinearLayout) findCachedViewById(app.support.ViewIds.itemSittingLift);
            linearLayout8.setEnabled(true);
            android.widget.ProgressBar progressBar8 = (android.widget.ProgressBar) findCachedViewById(app.support.ViewIds.sittingLiftProgress);
            progressBar8.setVisibility(android.view.View.INVISIBLE);
        }
    }

    @Override
    public void onDownloadError(java.lang.String message) {
        // Unlike completion and cancellation, an error does not call presenter.onDownloadFinished.
        dismissDialog2();
        showMessageDialog(getActivity(), message, true);
    }

    @Override
    public void onDownloadComplete(boolean success, java.lang.String message) {
        dismissDialog2();
        // The presenter hears that the download finished whether or not it succeeded; a message is
        // shown only on failure.
        this.presenter.onDownloadFinished();
        if (success) {
            return;
        }
        showMessageDialog(getActivity(), message, true);
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before setupToolbar and setupItemClickListeners, because
        // findViewById finds nothing before then.
        setContentView(com.lanlero.patient.R.layout.activity_exercise_tutorial);
        this.presenter.onCreate();
        setupToolbar();
        setupItemClickListeners();
        // Runs last, since a granted permission leads to startDownload and so to the presenter,
        // which has already received onCreate.
        checkStoragePermission();
    }

    @Override
    public void onDestroy() {
        // Presenter teardown happens before the activity's own destruction.
        this.presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionDispatcher, with this activity as the callback target.
        app.support.PermissionManager.PermissionDispatcher.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDownloadCancelled() {
        dismissDialog2();
        this.presenter.onDownloadFinished();
    }

    @Override
    public void onPermissionResult(boolean granted, int requestCode) {
        // The download starts only when the storage permission is granted; a denial or any other
        // request code does nothing.
        if (app.support.PermissionRequester.INSTANCE.getStorageRequestCode() == requestCode && granted) {
            startDownload();
        }
    }

    public final void startDownload() {
        // The loading indicator is shown before the presenter begins downloading.
        showLoading(true);
        this.presenter.downloadVideos();
    }

    public final void checkStoragePermission() {
        // This activity is passed both as the requesting activity and as the callback.
        app.support.PermissionRequester.INSTANCE.requestStoragePermission(this, this);
    }
}
