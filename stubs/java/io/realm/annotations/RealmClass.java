// Stand-in for Realm's io.realm.annotations.RealmClass: Realm is a native Android library and cannot
// run on the JVM (see io.realm.Realm). Kept at run time only as a marker; the stand-in reads no members.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {
}
