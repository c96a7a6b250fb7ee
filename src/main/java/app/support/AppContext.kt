package app.support

import androidx.appcompat.app.AppCompatActivity

/** The app's screens' common ancestor under BaseActivity: an AppCompatActivity. */
open class AppContext : AppCompatActivity()
