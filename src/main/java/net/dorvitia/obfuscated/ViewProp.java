package net.dorvitia.obfuscated;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

/**
 * A property of a native view that JavaScript sets by name; its type converts the value.
 */
public abstract class ViewProp {
    private final String name;
    private final PropType propType;

    public ViewProp(String name, PropType propType) {
        this.name = name;
        this.propType = propType;
    }

    public String getName() {
        return this.name;
    }

    public PropType getPropType() {
        return this.propType;
    }

    public abstract void applyProp(Dynamic prop, View onView, ConversionContext conversionContext) throws PropSetException;
}
