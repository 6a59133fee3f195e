/*
 * Converts values by runtime type for the React Native bridge, passing containers and special
 * types to ValueConverterHelpers and creating new bridge arrays and maps through a
 * ContainerProvider. convertDeep and convertShallow walk the same ordered chain of instanceof
 * checks. They differ in two ways: convertDeep returns int, float, double, boolean and long arrays
 * unchanged and can send maps and collections to native helpers, while convertShallow hands those
 * arrays to helpers and always uses the provider. convertDeepWithDefaults fills omitted arguments
 * from a bit mask before calling convertDeep.
 */
package net.dorvitia.obfuscated;

import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import expo.modules.kotlin.types.folly.FollyDynamicExtensionConverter;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ValueConverter {
   /**
    * Shared stateless instance; the constructor is private.
    */
   public static final ValueConverter INSTANCE = new ValueConverter();

   private ValueConverter() {
   }

   // Applies the default arguments selected by the bit mask.
   public static Object convertDeepWithDefaults(ValueConverter converter, Object value, ValueConverter.ContainerProvider containerProvider, boolean useNativeCollections, int mask, Object marker) {
      // Bit 2 means containerProvider was omitted, so the default provider replaces whatever was
      // passed. Example: mask 6 overrides both arguments, while mask 0 keeps both caller values.
      if ((mask & 2) != 0) {
         containerProvider = ValueConverter.DefaultContainerProvider.INSTANCE;
      }

      // Bit 4 means useNativeCollections was omitted, so it becomes false.
      if ((mask & 4) != 0) {
         useNativeCollections = false;
      }

      return converter.convertDeep(value, containerProvider, useNativeCollections);
   }

   /**
    * The first matching type check wins, so a value that is both an Enum and a MarkerInterface
    * goes through convertEnum. Null and Unit both become null.
    */
   public final Object convertDeep(Object value, ValueConverter.ContainerProvider containerProvider, boolean useNativeCollections) {
      // A null containerProvider throws immediately, even when value itself would convert to null.
      Intrinsics.checkNotNullParameter(containerProvider, "containerProvider");
      Object result;
      if (value != null && !(value instanceof Unit)) {
         if (value instanceof Bundle) {
            return ValueConverterHelpers.convertBundle((Bundle)value, containerProvider);
         }

         if (value instanceof Object[]) {
            return ValueConverterHelpers.convertObjectArray((Object[])value, containerProvider);
         }

         // Primitive numeric and boolean arrays pass through untouched on this path;
         // convertShallow instead hands each to a helper.
         if (value instanceof int[]) {
            return value;
         }

         if (value instanceof float[]) {
            return value;
         }

         if (value instanceof double[]) {
            return value;
         }

         if (value instanceof boolean[]) {
            return value;
         }

         if (value instanceof long[]) {
            return value;
         }

         // Byte arrays go to the folly dynamic extension converter, and its put result is returned
         // in place of the bytes.
         if (value instanceof byte[]) {
            return FollyDynamicExtensionConverter.INSTANCE.put(value);
         }

         if (value instanceof Map) {
            // With useNativeCollections, maps skip the container provider entirely and go to the
            // native conversion helper.
            if (useNativeCollections) {
               return ValueConverterHelpers.convertMapToNative((Map)value);
            }

            return ValueConverterHelpers.convertMap((Map)value, containerProvider);
         }

         if (value instanceof Enum) {
            return ValueConverterHelpers.convertEnum((Enum)value);
         }

         if (value instanceof MarkerInterface) {
            return ValueConverterHelpers.convertMarker((MarkerInterface)value, containerProvider);
         }

         // java.net.URI, java.net.URL and android.net.Uri are distinct types, each with its own
         // helper.
         if (value instanceof URI) {
            return ValueConverterHelpers.convertJavaUri((URI)value);
         }

         if (value instanceof URL) {
            return ValueConverterHelpers.convertUrl((URL)value);
         }

         if (value instanceof Uri) {
            return ValueConverterHelpers.convertAndroidUri((Uri)value);
         }

         if (value instanceof File) {
            return ValueConverterHelpers.convertFile((File)value);
         }

         if (value instanceof Pair) {
            return ValueConverterHelpers.convertPair((Pair)value, containerProvider);
         }

         // Longs are widened to Double; magnitudes above 2^53 round, e.g. 9007199254740993L
         // becomes 9007199254740992.0.
         if (value instanceof Long) {
            return Double.valueOf((double)(Long)value);
         }

         if (value instanceof DurationValue) {
            // A DurationValue is expressed as a double count of seconds from its raw value.
            return DurationValue.toDouble(((DurationValue)value).getRawValue(), DurationUnitType.SECONDS);
         }

         // Types that know their own conversion supply it through convert().
         if (value instanceof ConvertibleValue) {
            return ((ConvertibleValue)value).convert();
         }

         // Anything unmatched, such as a String or Integer, is returned as is unless it is a
         // Collection.
         result = value;
         if (value instanceof Collection) {
            // Collections follow the same native-or-provider split as maps.
            if (useNativeCollections) {
               result = ValueConverterHelpers.convertCollectionToNative((Collection)value);
            } else {
               result = ValueConverterHelpers.convertCollection((Collection)value, containerProvider);
            }
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Same dispatch as convertDeep but with no native-collection option: int, long, float, double
    * and boolean arrays go through helpers, and maps and collections always use the container
    * provider.
    */
   public final Object convertShallow(Object value, ValueConverter.ContainerProvider containerProvider) {
      Intrinsics.checkNotNullParameter(containerProvider, "containerProvider");
      Object result;
      if (value != null && !(value instanceof Unit)) {
         if (value instanceof Bundle) {
            return ValueConverterHelpers.convertBundle((Bundle)value, containerProvider);
         }

         if (value instanceof Object[]) {
            return ValueConverterHelpers.convertObjectArray((Object[])value, containerProvider);
         }

         // Each of these primitive array types goes to a type-specific helper together with the
         // provider, rather than being returned unchanged as in convertDeep.
         if (value instanceof int[]) {
            return ValueConverterHelpers.convertIntArray((int[])value, containerProvider);
         }

         if (value instanceof long[]) {
            return ValueConverterHelpers.convertLongArray((long[])value, containerProvider);
         }

         if (value instanceof float[]) {
            return ValueConverterHelpers.convertFloatArray((float[])value, containerProvider);
         }

         if (value instanceof double[]) {
            return ValueConverterHelpers.convertDoubleArray((double[])value, containerProvider);
         }

         if (value instanceof boolean[]) {
            return ValueConverterHelpers.convertBooleanArray((boolean[])value, containerProvider);
         }

         if (value instanceof byte[]) {
            return FollyDynamicExtensionConverter.INSTANCE.put(value);
         }

         // Maps always take the provider path here.
         if (value instanceof Map) {
            return ValueConverterHelpers.convertMap((Map)value, containerProvider);
         }

         if (value instanceof Enum) {
            return ValueConverterHelpers.convertEnum((Enum)value);
         }

         if (value instanceof MarkerInterface) {
            return ValueConverterHelpers.convertMarker((MarkerInterface)value, containerProvider);
         }

         if (value instanceof URI) {
            return ValueConverterHelpers.convertJavaUri((URI)value);
         }

         if (value instanceof URL) {
            return ValueConverterHelpers.convertUrl((URL)value);
         }

         if (value instanceof Uri) {
            return ValueConverterHelpers.convertAndroidUri((Uri)value);
         }

         if (value instanceof File) {
            return ValueConverterHelpers.convertFile((File)value);
         }

         if (value instanceof Pair) {
            return ValueConverterHelpers.convertPair((Pair)value, containerProvider);
         }

         if (value instanceof Long) {
            return Double.valueOf((double)(Long)value);
         }

         if (value instanceof DurationValue) {
            return DurationValue.toDouble(((DurationValue)value).getRawValue(), DurationUnitType.SECONDS);
         }

         if (value instanceof ConvertibleValue) {
            return ((ConvertibleValue)value).convert();
         }

         result = value;
         // Collections always take the provider path; anything else unmatched falls through and
         // returns unchanged.
         if (value instanceof Collection) {
            return ValueConverterHelpers.convertCollection((Collection)value, containerProvider);
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Default ContainerProvider backed by React Native's Arguments factory methods.
    */
   public static final class DefaultContainerProvider implements ValueConverter.ContainerProvider {
      public static final ValueConverter.DefaultContainerProvider INSTANCE = new ValueConverter.DefaultContainerProvider();

      private DefaultContainerProvider() {
      }

      @Override
      public WritableArray newArray() {
         WritableArray array = Arguments.createArray();
         // Kotlin non-null assertion on a platform call; a null result would throw with the given
         // expression text.
         Intrinsics.checkNotNullExpressionValue(array, "createArray(...)");
         return array;
      }

      @Override
      public WritableMap newMap() {
         WritableMap map = Arguments.createMap();
         Intrinsics.checkNotNullExpressionValue(map, "createMap(...)");
         return map;
      }
   }

   /**
    * Factory for empty bridge arrays and maps, letting callers choose how output containers are
    * created.
    */
   public interface ContainerProvider {
      WritableArray newArray();

      WritableMap newMap();
   }
}
