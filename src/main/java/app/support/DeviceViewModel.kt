package app.support

/**
 * The two stored patch names the configure screen activates: the femur patch (deviceName) and the
 * tibia patch paired with it (deviceAddress).
 */
class DeviceViewModel(val deviceName: String, val deviceAddress: String)
