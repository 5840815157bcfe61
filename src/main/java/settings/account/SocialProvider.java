/*
 * Declares three provider constants, FB, TW and GOOGLE, whose declaration order fixes their
 * ordinals at 0, 1 and 2.
 */
package settings.account;

public enum SocialProvider {
    FB,
    TW,
    GOOGLE
}
