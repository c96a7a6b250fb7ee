/*
 * Shows the About screen. Its header has a title and a back button, and the profile image is
 * hidden. The app's version name from AppUtils fills a text view.
 */
package com.lanlero.features.patient.about;

import app.support.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlero.patient.R;
import com.lanlero.shared.customviews.textview.ConsensusTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import app.support.AppUtils;
import app.support.AboutBackClickListener;
import app.support.BaseActivity;
import app.support.ViewIds;

public final class AboutActivity extends BaseActivity {

    public HashMap viewCache;

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        this.setupToolbar();
        this.showVersion();
    }

    public final void showVersion() {
        TextView versionView = (TextView) this.findViewCached(ViewIds.txt_version);
        // The version text is read from AppUtils with this activity as the Context.
        versionView.setText(AppUtils.instance.getAppVersionName((Context) this));
    }

    /**
     * Visibility 4 hides the profile image but keeps its space, and 0 shows the back button, whose
     * click is handled by AboutBackClickListener.
     */
    public final void setupToolbar() {
        ((CircleImageView) this.findViewCached(ViewIds.ivUserProfile)).setVisibility(4);
        ConsensusTextView screenTitle = (ConsensusTextView) this.findViewCached(ViewIds.screenTitle);
        String title = this.getString(R.string.item_about);
        screenTitle.setText(title);
        ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setVisibility(0);
        ((AppCompatImageView) this.findViewCached(ViewIds.ivBackButton)).setOnClickListener(new AboutBackClickListener(this));
    }

    /**
     * Lazily creates the cache, then looks each id up once; a null lookup result is not reused and
     * is retried.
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
