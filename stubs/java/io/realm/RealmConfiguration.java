// Stand-in for Realm's io.realm.RealmConfiguration: Realm is a native Android library and cannot run
// on the JVM (see Realm). Only the name matters here: instances opened with the same name share one
// store. The schema version and the migration flag are accepted and have nothing to act on.
package io.realm;

public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
