/*
 * Factory interface producing a result per request, plus a Creator that builds such factories.
 */
package net.dorvitia.obfuscated;

public interface ResultFactory {
  Object create(ResultRequest resultRequest);

  public interface Creator {

    ResultFactory create(Object target, CreateParams createParams,
        CreateContext createContext);
  }
}
