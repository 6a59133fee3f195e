// Stand-in for the status type of expo-updates: the state of an update, as a controller reports it.
package expo.modules.updates.d;

public final class a {
}
