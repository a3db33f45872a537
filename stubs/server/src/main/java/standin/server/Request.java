package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: one POST as a backend sees it, its form fields and uploaded files. */
public final class Request {
    /** One uploaded part. */
    public static final class Part {
        public final String field;
        public final String fileName;
        public final byte[] bytes;

        Part(String field, String fileName, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The path below the backend's prefix, e.g. "Post/index" or "post/list". */
    public final String path;
    /** "http://host:port" as the client named this server: the base of upload URLs. */
    public final String origin;
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();

    final StandInServer server;

    Request(StandInServer server, String path, String origin) {
        this.server = server;
        this.path = path;
        this.origin = origin;
    }

    public String field(String name) {
        return fields.get(name);
    }

    public List<Part> files(String field) {
        List<Part> out = new ArrayList<>();
        for (Part p : files) {
            if (p.field.equals(field)) out.add(p);
        }
        return out;
    }
}
