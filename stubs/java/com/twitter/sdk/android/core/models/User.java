// Stand-in for com.twitter.sdk.android.core.models.User (Twitter kit, not served): a Twitter user.
package com.twitter.sdk.android.core.models;

public class User {
    public final long id;
    public final String screenName;
    public final String name;
    public final String profileImageUrl;

    public User(long id, String screenName, String name, String profileImageUrl) {
        this.id = id;
        this.screenName = screenName;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
