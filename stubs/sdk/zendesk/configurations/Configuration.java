// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
package zendesk.configurations;

/** Configurations travel to the SDK's screens in their intent. */
public interface Configuration extends java.io.Serializable {}
