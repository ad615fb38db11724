// Stand-in for com.twitter.sdk.android.core.services.AccountService (Twitter kit, not served): the
// account calls. Nobody is signed in, so each call fails with "not signed in".
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    /**
     * Unlike the kit, where this is a Retrofit interface method that sends the three flags as
     * query parameters to GET account/verify_credentials, this stub ignores the flags and never
     * reaches the network.
     */
    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
        return new NotSignedInCall<User>();
    }

    /** A call that fails at once because no user is signed in. */
    static class NotSignedInCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException(new TwitterException("No user is signed in to Twitter"));
        }

        /**
         * Reports the failure at once on the caller's thread, where Retrofit calls back later on
         * the main thread. Retrofit also throws when a call is run a second time, and neither this
         * method nor execute does.
         */
        @Override
        public void enqueue(Callback<T> callback) {
            executed = true;
            callback.onFailure(this, new TwitterException("No user is signed in to Twitter"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new NotSignedInCall<T>();
        }

        @Override
        public Request request() {
            // A fixed request that carries none of the flags as query parameters.
            return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
