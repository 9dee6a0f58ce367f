package com.ralvanix.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.clean.common.util.AdStatistics;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The README's start command: starts the app under Robolectric the way the launcher does. It does
 * the host's part only: creates the activities and services the code asks for, in order, delivers
 * results, and prints each screen's class and visible text. A screen opened for a result that waits
 * for the user is left with back. Properties: later=true (not the first run), from, to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Map<String, Service> services = new HashMap<>();
  private final List<Boolean> stopped = new ArrayList<>();

  @Test
  public void start() throws Exception {
    // With frames paused and spaced 50 ms apart, animations advance only as the looper clock is
    // idled.
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
    // Marks the user as returning, so the first-run path is skipped.
    if (Boolean.getBoolean("later")) {
      AdStatistics.putPreference(app, "config", "is_new_user", false);
    }
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (System.getProperty("from") != null) intent.putExtra("from", System.getProperty("from"));
    if (System.getProperty("to") != null) intent.putExtra("to", System.getProperty("to"));
    List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    List<Integer> requests = new ArrayList<>();
    // Request code -1 marks an ordinary start. Only codes of 0 or more send a result back.
    IntentForResult next = new IntentForResult(intent, -1, null);
    // At most 12 screens, so a cycle of screens cannot run forever.
    for (int screens = 0; screens < 12; screens++) {
      if (next != null) {
        if (!stack.isEmpty()) top(stack).pause();
        Class<? extends Activity> cls =
            Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next.intent).setup();
        // Under a translucent screen the one below stays started, as Android leaves it.
        TypedArray theme = started.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        if (!stack.isEmpty() && !theme.getBoolean(0, false)) {
          top(stack).stop();
          // stopped runs parallel to stack: true where that screen was stopped and must be
          // restarted before it resumes.
          stopped.set(stopped.size() - 1, true);
        }
        stopped.add(false);
        stack.add(started);
        requests.add(next.requestCode);
        System.out.println("== screen: " + cls.getName());
      }
      next = run(top(stack).get());
      print(top(stack).get().getWindow().getDecorView());
      // Finishing screens are unwound one by one until a screen starts another or stays.
      while (next == null && !stack.isEmpty() && top(stack).get().isFinishing()) {
        next = finish(stack, requests);
      }
      // A screen started for a result that just waits is backed out, so its caller gets a result.
      if (next == null && !stack.isEmpty() && requests.get(stack.size() - 1) >= 0) {
        System.out.println("(back)");
        top(stack).get().onBackPressed();
        next = finish(stack, requests);
      }
      if (next == null) break;
    }
  }

  private static ActivityController<? extends Activity> top(List<ActivityController<? extends Activity>> stack) {
    return stack.get(stack.size() - 1);
  }

  /** Lets the screen run for up to 15 s of its clock (and 6 s of real time, for its threads), starting the services it asks for; returns the next screen. */
  private IntentForResult run(Activity activity) throws Exception {
    // 300 steps of 50 ms looper time make 15 s. The 20 ms sleeps give background threads 6 s of
    // real time.
    for (int i = 0; i < 300; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(20);
      for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
        String name = s.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
          service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create().get();
          services.put(name, service);
          System.out.println("== service: " + name);
        }
        // A repeated start reuses the one created service, as Android delivers it to the running
        // instance. i serves as the startId.
        service.onStartCommand(s, 0, i);
      }
      IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
      if (next != null) return next;
      if (activity.isFinishing()) return null;
    }
    return null;
  }

  /** Destroys the finishing top screen and hands its result to the screen under it. */
  private IntentForResult finish(List<ActivityController<? extends Activity>> stack, List<Integer> requests) throws Exception {
    ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
    int request = requests.remove(requests.size() - 1);
    stopped.remove(stopped.size() - 1);
    done.pause().stop().destroy();
    if (stack.isEmpty()) return null;
    Activity caller = top(stack).get();
    // Only screens started for a result report back, with the code and data that screen set.
    if (request >= 0) {
      shadowOf(caller).receiveResult(new Intent(app, done.get().getClass()),
          shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
    }
    // set returns the old flag, so restart runs only for a screen that was stopped.
    if (stopped.set(stopped.size() - 1, false)) top(stack).restart();
    top(stack).resume();
    System.out.println("== back to: " + caller.getClass().getName());
    return run(caller);
  }

  private static void print(View view) {
    // Hidden views and their children are skipped. Only non-empty texts print.
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("   " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
  }
}
