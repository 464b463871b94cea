/*
 * Declares an abstract subclass of PhoneAuthActivity that adds no members.
 */
package app.login2;

public abstract class DefaultPhoneAuthActivity extends PhoneAuthActivity {
}
