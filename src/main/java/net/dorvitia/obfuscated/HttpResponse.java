package net.dorvitia.obfuscated;

/** Status and body of one HTTP exchange; -1 and a null body when no answer came. */
public final class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
