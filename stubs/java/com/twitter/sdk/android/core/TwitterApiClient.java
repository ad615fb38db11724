// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter kit, not served): the REST
// services; without a signed-in user every call fails.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

public class TwitterApiClient {
    private final AccountService accountService = new AccountService();

    public AccountService getAccountService() {
        return accountService;
    }
}
