// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
package zendesk.configurations;

public interface Configuration {}
