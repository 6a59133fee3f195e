/*
 * Write-only contract for driving a player: boolean switches, float levels, indexed float
 * parameters and a transform matrix.
 */
package net.dorvitia.obfuscated;

public interface PlaybackControl {
   void setLooping(boolean looping);

   void setMuted(boolean muted);

   void setPlaying(boolean playing);

   void setParameter(int index, float value);

   void setVolume(float volume);

   void setRate(float rate);

   void setRepeating(boolean repeating);

   void setTransformMatrix(float[] matrix);
}
