package common;

/**
 * Holds one value for a callback that outlives the call that made it (the resume countdown holds
 * the info page this way).
 */
public final class ValueHolder {
    /**
     * The field is mutable, so the holder can take a new value after it has been handed out.
     */
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
