// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private volatile boolean initialized;

    public void init(Zendesk zendesk) { initialized = zendesk.isInitialized(); }

    public boolean isInitialized() { return initialized; }
}
