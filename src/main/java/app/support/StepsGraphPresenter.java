/*
 * Fetches a patient's rehab step history and prepares it for week and month charts. loadData
 * builds a request for the current patient and hands it to the repository with a callback tied to
 * this presenter. setGraphData then parses and sorts the entries, pads them at the front so their
 * counts divide evenly into 7-day and 31-day pages, splits them and passes everything to the view.
 * The view is held weakly and cleared in onDestroy, so results arriving afterwards are dropped.
 */
package app.support;

import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.allsteps.AllStepsGraphViewModel;
import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class StepsGraphPresenter implements StepsGraphContract {
    public final String tag;
    public final GraphRepository repository;
    /**
     * Not final so onDestroy can clear it; each read checks both the reference and its referent
     * for null.
     */
    public WeakReference<AllStepsRehabView> viewRef;
    public final Logger logger;
    public final int monthChunkSize;
    public final int weekChunkSize;

    /**
     * Static accessor that lets the callback class read the presenter's view reference.
     */
    public static final WeakReference<AllStepsRehabView> getViewRef(StepsGraphPresenter presenter) {
        return presenter.viewRef;
    }

    @Override
    public void loadData() {
        this.repository.fetchSteps(this.buildRequest(), new AllStepsRehabCallback(StepsGraphPresenter.this));
    }

    public final ApiRequest buildRequest() {
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        if (application != null) {
            int patientId = application.getSecurePreferences().getPatientId();
            String endpointUrl = ApiEndpoints.AllRehabStepsEndpoint.instance.getEndpointUrl();
            Object[] formatArgs = new Object[]{patientId};
            // The endpoint is a format string filled with the patient ID taken from secure
            // preferences.
            String url = String.format(endpointUrl, Arrays.copyOf(formatArgs, formatArgs.length));
            ApiRequest request = new ApiRequest(null, 0, null, 0, null, 31, null);
            request.setMethod(0);
            request.setUrl(url);
            request.setRequestCode(ApiEndpoints.AllRehabStepsEndpoint.instance.getRequestCode());
            request.setParams(new HashMap());
            request.setTag(this.tag);
            return request;
        } else {
            // Without an application instance no request can be built, so this throws instead of
            // returning null.
            throw new NullPointerException();
        }
    }

    @Override
    public void onDestroy() {
        this.viewRef = null;
    }

    @Override
    public void setGraphData(ArrayList<AllStepsGraphViewModel> graphViewModels, String exerciseDate) {
        for (AllStepsGraphViewModel it : graphViewModels) {
            // Each entry's date string is parsed into a Date before sorting, and chunkByPeriod
            // relies on the sorted order because it pads backwards from the first entry.
            Date date = DateFormatUtils.Companion.parseDate(it.getDate());
            it.setDateFormat(date);
        }

        CollectionsKt.sortWith(graphViewModels, new AllStepsDateComparator());
        // Week and month padding both start from the same sorted list, so the two results can
        // differ in length and in the padded days.
        final ArrayList<AllStepsGraphViewModel> weekdata = this.chunkByPeriod(this.weekChunkSize, graphViewModels);
        final ArrayList<AllStepsGraphViewModel> monthdata = this.chunkByPeriod(this.monthChunkSize, graphViewModels);
        // Lists.partition splits into consecutive sublists of the given size; after padding every
        // page is full, e.g. 14 padded entries give two pages of 7.
        final List weekChunk = Lists.partition(weekdata, this.weekChunkSize);
        final List monthChunk = Lists.partition(monthdata, this.monthChunkSize);
        WeakReference<AllStepsRehabView> currentViewRef = this.viewRef;
        if (currentViewRef != null) {
            AllStepsRehabView view = currentViewRef.get();
            if (view != null) {
                Date date = DateFormatUtils.Companion.parseDate(exerciseDate);
                view.onDataReady(graphViewModels, weekChunk, monthChunk, date);
            }
        }

    }

    // Pads the front of the list with consecutive empty days so its size becomes a multiple of chunkNumber
    public final ArrayList<AllStepsGraphViewModel> chunkByPeriod(int chunkNumber, ArrayList<AllStepsGraphViewModel> data) {
        try {
            ArrayList<AllStepsGraphViewModel> newdata = new ArrayList<>();
            // An empty list gives remainder 0 and is copied unchanged, so data.get(0) is only
            // reached with at least one entry; a chunkNumber of 0 throws ArithmeticException.
            if (data.size() % chunkNumber != 0) {
                int diff = chunkNumber - data.size() % chunkNumber;
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                String date = data.get(0).getDate();
                Date initialDate = sdf.parse(date);
                cal.setTime(initialDate);
                // Field 5 is Calendar.DATE. Example: 10 entries with chunkNumber 7 give 10 % 7 = 3
                // and diff 4; moving back 5 days from first date D, then adding one day per model,
                // yields D-4, D-3, D-2, D-1 ahead of the originals, 14 in total.
                cal.add(5, -(1 + diff));
                initialDate = cal.getTime();

                for (int count = 1; count <= diff; count++) {
                    String formattedDate = sdf.format(initialDate);
                    AllStepsGraphViewModel append = this.nextDayModel(formattedDate);
                    // Each new model's date feeds the next iteration, so padded days stay
                    // consecutive and end the day before the first real entry.
                    initialDate = append.getDateFormat();
                    newdata.add(append);
                }

                for (AllStepsGraphViewModel it : data) {
                    newdata.add(it);
                }
            } else {
                newdata.addAll(data);
            }

            return newdata;
        } catch (Throwable error) {
            // A ParseException from a date not in MM.dd.yyyy form escapes here unchecked.
            throw sneakyThrow(error);
        }
    }

    /**
     * Builds an empty model for the day after the given date, setting both its Date and its string
     * in the same MM.dd.yyyy form.
     */
    public final AllStepsGraphViewModel nextDayModel(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        Date initialCalendarDate = sdf.parse(dateString);
        cal.setTime(initialCalendarDate);
        cal.add(5, 1);
        Date datePlusOneDay = cal.getTime();
        AllStepsGraphViewModel model = new AllStepsGraphViewModel();
        model.setDateFormat(datePlusOneDay);
        String formattedDate = sdf.format(datePlusOneDay);
        model.setDate(formattedDate);
        return model;
    }

    public StepsGraphPresenter(AllStepsRehabView viewCallBack) {
        this.tag = StepsGraphPresenter.class.getSimpleName();
        this.viewRef = new WeakReference<>(viewCallBack);
        this.logger = Logger.Companion.getInstance();
        // These sizes drive both the padding in chunkByPeriod and the page size in setGraphData.
        this.monthChunkSize = 31;
        this.weekChunkSize = 7;
        this.repository = new GraphRepository(new ApiClient());
    }

    // Rethrows checked exceptions such as ParseException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
