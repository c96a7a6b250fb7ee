package app.support;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanlero.features.patient.exercisetutorial.ExerciseTutorialActivity;
import com.lanlero.patient.R;

import java.io.File;

/**
 * The sitting lift item of the exercise tutorial: plays its video, or says it is not there yet.
 */
public final class SittingLiftVideoClickListener implements View.OnClickListener {
   public final ExerciseTutorialActivity activity;
   public final String baseUrl;

   @Override
   public final void onClick(View it) {
      // Builds "<baseUrl>/1.mp4". The File uses the Uri's string as a path, so exists() holds only
      // when baseUrl is a plain filesystem path.
      Uri fileUri = Uri.parse(this.baseUrl + "/1.mp4");
      File some_file = new File(fileUri.toString());

      if(some_file.exists()) {
         ExerciseTutorialActivity.startVideo(this.activity, fileUri);
      } else {
         // A missing file shows the unavailable message as a long toast instead of opening the
         // player.
         Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.un_available), Toast.LENGTH_LONG).show();
      }

   }

   public SittingLiftVideoClickListener(ExerciseTutorialActivity activity, String baseUrl) {
      this.activity = activity;
      this.baseUrl = baseUrl;
   }
}
