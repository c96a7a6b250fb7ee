/*
 * Sends the patient's consent through the repository and reports the outcome to the screen as a
 * success flag plus a message. The request is handed to a ConsentResultCallback, which turns the
 * error or response into onResult, which in turn reaches the view only while it is still held.
 */
package app.support;

import com.lanlero.models.CommonAPIResponse;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Posts the patient's consent (Patient/PatientConsent) and tells the screen whether it was stored.
 */
public final class ConsentPresenterImpl implements ConsentPresenter {
    private final String tag = ConsentPresenterImpl.class.getSimpleName();
    /**
     * Weak, so a pending request does not keep the screen alive; onDestroy also sets it to null.
     */
    private WeakReference<ErrorMessageView> viewRef;
    private final GraphRepository repository = new GraphRepository(new ApiClient());

    public ConsentPresenterImpl(ErrorMessageView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void submitConsent(int patientId) {
        ApiRequest request = new ApiRequest();
        request.setMethod(1);
        // The patient id is inserted into the endpoint's URL template with String.format.
        request.setUrl(String.format(ApiEndpoints.PatientConsentEndpoint.instance.getEndpointUrl(), patientId));
        request.setRequestCode(ApiEndpoints.PatientConsentEndpoint.instance.getRequestCode());
        request.setTag(tag);
        // The callback holds this presenter strongly until the answer arrives.
        repository.execute(request, new ConsentResultCallback(this));
    }

    @Override
    public void onDestroy() {
        viewRef = null;
    }

    final void onResult(boolean success, String message) {
        // After onDestroy, or once the view has been collected, the result is dropped silently.
        ErrorMessageView view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.showErrorMessage(success, message);
        }
    }

    /** The server's answer to the consent post: status 2000 is success, anything else its message. */
    static final class ConsentResultCallback extends Lambda implements Function3 {
        private final ConsentPresenterImpl presenter;

        ConsentResultCallback(ConsentPresenterImpl presenter) {
            // Declares the lambda's arity of three: request code, response and error.
            super(3);
            this.presenter = presenter;
        }

        @Override
        public Object invoke(Object code, Object response, Object error) {
            // An error wins over any response.
            if (error != null) {
                presenter.onResult(false, ((ErrorMessageParser) error).getErrorMessage());
            } else if (response instanceof CommonAPIResponse) {
                CommonAPIResponse result = (CommonAPIResponse) response;
                Integer statusCode = result.getStatusCode();
                // A missing status code counts as failure; for example, 2000 gives true and 4001
                // gives false, each with the server's message.
                presenter.onResult(statusCode != null && statusCode == 2000, result.getMessage());
            } else {
                // Any other kind of response is reported as a failure with a null message.
                presenter.onResult(false, null);
            }
            return Unit.INSTANCE;
        }
    }
}
