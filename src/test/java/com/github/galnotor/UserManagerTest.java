/*
 * Checks UserManager's in-memory user list and its HTTP user-info request. The list test shows
 * that lookups return the first user added under an id, that removal by id drops one match at a
 * time, and that addUsers replaces the whole list. The request test runs a local HttpServer,
 * points TxVideoConfig.baseUrl at it, and waits on a future, since the callback may arrive on
 * another thread.
 */
package com.github.galnotor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;
import com.tencent.lliteav.login.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private static UserModel user(String id, String name) {
        UserModel model = new UserModel();
        model.userId = id;
        model.userName = name;
        return model;
    }

    @Test
    public void knownUsersAreFoundByTheFirstMatchAndRemovedOneAtATime() {
        UserManager users = UserManager.getInstance();
        users.removeAllUser();
        // The two users share the id bob, to show which one lookups and removals pick.
        UserModel first = user("bob", "Bob"), second = user("bob", "Bobby");
        users.addUser(first);
        users.addUser(second);
        assertSame(first, users.findUserById("bob"));
        // Only the first match is removed, so the second bob remains.
        users.removeUserById("bob");
        assertSame(second, users.findUserById("bob"));

        // addUsers replaces the list, so the remaining bob is gone.
        users.addUsers(Arrays.asList(user("ann", "Ann")));
        assertNull(users.findUserById("bob"));
        assertEquals("Ann", users.findUserById("ann").userName);
        users.removeAllUser();
        assertNull(users.findUserById("ann"));
    }

    /**
     * Success completes the future with the InvertedUser, and failure completes it with the text
     * "code message".
     */
    private static Object request(String url, String token) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        UserManager.getInstance().requestUserInfo(url, token, new UserManager.ActionCallback<InvertedUser>() {
            @Override
            public void onSuccess(InvertedUser data) {
                result.complete(data);
            }

            @Override
            public void onFailed(int code, String message) {
                result.complete(code + " " + message);
            }
        });
        // If neither callback fires, get throws TimeoutException after ten seconds, so the test
        // fails instead of hanging.
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void userInfoComesFromTheAppsApi() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when baseUrl is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/info", exchange -> {
            // The token arrives as the id query parameter, for example id=token-ann.
            String query = exchange.getRequestURI().getQuery();
            // Only token-ann gets errorCode 0 with data; any other id gets 40001 and its message,
            // which onFailed reports. The quotes are swapped so that the body is standard JSON.
            byte[] body = (query.equals("id=token-ann")
                    ? "{'errorCode':0,'data':{'avatar':'ann.png','nickName':'Ann'}}"
                    : "{'errorCode':40001,'errorMessage':'no such user'}").replace('\'', '"').getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The request url is joined onto baseUrl, so this trailing slash and the relative paths
        // below form the full address.
        TxVideoConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            InvertedUser ann = (InvertedUser) request("user/info", "token-ann");
            assertEquals("ann.png", ann.avatar);
            assertEquals("Ann", ann.nickName);
            assertEquals("40001 no such user", request("user/info", "token-bob"));
            // No handler matches this path, so the server answers 404, which ends as the generic
            // code -1 with the message "unknown error".
            assertEquals("-1 未知错误", request("user/missing", "token-ann"));
        } finally {
            server.stop(0);
        }
        // Once the server has stopped, a failed connection also ends as -1.
        assertEquals("-1 未知错误", request("user/info", "token-ann"));
    }
}
