package app.support

/**
 * DevicePresenter's callback for GET patient/Dashboard: DashboardResultCallbackLambda.
 */
typealias StatusCallback = DashboardResultCallbackLambda
