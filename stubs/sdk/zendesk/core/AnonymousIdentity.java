// Stand-in for the Zendesk Support SDK (not served by any registry): only the members this app calls.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    private final String name;
    private final String email;

    private AnonymousIdentity(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public static class Builder {
        private String name;
        private String email;

        public Builder withNameIdentifier(String value) { name = value; return this; }

        public Builder withEmailIdentifier(String value) { email = value; return this; }

        public Identity build() { return new AnonymousIdentity(name, email); }
    }
}
