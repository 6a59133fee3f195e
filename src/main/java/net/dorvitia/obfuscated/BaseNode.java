package net.dorvitia.obfuscated;

/**
 * A node of the UI framework's shadow tree.
 */
public abstract class BaseNode {
    private boolean updated;

    /**
     * Whether the node holds text only; such a node has no view of its own.
     */
    public boolean isTextNode() {
        return false;
    }

    /**
     * Marks the node as changed, so that the next layout pass takes it up.
     */
    public void markUpdated() {
        this.updated = true;
    }

    /**
     * The name of the node's class, as it shows in descriptions of the tree.
     */
    public String getViewClass() {
        return getClass().getSimpleName();
    }
}
