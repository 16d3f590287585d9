/*
 * Holds constants shared across the app: three key strings, four request header names, a retry
 * limit of 3, and four extra-name strings.
 */
package app.keys;

public interface AppKeys {
    String tokenKey = "token_key";
    String userIdKey = "userId_key";
    String addressKey = "address_key";

    String accessTokenHeader = "x-tradestudy-access-token";
    String accessKeyIdHeader = "x-tradestudy-access-key-id";
    String clientVersionHeader = "x-tradestudy-client-version";
    String clientDeviceHeader = "x-tradestudy-client-device";

    int retryLimit = 3;

    String courseExtra = "course";
    String urlExtra = "url";
    String courseTypeExtra = "course_type";
    String payExtra = "pay";
}
