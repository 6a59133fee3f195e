// Stand-in for React Native's Arguments (host framework, not served): bridge maps and arrays backed by
// a real HashMap and ArrayList, so payloads can be built and read on the Java side.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new MapValue();
    }

    public static WritableArray createArray() {
        return new ArrayValue();
    }

    private static Dynamic dynamic(Object value) {
        return new Dynamic() {
            @Override
            public ReadableType getType() {
                return ReadableType.of(value);
            }

            @Override
            public Object getValue() {
                return value;
            }
        };
    }

    private static final class MapValue implements WritableMap {
        private final HashMap<String, Object> values = new HashMap<>();

        @Override
        public boolean hasKey(String name) {
            return values.containsKey(name);
        }

        @Override
        public ReadableType getType(String name) {
            return ReadableType.of(values.get(name));
        }

        @Override
        public double getDouble(String name) {
            return ((Number) values.get(name)).doubleValue();
        }

        @Override
        public int getInt(String name) {
            // In this stub, a missing key gives a NullPointerException from the cast null, unlike
            // React Native, which throws NoSuchKeyException.
            return ((Number) values.get(name)).intValue();
        }

        @Override
        public String getString(String name) {
            // In this stub, a missing key returns null, unlike React Native, which throws
            // NoSuchKeyException.
            return (String) values.get(name);
        }

        @Override
        public ReadableArray getArray(String name) {
            return (ReadableArray) values.get(name);
        }

        @Override
        public Dynamic getDynamic(String name) {
            return dynamic(values.get(name));
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            // This stub copies only the top level, so nested maps and arrays stay ReadableMap and
            // ReadableArray objects, unlike React Native, which converts them to HashMap and
            // ArrayList.
            return new HashMap<>(values);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Override
        public void putNull(String key) {
            values.put(key, null);
        }

        @Override
        public void putArray(String key, ReadableArray value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, ReadableMap value) {
            values.put(key, value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    private static final class ArrayValue implements WritableArray {
        private final List<Object> values = new ArrayList<>();

        @Override
        public int size() {
            return values.size();
        }

        @Override
        public ReadableType getType(int index) {
            return ReadableType.of(values.get(index));
        }

        @Override
        public String getString(int index) {
            return (String) values.get(index);
        }

        @Override
        public double getDouble(int index) {
            return ((Number) values.get(index)).doubleValue();
        }

        @Override
        public void pushString(String value) {
            values.add(value);
        }

        @Override
        public void pushDouble(double value) {
            values.add(value);
        }

        @Override
        public void pushBoolean(boolean value) {
            values.add(value);
        }

        @Override
        public void pushNull() {
            values.add(null);
        }

        @Override
        public void pushArray(ReadableArray value) {
            values.add(value);
        }

        @Override
        public void pushMap(ReadableMap value) {
            values.add(value);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }
}
