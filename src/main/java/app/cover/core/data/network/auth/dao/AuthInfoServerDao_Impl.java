package app.cover.core.data.network.auth.dao;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of {@link AuthInfoServerDao}, written by hand as the build runs no Room
 * compiler.
 */
public final class AuthInfoServerDao_Impl implements AuthInfoServerDao {

    /**
     * The DAO stores only text and integer columns, so it needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
