/*
 * Stand-in for a QQ Open SDK type (the QQ SDK is not served here), under the package-stripped name
 * the app imports: auth.QQToken is the SDK's app authorisation (QQAuth), the first argument of the
 * two-argument request constructor. The app only passes it on.
 */
package auth;

public class QQToken {
}
