/*
 * Adapts a Kotlin one-argument function taking a Boolean to a settable ToggleTarget, and drops
 * calls while no target is set.
 */
package net.dorvitia.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleConsumer implements Function1 {

    public void dispatch(boolean isOn) {
        // Reading the field into a local makes the null check and the call use the same target
        // even if setTarget runs in between.
        ToggleTarget target = this.target;
        if (target != null) {
            target.onToggle(isOn);
        }
    }

    public final void setTarget(ToggleTarget target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        // A non-Boolean argument fails the cast, and a null argument fails unboxing.
        dispatch(((Boolean) value).booleanValue());
        return Unit.INSTANCE;
    }

    private ToggleTarget target;
}
