package app.support

/**
 * What the patch-id screen asks of its presenter: send the femur and tibia patch names.
 */
interface ScanTrakPatchPresenter {
    fun submit(femurName: String, tibiaName: String)

    fun onDestroy()
}
