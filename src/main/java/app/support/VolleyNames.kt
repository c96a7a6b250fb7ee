package app.support

/** The network layer's names for Volley's listener type. */
typealias ResponseListener<T> = com.android.volley.Response.Listener<T>
