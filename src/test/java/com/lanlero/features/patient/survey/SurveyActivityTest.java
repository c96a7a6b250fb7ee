/*
 * Opens SurveyActivity with a key_survey type, as the survey list does. It answers each ViewPager
 * page by clicking an option box and Next, draining the main looper between pages. It then reads
 * the last Patient/PatientSurvey post from the stub backend. QuestionAnswers arrives as a JSON
 * string inside the body and is parsed here into a map from 1-based question number to answer. The
 * tests cover a survey submitted with a gap, survey types 1, 2 and 3, a changed answer, and how a
 * chosen option is drawn.
 */
package com.lanlero.features.patient.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlero.Dialogs;
import com.lanlero.SignedIn;
import com.lanlero.TestBackend;
import com.lanlero.patient.R;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void theOxfordAnswersArePostedForThePatientOnceAllAreGiven() {
        SignedIn.overApi();
        BackendServer server = TestBackend.start();
        // as SurveyListFragment opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("key_survey", 4);
        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPagerConsentScreens)).getAdapter();
        // Survey type 4 has 12 pages.
        assertEquals(12, pages.getCount());
        int before = server.posted("Patient/PatientSurvey").size();

        for (int i = 0; i < 12; i++) {
            // Page index 4 is skipped; pages count from 0 and questions from 1, so question 5 is
            // left unanswered.
            if (i != 4) pages.getItem(i).requireView().findViewById(R.id.ans_chkbx2).performClick();
            screen.findViewById(R.id.textViewNext).performClick();
            // Draining the looper lets the page change, and any dialog it raises, happen before
            // the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The incomplete message ends with the number of the missing question, "5".
        assertTrue(Dialogs.latestShows(screen.getString(R.string.incomplete_message) + "5"));
        // Nothing is posted while an answer is missing.
        assertEquals(before, server.posted("Patient/PatientSurvey").size());

        pages.getItem(4).requireView().findViewById(R.id.ans_chkbx2).performClick();
        // With the gap filled, Next on the last page now submits.
        screen.findViewById(R.id.textViewNext).performClick();
        TestBackend.waitFor(() -> server.posted("Patient/PatientSurvey").size() > before);
        List<JsonObject> posted = server.posted("Patient/PatientSurvey");
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals("101", sent.get("PatientID").getAsString());
        assertEquals("4", sent.get("SurveyTypeID").getAsString());
        // QuestionAnswers is a JSON object encoded as a string, so it is parsed a second time.
        JsonObject answers = JsonParser.parseString(sent.get("QuestionAnswers").getAsString()).getAsJsonObject();
        assertEquals(12, answers.size());
        // Keys are question numbers as strings, "1" to "12".
        assertTrue(answers.has("1") && answers.has("5") && answers.has("12"));
        TestBackend.waitFor(() -> Dialogs.latestShows("Survey submitted successfully."));
    }

    /** Opens survey type as SurveyListFragment does, picks the second option on every page and submits. */
    private static JsonObject answerAll(int type, int count, Consumer<FragmentPagerAdapter> beforeSubmit) {
        SignedIn.overApi();
        BackendServer server = TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("key_survey", type);
        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPagerConsentScreens)).getAdapter();
        assertEquals(count, pages.getCount());
        int before = server.posted("Patient/PatientSurvey").size();
        for (int i = 0; i < count; i++) {
            pages.getItem(i).requireView().findViewById(R.id.ans_chkbx2).performClick();
            if (i == count - 1) beforeSubmit.accept(pages);
            screen.findViewById(R.id.textViewNext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestBackend.waitFor(() -> server.posted("Patient/PatientSurvey").size() > before);
        List<JsonObject> posted = server.posted("Patient/PatientSurvey");
        JsonObject sent = posted.get(posted.size() - 1);
        assertEquals(String.valueOf(type), sent.get("SurveyTypeID").getAsString());
        JsonObject answers = JsonParser.parseString(sent.get("QuestionAnswers").getAsString()).getAsJsonObject();
        assertEquals(count, answers.size());
        return answers;
    }

    @Test
    public void globalHealthAnswersIncludeTheRatingPage() {
        JsonObject answers = answerAll(1, 10, pages -> { });
        // On type 1, the second option of question 1 is sent as "4".
        assertEquals("4", answers.get("1").getAsString());
        // the seventh question is the 0-10 rating, whose second box is 9
        assertEquals("9", answers.get("7").getAsString());
    }

    @Test
    public void aChangedKoosAnswerReplacesTheFirstAndStillCountsOnce() {
        // on the last page, the patient goes back to the first answer and picks the first option instead
        JsonObject answers = answerAll(2, 7, pages -> pages.getItem(0).requireView().findViewById(R.id.ans_chkbx1).performClick());
        // Picking the first option replaces the earlier "4" with "5", and answerAll's size check
        // shows question 1 still holds one entry among 7.
        assertEquals("5", answers.get("1").getAsString());
        assertEquals("4", answers.get("7").getAsString());
    }

    @Test
    public void womacAnswersArePostedForAllThirtyThreeQuestions() {
        JsonObject answers = answerAll(3, 33, pages -> { });
        // All 33 entries are present; the last holds "4" for the second option.
        assertEquals("4", answers.get("33").getAsString());
    }

    @Test
    public void aChosenAnswerShowsItsWhiteLabelOnTheTintedFill() {
        SignedIn.overApi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("key_survey", 1);
        SurveyActivity screen = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        View page = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPagerConsentScreens)).getAdapter())
                .getItem(0).requireView();
        page.findViewById(R.id.ans_chkbx2).performClick();
        // The chosen option's background must be a GradientDrawable with a color filter and a
        // fully opaque fill (alpha 255); its label text must be white.
        GradientDrawable chosen = (GradientDrawable) page.findViewById(R.id.rel2).getBackground();
        assertNotNull(chosen.getColorFilter());
        assertEquals(255, Color.alpha(chosen.getColor().getDefaultColor()));
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.txt_option2)).getCurrentTextColor());
    }
}
