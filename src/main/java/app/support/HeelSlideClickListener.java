/*
 * Click handler that makes any tap on its view act like the back button by calling the heel slide
 * activity's onBackPressed.
 */
package app.support;

import android.view.View;

import com.lanlero.features.commonfeatures.heelslideexercise.HeelSlideActivity;

public final class HeelSlideClickListener implements View.OnClickListener {
    public final HeelSlideActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public HeelSlideClickListener(HeelSlideActivity activity) {
        this.activity = activity;
    }
}
