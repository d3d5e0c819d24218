/*
 * Drives one Robolectric-built SwordsAndCrossbones activity from standard input: ok and cancel
 * answer the last screen opened for result, back, stop and start move it through its lifecycle,
 * and other lines go to call. After each line the main looper runs until idle, so posted work
 * finishes before newly started screens are printed.
 */
package com.jalmeto.sacaeps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;
import java.util.Scanner;

// The start: hosts the activity and makes the native game's calls, a line of standard input each.
@RunWith(RobolectricTestRunner.class)
public class SacaepsConsole {
    @Test
    public void run() {
        ActivityController<SwordsAndCrossbones> controller = Robolectric.buildActivity(SwordsAndCrossbones.class).setup();
        SwordsAndCrossbones activity = controller.get();
        // The last screen started for result; when one step opens several, only the last one
        // printed can be answered.
        IntentForResult screen = null;
        for(Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            // An empty line yields one empty word, which reaches call and is printed as no such
            // call.
            String[] words = in.nextLine().trim().split("\\s+");
            try {
                if(words[0].equals("ok") || words[0].equals("cancel")) {
                    if(screen == null) throw new IllegalStateException("no screen is open");
                    boolean ok = words[0].equals("ok");
                    // A sign-in screen answered ok sets the stub's signed-in flag before the
                    // result, so a connection tried after it succeeds.
                    if(ok && screen.intent.getAction().endsWith("SIGN_IN")) GoogleApiClient.sPlayerSignedIn = true;
                    activity.onActivityResult(screen.requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                    screen = null;
                } else if(words[0].equals("back")) {
                    activity.onBackPressed();
                    System.out.println("finishing: " + activity.isFinishing());
                } else if(words[0].equals("stop")) {
                    controller.pause().stop();
                } else if(words[0].equals("start")) {
                    controller.restart().resume();
                } else {
                    System.out.println(call(words));
                }
            } catch(Exception e) {
                // Any failure, such as a bad number or a method that throws, is printed and the
                // loop goes on with the next line.
                System.out.println("error: " + e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for(IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; screen = r)
                System.out.println("screen " + r.requestCode + " " + r.intent.getAction() + " " + r.intent.getExtras());
        }
    }

    // calls the static method by its name, as the native game does through JNI
    private static Object call(String[] words) throws Exception {
        for(Method m : SwordsAndCrossbones.class.getDeclaredMethods()) {
            Class<?>[] types = m.getParameterTypes();
            // Overloads are told apart only by argument count, and the first declared match is
            // taken.
            if(!m.getName().equals(words[0]) || types.length != words.length - 1) continue;
            Object[] args = new Object[types.length];
            for(int i = 0; i < args.length; i++)
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(words[i + 1]) : words[i + 1];
            Object result = m.invoke(null, args);
            // Void methods print done, since invoke gives null for them.
            return m.getReturnType() == void.class ? "done" : result;
        }
        throw new IllegalArgumentException("no such call: " + words[0]);
    }
}
