/*
 * Handles the outcome of a request started by a WoundImageUploader. With no error, a non-null
 * response is cast to CommonAPIResponse, and its success flag, its message and this callback's
 * request tag go to the uploader's ImageUploadView. With an error, the uploader's retry count
 * decides whether the tag goes back to owner.onStringReady or the failure is reported. The view is
 * reached through a weak reference, so results that arrive after it is gone are dropped. invoke is
 * the Function3 entry point and only delegates to onResult.
 */
package app.support;

import com.lanlero.models.CommonAPIResponse;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApiResponseCallback extends Lambda<Unit> implements Function3<Integer, Object, ErrorMessageParser, Unit> {

    public final String requestTag;
    public final WoundImageUploader owner;

    public final void onResult(int requestCode, Object responseObject, ErrorMessageParser error) {
        if (error == null) {
            if (responseObject != null) {
                CommonAPIResponse response = (CommonAPIResponse) responseObject;
                WeakReference viewRef = WoundImageUploader.getViewCallbackRef(owner);
                ImageUploadView view;
                if (viewRef != null && (view = (ImageUploadView) viewRef.get()) != null) {
                    Boolean success = response.getSuccess();
                    if (success != null) {
                        view.onUploadResult(success, response.getMessage(), requestTag);
                    } else {
                        // A response whose success flag is null throws instead of reaching the
                        // view.
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }

        } else {
            // Counts 0 and 1 lead to a retry. Starting from 0, two failures raise the count to 1
            // and then 2, and the third failure is reported with an empty tag.
            if (WoundImageUploader.getRetryCount(owner) > 1) {
                WeakReference viewRef = WoundImageUploader.getViewCallbackRef(owner);
                ImageUploadView view;
                if (viewRef != null && (view = (ImageUploadView) viewRef.get()) != null) {
                    view.onUploadResult(false, error.getErrorMessage(), "");
                }


            } else {
                owner.onStringReady(requestTag);
                WoundImageUploader uploader = this.owner;
                WoundImageUploader.setRetryCount(uploader, WoundImageUploader.getRetryCount(uploader) + 1);
            }
        }

    }

    @Override
    public Unit invoke(Integer p1, Object p2, ErrorMessageParser p3) {
        this.onResult(p1, p2, p3);
        return Unit.INSTANCE;
    }

    public ApiResponseCallback(WoundImageUploader owner, String requestTag) {
        super(3);
        this.owner = owner;
        this.requestTag = requestTag;
    }
}
