package app.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The values set on a message, by field (protobuf FieldSet); a repeated field holds a List. After
 * makeImmutable every change throws UnsupportedOperationException.
 */
public final class FieldSet<T> {
    private static final FieldSet<Object> EMPTY = new FieldSet<>();

    static {
        EMPTY.makeImmutable();
    }

    public Map<T, Object> fields = new LinkedHashMap<>();
    public boolean immutable;

    public static <T> FieldSet<T> newFieldSet() {
        return new FieldSet<>();
    }

    /** One shared immutable set with no values. */
    @SuppressWarnings("unchecked")
    public static <T> FieldSet<T> emptySet() {
        return (FieldSet<T>) EMPTY;
    }

    public boolean hasField(T field) {
        return this.fields.containsKey(field);
    }

    /** The value, or null when the field is unset. */
    public Object getField(T field) {
        return this.fields.get(field);
    }

    /** A List value is copied, so later changes to either list stay apart. */
    public void setField(T field, Object value) {
        this.fields.put(field, value instanceof List ? new ArrayList<>((List<?>) value) : value);
    }

    public void clearField(T field) {
        this.fields.remove(field);
    }

    @SuppressWarnings("unchecked")
    public void addRepeatedField(T field, Object value) {
        List<Object> list = (List<Object>) this.fields.get(field);
        if (list == null) {
            list = new ArrayList<>();
            this.fields.put(field, list);
        }
        list.add(value);
    }

    /**
     * Repeated values are appended, a message already set is merged with the other's, any other
     * value replaces ours.
     */
    public void mergeFrom(FieldSet<T> other) {
        for (Map.Entry<T, Object> entry : other.fields.entrySet()) {
            Object value = entry.getValue();
            Object existing = this.fields.get(entry.getKey());
            if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    addRepeatedField(entry.getKey(), element);
                }
            } else if (value instanceof Message && existing instanceof Message) {
                this.fields.put(entry.getKey(), ((Message) existing).toBuilder().mergeFrom((Message) value).build());
            } else {
                this.fields.put(entry.getKey(), value);
            }
        }
    }

    public void makeImmutable() {
        if (this.immutable) {
            return;
        }
        for (Map.Entry<T, Object> entry : this.fields.entrySet()) {
            if (entry.getValue() instanceof List) {
                entry.setValue(Collections.unmodifiableList((List<?>) entry.getValue()));
            }
        }
        this.fields = Collections.unmodifiableMap(this.fields);
        this.immutable = true;
    }

    public boolean isImmutable() {
        return this.immutable;
    }

    /** A mutable copy with its own lists. */
    @Override
    public FieldSet<T> clone() {
        FieldSet<T> copy = newFieldSet();
        copy.mergeFrom(this);
        return copy;
    }

    public Map<T, Object> getAllFields() {
        return Collections.unmodifiableMap(this.fields);
    }

    /** True when every message value, single or in a list, is initialized. */
    public boolean isInitialized() {
        for (Object value : this.fields.values()) {
            for (Object element : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
                if (element instanceof Message && !((Message) element).isInitialized()) {
                    return false;
                }
            }
        }
        return true;
    }
}
