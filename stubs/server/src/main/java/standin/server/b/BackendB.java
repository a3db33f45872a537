package standin.server.b;

import standin.server.Backend;
import standin.server.Request;

/** Stand-in for backend B (/zk5ei/): answers its app's POSTs from an in-memory store. */
public final class BackendB implements Backend {
    @Override
    public String prefix() {
        return "/zk5ei/";
    }

    @Override
    public String handle(Request request) {
        return null; // no endpoint yet
    }
}
