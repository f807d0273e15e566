// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin.GoogleSignIn): a local
// sign-in with no Google server. A result that carries data (the account screen answered) is the
// device's local account (an id generated once and kept in SharedPreferences) with a fresh random
// id token; a result without data (the screen was backed out of) is a cancellation (status 12501,
// SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class GoogleSignIn {
    private static volatile Context appContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Until getClient has run, every result reads as cancelled; Google Sign-In needs no
        // earlier getClient for this.
        if (data == null || appContext == null) return task(null, new ApiException(12501, "sign in cancelled"));
        SharedPreferences prefs = appContext.getSharedPreferences("com.google.signin.local", Context.MODE_PRIVATE);
        String id = prefs.getString("account_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("account_id", id).apply();
        }
        return task(new GoogleSignInAccount(id, UUID.randomUUID().toString()), null);
    }

    static <T> Task<T> task(T result, Exception error) {
        return new Task<T>() {
            @Override
            public boolean isSuccessful() { return error == null; }

            @Override
            public T getResult() { return result; }

            @Override
            public Exception getException() { return error; }
        };
    }
}
