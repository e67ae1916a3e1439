package app.result;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a value together with a flag that is cleared once the value is taken.
 * @param <T> The value
 */
public class OnceValue<T> {
    private final T value;
    private final AtomicBoolean consumed;

    /**
     * The flag starts set and take() clears it. The value is returned on every call, not only the
     * first.
     */
    public OnceValue(final T value) {
        this.value = value;
        this.consumed = new AtomicBoolean(true);
    }

    /**
     * Get the stored value and clear the flag.
     */
    public synchronized T take() {
        consumed.set(false);
        return value;
    }
}
