/*
 * Passes the outcome of a road-map request to the presenter's view through onRoadMapLoaded. The
 * road map itself is handed over only when the result is a successful RoadMapResponse. An error,
 * or a response that is not successful, reports failure with no data.
 */
package app.support

import com.lanlero.models.CommonAPIResponse
import com.lanlero.models.roadmap.RoadMapResponse

class RoadMapResultHandler(val presenter: RoadMapPresenter):(Int,Any?,ErrorMessageParser?) -> Unit {
    override fun invoke(requestCode: Int, result: Any?, error: ErrorMessageParser?) {
        if (error != null)
            presenter.viewReference?.get()?.onRoadMapLoaded(false,error.getErrorMessage(),null)
        else {
            try {
                val response =result as RoadMapResponse
                if (response.isSuccess)
                presenter.viewReference?.get()?.onRoadMapLoaded(true,response.message,response)
                else presenter.viewReference?.get()?.onRoadMapLoaded(false,response.message,null)
            }
            catch (ex:ClassCastException){
                presenter.logger.log(presenter.tag,ex.localizedMessage)
                val commonAPIResponse =result as CommonAPIResponse
                if(commonAPIResponse.success == true)
                    presenter.viewReference?.get()?.onRoadMapLoaded(true,commonAPIResponse.message,null)
                            ?: presenter.viewReference?.get()?.onRoadMapLoaded(false,commonAPIResponse.message,null)
                else
                    presenter.viewReference?.get()?.onRoadMapLoaded(false,commonAPIResponse.message,null)
            }

        }
    }
}
