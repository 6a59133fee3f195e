/*
 * Callback asked whether to intercept a touch on a view for a given Action; Action and its seven
 * abstract subclasses carry no members and serve only as types to tell actions apart.
 */
package net.dorvitia.obfuscated;

import android.view.View;

public interface ViewActionListener {
    boolean onInterceptTouch(View view, Action action);

    abstract class Action {
    }

    abstract class CustomAction extends Action {
    }
    abstract class ExtendedAction extends Action {
    }
    abstract class ComposedAction extends Action {
    }
    abstract class NestedAction extends Action {
    }
    abstract class DeferredAction extends Action {
    }
    abstract class ScopedAction extends Action {
    }
    abstract class BoundAction extends Action {
    }
}
