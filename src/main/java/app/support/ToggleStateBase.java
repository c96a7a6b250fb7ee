/*
 * FlagStateBase variant that is toggleable, not inverted and on by default; it passes true to the
 * base constructor and attaches the given owner.
 */
package app.support;

public final class ToggleStateBase extends FlagStateBase {

    @Override
    public boolean isToggleable() {
        return true;
    }

    @Override
    public boolean isInverted() {
        return false;
    }

    @Override
    public boolean isDefaultOn() {
        return true;
    }

    public ToggleStateBase(FlagOwner owner) {
        super(true);
        this.setOwner(owner);
    }
}
