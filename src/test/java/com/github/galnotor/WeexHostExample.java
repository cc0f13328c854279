/*
 * Reads a calls file and plays each line into a WeexHost, with Robolectric's log sent to stdout so
 * the run reads as a transcript. After the last line it ends the page through onActivityDestroy
 * and settles, so the logout and screen closings appear as well.
 */
package com.github.galnotor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: a Weex page that runs the JS calls of a calls file (-Dcalls, one call a line:
 * "method", "method {json}" or "method true|false"; # starts a comment) and prints each call,
 * each response and the log, screens included. The page closes when the file ends.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        WeexHost host = new WeexHost();
        // Without the calls property, the path example/calls.txt is resolved against the working
        // directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("JS -> " + line);
            host.call(line);
        }
        System.out.println("page closes");
        host.module.onActivityDestroy();
        host.settle();
    }
}
