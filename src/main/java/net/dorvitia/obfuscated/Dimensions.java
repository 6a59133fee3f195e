/*
 * Immutable width and height pair, built through a fluent Builder whose unset values default to
 * zero.
 */
package net.dorvitia.obfuscated;

public final class Dimensions {

  public static final class Builder {
    private long width;
    private long height;

    /**
     * The constructor is package-private, so code outside the package starts from
     * Dimensions.builder().
     */
    Builder() {
      this.width = 0;
      this.height = 0;
    }

    public Builder setWidth(long width) {
      this.width = width;

      return this;
    }

    public Builder setHeight(long height) {
      this.height = height;

      return this;
    }

    /**
     * Each build call makes a new instance from the builder's current values, so one builder can
     * yield several objects.
     */
    public Dimensions build() {
      return new Dimensions(
          this.width,
          this.height);
    }
  }

  private static final Dimensions DEFAULT = new Builder().build();

  public static Builder builder() {
    return new Builder();
  }

  private final long width;
  private final long height;

  Dimensions(long width, long height) {
    this.width = width;
    this.height = height;
  }

  public long getWidth() {
    return width;
  }

  public long getHeight() {
    return height;
  }
}
