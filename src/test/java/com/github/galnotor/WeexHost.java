/*
 * Plays the Weex bridge and the Android system around TxCallModel. call splits a line, finds the
 * @JSMethod by name, builds arguments from the parameter types and invokes the method. settle then
 * runs the main looper, launches started activities as Robolectric screens, destroys the ones that
 * are finishing, and grants any new permission request, repeating until nothing new happens.
 * responses gathers every callback answer, and screens keeps every launched controller so that
 * screen() can find the newest.
 */
package com.github.galnotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the Weex host's and Android's part under Robolectric: a page Activity with its
 * WXSDKInstance, TxCallModel's JS methods called by name as the bridge does, started screens
 * launched and finished ones destroyed, and asked permissions granted as a user tapping Allow.
 */
class WeexHost {
    /**
     * setup takes the page through create, start and resume, so it can start activities and
     * request permissions.
     */
    final Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    final TxCallModel module = new TxCallModel();
    final List<JSONObject> responses = new ArrayList<>();
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * This is the request already answered; the shadow keeps returning the last request, so
     * without this check settle would answer it again forever.
     */
    private PermissionsRequest answered;

    WeexHost() {
        // Initialises utilcode's Utils with the app, as the host app does at start.
        Utils.init(page.getApplication());
        module.mWXSDKInstance = new WXSDKInstance(page);
        // onActivityCreate runs before any call, as it would in the page's lifecycle.
        module.onActivityCreate();
    }

    /** One call: "method", "method {json}" or "method true|false". */
    void call(String line) throws Exception {
        // The line is split only at the first whitespace, so the JSON after the name may itself
        // contain spaces.
        String[] parts = line.trim().split("\\s+", 2);
        Method method = null;
        for (Method candidate : TxCallModel.class.getMethods()) {
            // If the name is overloaded, the last match wins, in getMethods order, which Java does
            // not fix.
            if (candidate.getName().equals(parts[0]) && candidate.isAnnotationPresent(JSMethod.class)) {
                method = candidate;
            }
        }
        if (method == null) {
            // An unknown name is printed and skipped, so a misspelt line in a calls file does not
            // stop the run.
            System.out.println("no JS method " + parts[0]);
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JSONObject.class) {
                // A missing JSON argument becomes an empty object.
                args[i] = JSON.parseObject(parts.length > 1 ? parts[1] : "{}");
            } else if (types[i] == boolean.class) {
                // parts[1] must be present here, or this throws ArrayIndexOutOfBoundsException;
                // anything but "true", in any case, reads as false.
                args[i] = Boolean.parseBoolean(parts[1]);
            } else {
                // Every other parameter is taken to be the JSCallback; it records each answer, so
                // answers given later through a callback the module kept also land in responses.
                args[i] = (JSCallback) data -> {
                    System.out.println("JS <- " + data);
                    responses.add((JSONObject) data);
                };
            }
        }
        try {
            method.invoke(module, args);
        } catch (InvocationTargetException e) {
            System.out.println(parts[0] + " threw " + e.getCause()); // the bridge logs it and goes on
        }
        // settle runs even after a failure, so screens and permission requests the call already
        // started are still handled.
        settle();
    }

    /** What Android does after a call: runs posted work, opens and closes screens, asks the user. */
    void settle() throws Exception {
        // This runs every task posted to the main looper, delayed ones included, advancing the
        // clock as needed.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent intent;
        // This drains every intent started since the last settle and builds each one as a resumed
        // screen.
        while ((intent = shadowOf(page.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                continue; // the system's permission dialog
            }
            // An activity class that is not on the test classpath fails here with
            // ClassNotFoundException.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(screen, intent).setup());
        }
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens that called finish go through pause, stop and destroy, so their onDestroy
            // clears the listener fields they held.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            System.out.println("user allows " + String.join(", ", request.requestedPermissions));
            // The permissions are granted in the app, then answered with all-zero results, which
            // is PERMISSION_GRANTED for each one.
            shadowOf(page.getApplication()).grantPermissions(request.requestedPermissions);
            module.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            // The recursion stops once a settle finds no new request.
            settle();
        }
    }

    /** The latest screen of that class that was opened, or null. */
    Activity screen(Class<? extends Activity> cls) {
        // The scan runs to the end, so the newest matching screen is returned; destroyed screens
        // stay in the list and can still be returned.
        Activity found = null;
        for (ActivityController<? extends Activity> screen : screens) {
            if (cls.isInstance(screen.get())) {
                found = screen.get();
            }
        }
        return found;
    }

    /** What a stand-in screen shows. */
    static String shown(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // This assumes the first child of the content view is a TextView, as StandInScreen sets
        // it; any other screen throws ClassCastException.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
