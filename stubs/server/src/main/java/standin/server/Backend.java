package standin.server;

/** Stand-in server: one backend, answering the POSTs below its path prefix. */
public interface Backend {
    /** The path prefix, e.g. "/api/". */
    String prefix();

    /** The answer body for one request. */
    String handle(Request request) throws Exception;
}
