// Stand-in for Fabric's io.fabric.sdk.android.Kit: Fabric reports to a vendor server. Base of the
// kits handed to Fabric.with (Crashlytics, Answers).
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}
