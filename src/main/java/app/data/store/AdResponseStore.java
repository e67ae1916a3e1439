/*
 * Read access to stored ad responses: the oldest entry (or null) and the count.
 */
package app.data.store;

import androidx.annotation.Nullable;

import com.draroto.core.data.entities.AdResponseEntity;

public interface AdResponseStore {

    @Nullable
    AdResponseEntity getOldest() throws Exception;
    int getCount() throws Exception;
}
