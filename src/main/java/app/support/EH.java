package app.support;

public final class EH {
    /**
     * Passes its three arguments straight to the cI constructor.
     */
    public static cI a(_H h, QM qm, NH nh) {
        return new cI(h, qm, nh);
    }
}
