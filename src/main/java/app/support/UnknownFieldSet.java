package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Values read for field numbers a message's type does not declare, by number (protobuf UnknownFieldSet). */
public final class UnknownFieldSet implements UnknownFields {
    private static final UnknownFieldSet DEFAULT = new UnknownFieldSet(Collections.emptyMap());

    public final Map<Integer, List<Object>> fields;

    public UnknownFieldSet(Map<Integer, List<Object>> fields) {
        this.fields = fields;
    }

    /** The set with no fields. */
    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT;
    }

    public static Builder newBuilder(UnknownFieldSet copyFrom) {
        return new Builder().mergeFrom(copyFrom);
    }

    /** Collects fields; values of a number both sets hold are appended to ours. */
    public static final class Builder {
        public final Map<Integer, List<Object>> fields = new TreeMap<>();

        public Builder mergeFrom(UnknownFieldSet other) {
            for (Map.Entry<Integer, List<Object>> entry : other.fields.entrySet()) {
                this.fields.computeIfAbsent(entry.getKey(), number -> new ArrayList<>()).addAll(entry.getValue());
            }
            return this;
        }

        public UnknownFieldSet build() {
            return new UnknownFieldSet(Collections.unmodifiableMap(new TreeMap<>(this.fields)));
        }
    }
}
