/*
 * Immutable value type wrapping an encoding name, with equality, hashing and text all based on
 * that name alone.
 */
package net.dorvitia.obfuscated;

public final class Encoding {
  public static Encoding fromName(String name) {
    return new Encoding(name);
  }

  private final String name;

  private Encoding(String name) {
    // Rejects null up front, so equals and hashCode never meet a null name.
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Encoding)) {
      return false;
    }
    return name.equals(((Encoding) o).name);
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Starting from 1, the multiply yields 1000003, then the name's hash is XORed in.
    h *= 1000003;
    h ^= name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Encoding" + "{"
        + "name=\"" + name + "\""
        + "}";
  }
}
