// Stand-in for Realm's io.realm.annotations.Ignore: Realm is a native Android library and cannot
// run on the JVM (see io.realm.Realm). Kept at run time so copyToRealm leaves these fields out, as
// Realm does.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
