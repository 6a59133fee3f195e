/*
 * Immutable holder for a purchase token, created only through a builder that refuses to build
 * without one.
 */
package net.dorvitia.obfuscated;

public final class Purchase {

  public static final class Builder {
    private String purchaseToken;

    /**
     * Private constructors force callers through newBuilder.
     */
    private Builder() {}

    public Purchase build() {
      // Only null is rejected, so an empty token still builds.
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }

      Purchase purchase = new Purchase();
      purchase.purchaseToken = purchaseToken;
      return purchase;
    }

    public Builder setPurchaseToken(String purchaseToken) {
      this.purchaseToken = purchaseToken;
      return this;
    }
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  private Purchase() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  private String purchaseToken;
}
