/*
 * Turns the answer to a photo upload into one onPhotoUploadResult call on the presenter's current
 * view. The presenter and image address are fixed at construction, and the view is looked up only
 * when the answer arrives.
 */
package app.support;

import com.lanlero.models.CommonAPIResponse;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Answer to Patient/Upload/Photo: the view's onPhotoUploadResult gets the outcome, the server's message and
 * the uploaded image's address (stored as the profile photo on success).
 */
public final class UploadImageCallback implements Function3<Integer, Object, ErrorMessageParser, Unit> {
    public final TracPatchPresenter presenter;
    public final String imageUrl;

    public UploadImageCallback(TracPatchPresenter presenter, String imageUrl) {
        this.presenter = presenter;
        this.imageUrl = imageUrl;
    }

    @Override
    public Unit invoke(Integer code, Object response, ErrorMessageParser error) {
        // The view is held weakly, so it may be gone by now; a missing reference and a cleared one
        // both end the call with nothing reported.
        WeakReference<SessionView> ref = presenter.getViewRef();
        SessionView view = ref != null ? ref.get() : null;
        if (view == null) {
            return Unit.INSTANCE;
        }
        // An error outranks any response. A CommonAPIResponse counts as success only when Success
        // is exactly TRUE, so a null Success reports failure. Any other response reports failure
        // with no message.
        if (error != null) {
            view.onPhotoUploadResult(false, error.getErrorMessage(), imageUrl);
        } else if (response instanceof CommonAPIResponse) {
            CommonAPIResponse result = (CommonAPIResponse) response;
            view.onPhotoUploadResult(Boolean.TRUE.equals(result.getSuccess()), result.getMessage(), imageUrl);
        } else {
            view.onPhotoUploadResult(false, null, imageUrl);
        }
        return Unit.INSTANCE;
    }
}
