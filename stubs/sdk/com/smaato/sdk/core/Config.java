// Stand-in for the Smaato SDK core (not served by any registry): only the members this app calls.
package com.smaato.sdk.core;

import com.smaato.sdk.core.log.LogLevel;

/**
 * The settings are only stored; SmaatoSdk.init here applies neither the log level nor HTTPS-only,
 * unlike Smaato's.
 */
public final class Config {
    private final LogLevel logLevel;
    private final boolean httpsOnly;

    private Config(LogLevel logLevel, boolean httpsOnly) {
        this.logLevel = logLevel;
        this.httpsOnly = httpsOnly;
    }

    public static ConfigBuilder builder() { return new ConfigBuilder(); }

    public LogLevel getLogLevel() { return logLevel; }

    public boolean isHttpsOnly() { return httpsOnly; }

    public static final class ConfigBuilder {
        private LogLevel logLevel = LogLevel.INFO;
        private boolean httpsOnly;

        public ConfigBuilder setLogLevel(LogLevel level) { logLevel = level; return this; }

        public ConfigBuilder setHttpsOnly(boolean value) { httpsOnly = value; return this; }

        public Config build() { return new Config(logLevel, httpsOnly); }
    }
}
