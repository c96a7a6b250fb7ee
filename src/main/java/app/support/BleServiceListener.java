package app.support;

import com.lanlero.bleservice.blewrapper.getfault.FaultInformation;

/** Told of a fault the patch reported. */
public interface BleServiceListener {
    void onFaultReceived(FaultInformation faultInformation);
}
