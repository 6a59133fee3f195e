package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function2;

/**
 * Combines Function2 with Invoker3 through Invoker20, so one implementation satisfies all of them.
 */
public interface CallbackSet extends Function2, Invoker3, Invoker4, Invoker5, Invoker6, Invoker7, Invoker8, Invoker9, Invoker10, Invoker11, Invoker12, Invoker13, Invoker14, Invoker15, Invoker16, Invoker17, Invoker18, Invoker19, Invoker20 {
}
