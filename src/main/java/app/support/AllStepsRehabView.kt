/*
 * Callbacks a steps screen implements. onResult carries a request's outcome and its
 * AllStepsResult, onDataReady the graph items with their week and month chunks and a date, and
 * showError a message.
 */
package app.support

import com.lanlero.models.allsteps.AllStepsGraphViewModel
import com.lanlero.models.allsteps.AllStepsResult
import java.util.Date

/**
 * The steps screen as StepsGraphPresenter and AllStepsRehabCallback report to it.
 */
interface AllStepsRehabView {
    fun onResult(success: Boolean, errorMessage: String, data: AllStepsResult?)

    fun onDataReady(graphViewModels: ArrayList<AllStepsGraphViewModel>, weekChunk: List<List<AllStepsGraphViewModel>>, monthChunk: List<List<AllStepsGraphViewModel>>, exerciseDate: Date)

    fun showError(message: String)
}
