/*
 * Abstract ViewGroup base whose setStateWrapper accepts a nullable wrapper and, being final,
 * cannot be overridden by subclasses.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

public abstract class StateViewGroup extends ViewGroup {

  public StateViewGroup(Context context) {
    super(context);
  }

  // Intentionally a no-op.
  public final void setStateWrapper(@Nullable StateWrapper stateWrapper) {
  }
}
