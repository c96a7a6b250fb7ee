package com.lanlero.shared.reusable.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlero.patient.R;

import java.io.File;

import app.support.Go;
import app.support.lt;
import app.support.yo;

/**
 * Image view that loads images from files and URIs, with the profile avatar as
 * placeholder and error image.
 */
public class GTImageView extends AppCompatImageView {

    public Context context;
    public lt requestOptions;


    public GTImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        requestOptions = new lt();
        this.context = context;
        // Both option calls use the profile avatar, which covers the placeholder and error cases
        // named in the class doc.
        requestOptions.c(R.mipmap.profile_avtar);
        requestOptions.a(R.mipmap.profile_avtar);
    }


    /**
     * A null or empty path loads nothing.
     */
    public void loadPath(String path, lt requestOptions) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            loadFile(file);
            // The parameter shadows the field, so the avatar options set in the constructor apply
            // only when that field is passed in.
            if (requestOptions != null) {
                Go<Drawable> builder = yo.e(context).a(file);
                builder.a(requestOptions);
                builder.a(this);
            } else {
                loadFile(file);
            }
        }
    }


    /**
     * Options come from the parameter, not the field.
     */
    public void loadUri(Uri uri, lt requestOptions) {
        Go<Drawable> builder = yo.e(context).a(uri);
        builder.a(requestOptions);
        builder.a(this);
    }

    /**
     * Loads the file without any request options.
     */
    public void loadFile(File file) {
        yo.e(context).a(file).a(this);
    }

}
