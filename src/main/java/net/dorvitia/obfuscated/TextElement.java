package net.dorvitia.obfuscated;

import com.facebook.react.uimanager.annotations.ReactProp;

import org.jetbrains.annotations.Nullable;

/** Element with a "text" attribute. */
public final class TextElement extends BaseNode {
    @Nullable private String text;

    @Override
    public boolean isTextNode() {
        // Always true for this type.
        return true;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    @ReactProp(name = "text")
    public final void setText(@Nullable String str) {
        this.text = str;
        // markUpdated runs on every assignment, including null and an unchanged value.
        markUpdated();
    }

    @Override
    public String toString() {
        // A null text prints as "null".
        return getViewClass() + " [text: " + this.text + "]";
    }
}
