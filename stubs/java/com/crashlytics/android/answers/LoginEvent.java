// Stand-in for Answers' com.crashlytics.android.answers.LoginEvent (Answers sends events to a vendor
// server).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {

    public LoginEvent putMethod(String loginMethod) {
        return put("method", loginMethod);
    }

    public LoginEvent putSuccess(boolean loginSucceeded) {
        return put("success", loginSucceeded);
    }
}
