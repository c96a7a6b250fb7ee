/*
 * Fetches exercise repetition history for the stored patient and shapes it into week and month
 * pages for a progress chart view. loadGraphData sends a request whose URL carries the duration
 * and patient id, with a callback built on this presenter. prepareGraphData parses and sorts the
 * entries. It then pads copies of the list at the front with placeholder days, so their lengths
 * divide evenly into 7- and 31-entry chunks, and partitions them. Results reach the view only
 * through a weak reference that onDestroy clears, so a released or destroyed view is skipped.
 */
package app.support;

import com.lanlero.core.ConsensusApplication;
import com.lanlero.models.allexercisereps.LstGraphViewModel;
import com.google.common.collect.Lists;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/*
* This class is used for the ExerciseProgress Graph
* */
public final  class GraphPresenter implements ExerciseProgressPresenter {
    public final String tag;
    /**
     * Weak, so the presenter does not keep the view alive. It is set to null by onDestroy, and
     * every delivery checks both the reference and its referent.
     */
    public WeakReference<ExerciseProgressView> viewCallbackRef;
    public final Logger logger;
    /**
     * Chunk lengths used by prepareGraphData: 31 entries per month page and 7 per week page.
     */
    public final  int monthChunkSize;
    public final  int weekChunkSize;
    public final GraphRepository repository;

    public GraphPresenter(ExerciseProgressView viewCallback) {
        this.tag = GraphPresenter.class.getSimpleName();
        this.viewCallbackRef = new WeakReference(viewCallback);
        GraphRepository graphRepository = new GraphRepository(new ApiClient());
        this.repository = graphRepository;
        this.monthChunkSize = 31;
        this.weekChunkSize = 7;
        this.logger = Logger.Companion.getInstance();
    }

    /**
     * Static accessor to the weak view reference; callers get null once onDestroy has run.
     */
    public static final WeakReference getViewCallbackRef(GraphPresenter presenter) {
        return presenter.viewCallbackRef;
    }

    @Override
    public void onDestroy() {
        this.viewCallbackRef = (WeakReference) null;
    }

    @Override
    public void loadGraphData(final int month) {
        // The month argument becomes the duration placed into the request URL, and the callback
        // receives this presenter.
        this.repository.execute(this.buildChartRequest(month), new ExerciseRepetitionsCallback(this));
    }

    @Override
    public void prepareGraphData(ArrayList<LstGraphViewModel> graphViewModels, String surgeryDate) {
        Iterator<LstGraphViewModel> iterator = graphViewModels.iterator();

        while (iterator.hasNext()) {
            LstGraphViewModel model = iterator.next();
            DateFormatUtils dateFormatUtils = DateFormatUtils.INSTANCE;
            // Each entry's date string is parsed into its Date field before the sort below, so the
            // entries handed to the view carry parsed dates.
            model.setDateFormat(dateFormatUtils.parseDate(model.getDate()));
        }

        Collections.sort(graphViewModels, new DateFormatComparator<>());
        // Week and month padding each build a new list from the same sorted input, and
        // graphViewModels itself stays unpadded; for example 10 entries become 14 for weeks (10 %
        // 7 = 3, so 4 are added) and 31 for months.
        ArrayList paddedDataForWeek = this.padToChunks(this.weekChunkSize, graphViewModels);
        ArrayList paddedDataForMonth = this.padToChunks(this.monthChunkSize, graphViewModels);

        // Guava's Lists.partition splits a list into consecutive sublists of the given size;
        // because of the padding, every chunk here is full.
        List weekChunk = Lists.partition(paddedDataForWeek, this.weekChunkSize);
        List monthChunk = Lists.partition(paddedDataForMonth, this.monthChunkSize);

        WeakReference<ExerciseProgressView> callbackRef = this.viewCallbackRef;
        if (callbackRef != null) {
            ExerciseProgressView view = callbackRef.get();
            if (view != null) {
                DateFormatUtils dfu = DateFormatUtils.INSTANCE;
                // The view gets the unpadded list, the week and month chunks, and the parsed
                // surgery date together.
                view.onGraphDataLoaded(graphViewModels, weekChunk, monthChunk, dfu.parseDate(surgeryDate));
            }
        }
    }

