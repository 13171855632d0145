// Stand-in for Realm's io.realm.annotations.Required: Realm is a native Android library and cannot
// run on the JVM (see io.realm.Realm). The in-memory stand-in does not check it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Required {
}
