// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imlib.model;

public class Discussion {
    private final String name;

    public Discussion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
