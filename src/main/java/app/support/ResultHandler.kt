/*
 * Logs the outcome of a request and routes it to the presenter's view, if the view reference still
 * yields one. An error or an unsuccessful response shows a failed result, except statusCode 4004,
 * which shows a plain message instead.
 */
package app.support

import com.lanlero.models.CommonAPIResponse

class ResultHandler(val presenter: ResultPresenter):(Int,Any?,ErrorMessageParser?) -> Unit{
    override fun invoke(requestCode:Int,result:Any?,error: ErrorMessageParser?) {
      if (error != null) {
          presenter.viewReference?.get()?.showResult(false,error.getErrorMessage())
          presenter.logger.log(presenter.tag,error.getErrorMessage())
      } else {
          presenter.logger.log(presenter.tag,result.toString())
          val response =result as CommonAPIResponse
          // success must be non-null here, because the !! throws otherwise.
          if (response.success!!) {
              presenter.viewReference?.get()?.showResult(true,response.message)
          }
          else {
              if(response.statusCode==4004)
              presenter.viewReference?.get()?.showMessage(response.message)
              else
                  presenter.viewReference?.get()?.showResult(false,response.message)
          }
      }
    }
}
