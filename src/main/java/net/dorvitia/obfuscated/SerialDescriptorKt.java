/*
 * Links serial descriptors to Kotlin classes for contextual serialization. withContext tags a
 * descriptor with a class, getKClass digs that class back out through wrapper layers, and
 * getSerializerDescriptor uses it to find the contextual serializer registered in a
 * SerializersModule and return that serializer's descriptor.
 */
package net.dorvitia.obfuscated;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.modules.SerializersModule;

public abstract class SerialDescriptorKt {
   /**
    * Recurses through WrappedDescriptor layers to their original until it meets a
    * ContextDescriptor; any other descriptor yields null.
    */
   public static final KClass getKClass(SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(descriptor, "<this>");
      if (descriptor instanceof ContextDescriptor) {
         return ((ContextDescriptor)descriptor).kClass;
      } else {
         return descriptor instanceof WrappedDescriptor ? getKClass(((WrappedDescriptor)descriptor).getOriginal()) : null;
      }
   }

   public static final SerialDescriptor getSerializerDescriptor(SerializersModule registry, SerialDescriptor descriptor) {
      Intrinsics.checkNotNullParameter(registry, "<this>");
      Intrinsics.checkNotNullParameter(descriptor, "descriptor");
      KClass kClass = getKClass(descriptor);
      KSerializer serializer;
      if (kClass != null) {
         serializer = registry.getContextual(kClass, Collections.emptyList());
      } else {
         serializer = null;
      }

      // The result is null either when the descriptor carries no class or when the module has no
      // contextual serializer registered for that class.
      if (serializer != null) {
         descriptor = serializer.getDescriptor();
      } else {
         descriptor = null;
      }

      return descriptor;
   }

   public static final SerialDescriptor withContext(SerialDescriptor descriptor, KClass context) {
      Intrinsics.checkNotNullParameter(descriptor, "<this>");
      Intrinsics.checkNotNullParameter(context, "context");
      return new ContextDescriptor(descriptor, context);
   }
}
