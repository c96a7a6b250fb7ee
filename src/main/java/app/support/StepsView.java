/*
 * Callbacks for a steps screen: load finished, a success flag with a message, and a list of items
 * with a selected position.
 */
package app.support;

import java.util.ArrayList;

public interface StepsView extends ActivityHost {

   void onLoadComplete();

   void showResult(boolean success, String message);

   void showItems(ArrayList<String> items, int position);

}
