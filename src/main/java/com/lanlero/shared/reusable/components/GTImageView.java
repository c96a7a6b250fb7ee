/*
 * Loads an image from a file path, a File or a Uri into this view through Glide, with each request
 * bound to the stored context. Only loadPath and loadUri apply the RequestOptions passed in by the
 * caller. The options built in the constructor sit in the public requestOptions field.
 */
package com.lanlero.shared.reusable.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlero.patient.R;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image view that loads images from files and URIs, with the profile avatar as
 * placeholder and error image.
 */
public class GTImageView extends AppCompatImageView {

    public Context context;
    /**
     * Built once in the constructor. The load methods take their options from their parameter,
     * never from this field.
     */
    public RequestOptions requestOptions;


    public GTImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        requestOptions = new RequestOptions();
        this.context = context;
        requestOptions.placeholder(R.mipmap.profile_avtar);
        requestOptions.error(R.mipmap.profile_avtar);
    }


    public void loadPath(String path, RequestOptions requestOptions) {
        // TextUtils.isEmpty treats null and "" alike, so either leaves the view unchanged.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            loadFile(file);
            if (requestOptions != null) {
                // Calling Glide's into(this) on the same view cancels the request already pending
                // for it, so the later load wins.
                RequestBuilder<Drawable> builder = Glide.with(context).load(file);
                builder.apply(requestOptions);
                builder.into(this);
            } else {
                loadFile(file);
            }
        }
    }


    public void loadUri(Uri uri, RequestOptions requestOptions) {
        // Unlike loadPath, this method checks neither uri nor requestOptions for null before
        // passing them to Glide.
        RequestBuilder<Drawable> builder = Glide.with(context).load(uri);
        builder.apply(requestOptions);
        builder.into(this);
    }

    public void loadFile(File file) {
        // No options are applied, so this request does not use the constructor's placeholder and
        // error images.
        Glide.with(context).load(file).into(this);
    }

}
