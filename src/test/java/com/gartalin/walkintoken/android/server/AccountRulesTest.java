/*
 * Calls the app's ApiService directly, with no screens involved, to check how the stub backend
 * treats accounts. The call helper turns whichever callback fires into a single value: the parsed
 * model, the string "token invalid", or "error code: message". This lets assertions compare plain
 * types or strings.
 */
package com.gartalin.walkintoken.android.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.gartalin.walkintoken.android.TestSupport;
import com.gartalin.walkintoken.android.network.ApiCallBack;
import com.gartalin.walkintoken.android.ui.base.MetaData;
import com.gartalin.walkintoken.android.ui.home.responsemodel.ConfigResponseModel;
import com.gartalin.walkintoken.android.ui.login_signup.responsemodel.SignupResponseModel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account rules of the backend the app rests on: a taken email is refused, logout ends the token. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void aTakenEmailIsRefusedAndLogoutEndsTheToken() {
        Bundle signUp = new Bundle();
        signUp.putString("name", "Second Walker");
        signUp.putString("email", TestSupport.WALKER_EMAIL);
        signUp.putString("password", "Walker999");
        // Signing up with an email that already exists fails with 422 and the server's message.
        assertEquals("error 422: The email has already been taken.", call(1001, signUp, SignupResponseModel.class));

        TestSupport.signIn(TestSupport.WALKER_EMAIL, TestSupport.WALKER_PASSWORD);
        // After sign-in, the ConfigResponseModel request succeeds.
        assertTrue(call(1023, new Bundle(), ConfigResponseModel.class) instanceof ConfigResponseModel);
        assertTrue(call(1014, new Bundle(), MetaData.class) instanceof MetaData);
        // Once the MetaData request has run, the same config request is answered through
        // onTokenInvalid.
        assertEquals("token invalid", call(1023, new Bundle(), ConfigResponseModel.class));
    }

    /** One request through the app's ApiService; the parsed reply or what went wrong. */
    private static Object call(int requestCode, Bundle bundle, Class<?> responseClass) {
        // An AtomicReference makes a value set inside a callback visible to the polling thread.
        AtomicReference<Object> reply = new AtomicReference<>();
        TestSupport.app().getComponent().getApiServiceInterface().doApiRequest(requestCode, bundle, responseClass, new ApiCallBack() {
            @Override
            public <T> void onSuccess(int code, Class<T> clazz, T t) {
                reply.set(t);
            }

            @Override
            public void onTokenInvalid(int code, String message) {
                reply.set("token invalid");
            }

            @Override
            public void onError(int code, String message) {
                reply.set("error " + code + ": " + message);
            }
        });
        // Blocks until one of the three callbacks has stored a value.
        TestSupport.waitUntil("the reply to " + requestCode, () -> reply.get() != null);
        return reply.get();
    }
}
