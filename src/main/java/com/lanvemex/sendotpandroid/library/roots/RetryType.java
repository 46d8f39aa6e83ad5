/*
 * Two resend channels, each carrying a lowercase label that toString returns instead of the
 * constant name.
 */
package com.lanvemex.sendotpandroid.library.roots;

public enum  RetryType {

    VOICE("voice"),
    TEXT("text");

    public final String type;
    RetryType(String oResponse)
    {
        type =oResponse;
    }

    @Override
    public String toString()
    {
            return type;
    }

}
