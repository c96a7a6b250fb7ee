/*
 * Checks the FAQ screen: the expandable list shows as many questions as the backend's patient/faq
 * returns, a search word narrows it to the one matching question, and the clear button empties the
 * search and restores the full list.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.lanlero.TestBackend;
import com.lanlero.features.patient.dashboardactivity.PatientDashboardActivity;
import com.lanlero.SignedIn;
import com.lanlero.models.faq.FAQQestions;
import com.lanlero.patient.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {

    @Test
    public void theFaqListsTheServersQuestionsAndSearchFiltersThem() {
        SignedIn.withFirebase();
        // The expected count comes from the backend rather than a fixed number, so the test
        // follows the seeded data.
        int questions = SignedIn.server("GET", "patient/faq", null).getAsJsonArray().size();
        PatientDashboardActivity activity = Robolectric.buildActivity(PatientDashboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.dashItemFAQ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = activity.findViewById(R.id.faqsExpandableListView);
        // The adapter is set only after the FAQ request returns, so the test polls for it before
        // counting.
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(questions, list.getExpandableListAdapter().getGroupCount());

        EditText search = activity.findViewById(R.id.searchFAQ);
        search.setText("disconnects");
        // Firing the IME search action applies the filter to the typed word.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertTrue(((FAQQestions) list.getExpandableListAdapter().getGroup(0)).getQuestion().contains("disconnects"));
        View clear = activity.findViewById(R.id.clearSearchButton);
        // The clear button is visible while the field holds text, and clicking it must both empty
        // the field and bring back every question.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(questions, list.getExpandableListAdapter().getGroupCount());
    }
}
