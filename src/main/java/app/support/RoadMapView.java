/*
 * View contract notified when a road map load completes, with a flag, a text and the response.
 */
package app.support;

import com.lanlero.models.roadmap.RoadMapResponse;

public interface RoadMapView extends ActivityHost {
    void onRoadMapLoaded(boolean z, String str, RoadMapResponse roadMapResponse);
}
