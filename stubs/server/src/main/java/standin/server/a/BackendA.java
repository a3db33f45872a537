package standin.server.a;

import standin.server.Backend;
import standin.server.Request;

/** Stand-in for backend A (/api/): answers its app's POSTs from an in-memory store. */
public final class BackendA implements Backend {
    @Override
    public String prefix() {
        return "/api/";
    }

    @Override
    public String handle(Request request) {
        return null; // no endpoint yet
    }
}
