/*
 * Stand-in for the Adobe Creative SDK image-editor redirect interface (no registry serves it).
 */
package com.adobe.creativesdk.aviary;

public interface IAdobeAuthRedirectCredentials {
    String getRedirectUri();
}
