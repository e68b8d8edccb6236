package com.beltatix.guitarlbm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Starts the app" under Robolectric outside of surefire: main() runs this class through JUnit's
 * runner (Robolectric has no other stable entry point), which prints the view tree and writes a
 * PNG of the window. Not named *Test, so surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppPreview {

  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(AppPreview.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    // Robolectric's non-daemon "SDK 35 Main Thread" would keep the JVM (and exec:java) alive forever
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void show() throws Exception {
    AGuitar activity = Robolectric.buildActivity(AGuitar.class).setup().get();
    View root = activity.getWindow().getDecorView();
    System.out.println("Activity " + activity.getClass().getName() + " title=" + activity.getTitle());
    dump(root, 1);

    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    String path = System.getProperty("preview.png", "target/app-preview.png");
    try (OutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + path);
  }

  private static void dump(View view, int depth) {
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < depth; i++) line.append("  ");
    line.append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException e) {
        line.append(" #0x").append(Integer.toHexString(view.getId()));
      }
    }
    if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
    line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
        .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
    if (view.getVisibility() != View.VISIBLE) line.append(" (hidden)");
    System.out.println(line);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1);
    }
  }
}
