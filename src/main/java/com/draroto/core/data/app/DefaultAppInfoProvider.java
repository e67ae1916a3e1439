/*
 * Supplies an AppInfo on request; implementations decide where it comes from.
 */
package com.draroto.core.data.app;

import com.draroto.core.data.entities.AppInfo;

public interface DefaultAppInfoProvider {
    AppInfo getAppInfo();
}