    /**
     * The endpoint's URL template receives duration and then patient id, in that order. The
     * endpoint's request code, an empty parameter map and this presenter's tag are also attached.
     */
    public final ApiRequest buildChartRequest(int duration) {
        ApiRequest apiRequest = new ApiRequest(null, 0, null, 0, null, 31, null);
        ConsensusApplication application = ConsensusApplication.Companion.getInstance();
        int patientId = application.getSecurePreferences().getPatientId();
        apiRequest.setMethod(0);
        String urlFormat = ApiEndpoints.AllRehabExerciseRepetitionsEndpoint.instance.getEndpointUrl();

        Object[] formatArgs = new Object[]{duration, patientId};
        String url = String.format(urlFormat, Arrays.copyOf(formatArgs, formatArgs.length));
        apiRequest.setUrl(url);
        ApiEndpoints.AllRehabExerciseRepetitionsEndpoint endpoint = ApiEndpoints.AllRehabExerciseRepetitionsEndpoint.instance;
        apiRequest.setRequestCode(endpoint.getRequestCode());
        apiRequest.setParams(new HashMap());
        String requestTag = this.tag;
        apiRequest.setTag(requestTag);
        return apiRequest;
    }

    /**
     * Returns a new list whose length is a multiple of chunkSize, with placeholder days placed
     * before the existing entries; the input is never modified.
     */
    public final ArrayList<LstGraphViewModel> padToChunks(int chunkSize, ArrayList<LstGraphViewModel> master) {
        try {
            ArrayList mutableList = new ArrayList();
            // An empty list has size 0, which divides evenly, so it is copied without reading a
            // first element.
            boolean shouldPad = master.size() % chunkSize != 0;
            if (shouldPad) {
                int spacesToFill = chunkSize - master.size() % chunkSize;
                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
                Calendar cal = Calendar.getInstance();
                // The first entry's date string, parsed as MM.dd.yyyy, anchors the padding; text
                // in another pattern raises ParseException.
                String firstDate = master.get(0).getDate();
                cal.setTime(sdf.parse(firstDate));
                // Starting one day before the earliest pad works because each createNextDayModel
                // call moves forward a day. With 4 gaps and first date D, the pads are D-4, D-3,
                // D-2 and D-1, ending just before D.
                int daysBack = -(spacesToFill + 1);
                // Field 5 is Calendar.DATE, so the shift is in whole days.
                cal.add(5, daysBack);
                Date initialDate = cal.getTime();
                int index = 1;

                // spacesToFill is between 1 and chunkSize-1 here, so this check always passes and
                // the loop runs exactly spacesToFill times. Each pad's Date becomes the start for
                // the next one.
                if (index <= spacesToFill) {
                    do {
                        String formattedDate = sdf.format(initialDate);
                        LstGraphViewModel datePlusOneDay = this.createNextDayModel(formattedDate);
                        Date nextDay = datePlusOneDay.getDateFormat();
                        mutableList.add(datePlusOneDay);
                        initialDate = nextDay;

                        if (index == spacesToFill) {
                            break;
                        }

                        ++index;
                    } while (true);
                }

                // The real entries follow the pads in their sorted order.
                Iterator iterator = master.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    LstGraphViewModel it = (LstGraphViewModel) element;
                    mutableList.add(it);
                }
            } else {
                mutableList.addAll(master);
            }
            return mutableList;
        } catch (ParseException e) {
            // A ParseException leaves as an unchecked throw, so this method declares no checked
            // exception.
            throw rethrow(e);
        }
    }

    /**
     * Returns a placeholder entry dated one day after the given MM.dd.yyyy string, with both its
     * Date and its string date set. All other fields keep the values of a fresh LstGraphViewModel.
     */
    public final LstGraphViewModel createNextDayModel(String date) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();

        cal.setTime(sdf.parse(date));
        cal.add(5, 1);

        Date datePlusOneDay = cal.getTime();

        LstGraphViewModel model = new LstGraphViewModel();

        model.setDateFormat(datePlusOneDay);

        String formattedDate = sdf.format(datePlusOneDay);
        model.setDate(formattedDate);
        return model;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged; the
        // return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
