/*
 * Fragment that shows one consent text in a WebView, chosen by a position argument, plus an accept
 * checkbox that is hidden unless the host activity's intent has isFromLogin set.
 * Companion.newInstance stores the position in the arguments bundle. onActivityCreated reads it
 * back, loads the matching string resource and then wires the checkbox listener. Views are looked
 * up through findCachedView, and onDestroyView clears that cache so views from a destroyed layout
 * are not reused.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.lanlero.patient.R;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple [Fragment] subclass.
 */
public final class ConsentPageOneFragment extends BaseFragment {

    /**
     * Consent page number read from the arguments: 1 to 5 each select a text, and any other value
     * loads nothing.
     */
    public int position;

    public static final Companion Companion = new Companion();

    /**
     * True only when the host intent carries isFromLogin=true; when it is false the checkbox is
     * hidden.
     */
    public boolean isFromLogin;

    /**
     * Maps a view id to the View found for it; created lazily on first lookup and cleared when the
     * view is destroyed.
     */
    public HashMap viewCache;

    /**
     * Needs the fragment's view to exist: before that, findCachedView returns null and setting the
     * listener would throw a NullPointerException.
     */
    public final void setupAcceptCheckBox() {

        CheckBox checkBoxAccept = (CheckBox) this.findCachedView(ViewIds.checkBoxAccept);
        checkBoxAccept.setOnCheckedChangeListener(new ConsentCheckListener(this));
    }

    public final void loadConsentHtml(String data) {
        WebView webViewConsent = (WebView) this.findCachedView(ViewIds.webViewConsent);
        // The HTML is passed as a raw UTF-8 string.
        webViewConsent.loadDataWithBaseURL((String)null, data, "text/html", "UTF-8", (String)null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_consent_page_one, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extra defaults to false when absent, so in that case the checkbox is hidden.
        this.isFromLogin = this.getBaseActivity().getIntent().getBooleanExtra("isFromLogin", false);
        if (!this.isFromLogin) {
            CheckBox checkBoxAccept = (CheckBox) this.findCachedView(ViewIds.checkBoxAccept);
            Intrinsics.checkExpressionValueIsNotNull(checkBoxAccept, "checkBoxAccept");
            // 8 is View.GONE, so the hidden checkbox takes no layout space.
            checkBoxAccept.setVisibility(8);
        }

        Bundle arguments = this.getArguments();
        Integer argumentPosition;
        if(arguments != null) {
            // getInt returns 0 when the key is missing, so an unset position matches no case in
            // the switch and no text is loaded.
            argumentPosition = arguments.getInt("position");
        } else {
            argumentPosition = null;
        }

        Integer checkedPosition = argumentPosition;
        if(argumentPosition == null) {
            // A fragment with no arguments bundle ends here with a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        } else {
            int positionValue = ((Number)checkedPosition).intValue();
            this.position = positionValue;
            // Example: newInstance(3) stores position 3, which loads R.string.consent3 into the
            // WebView.
            switch(this.position) {
                case 1:
                    String consentHtml1 = this.getString(R.string.consent1);
                    Intrinsics.checkExpressionValueIsNotNull(consentHtml1, "getString(R.string.consent1)");
                    this.loadConsentHtml(consentHtml1);
                    break;
                case 2:
                    String consentHtml2 = this.getString(R.string.consent2);
                    Intrinsics.checkExpressionValueIsNotNull(consentHtml2, "getString(R.string.consent2)");
                    this.loadConsentHtml(consentHtml2);
                    break;
                case 3:
                    String consentHtml3 = this.getString(R.string.consent3);
                    Intrinsics.checkExpressionValueIsNotNull(consentHtml3, "getString(R.string.consent3)");
                    this.loadConsentHtml(consentHtml3);
                    break;
                case 4:
                    String consentHtml4 = this.getString(R.string.consent4);
                    Intrinsics.checkExpressionValueIsNotNull(consentHtml4, "getString(R.string.consent4)");
                    this.loadConsentHtml(consentHtml4);
                    break;
                case 5:
                    String consentHtml5 = this.getString(R.string.consent5);
                    Intrinsics.checkExpressionValueIsNotNull(consentHtml5, "getString(R.string.consent5)");
                    this.loadConsentHtml(consentHtml5);
            }

            // The listener is attached for every position, even when the checkbox was hidden
            // above.
            this.setupAcceptCheckBox();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view, or finds it under the root view and caches it. With no root view
     * yet it returns null and caches nothing. A null find result is also stored, but get then
     * returns null, so the next lookup searches again.
     */
    public View findCachedView(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(viewId));
        if(view == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the old layout; a recreated view fills the
        // cache again on lookup.
        this._$_clearFindViewByIdCache();
    }

    public static final class Companion {


        /**
         * Stores the position under the same "position" key that onActivityCreated reads.
         */
        public final ConsentPageOneFragment newInstance(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            ConsentPageOneFragment consentPageOneFragment = new ConsentPageOneFragment();
            consentPageOneFragment.setArguments(bundle);
            return consentPageOneFragment;
        }
    }

    /**
     * Static accessor that returns the given fragment's host activity through getBaseActivity.
     */
    public static final BaseActivity getHostActivity(ConsentPageOneFragment fragment) {
        return fragment.getBaseActivity();
    }

    public static final int getPosition(ConsentPageOneFragment fragment) {
        return fragment.position;
    }

}
