/*
 * Runs the app's launcher activity under Robolectric with native graphics against the served data,
 * waits until the main screen shows every category row, prints each visible text in its window,
 * and draws the window into an ARGB_8888 bitmap saved as PNG under target; the last check compares
 * the row count with the served categories.
 */
package com.app.canraytv;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on its host here, Robolectric (README: mvn test -Dtest=StartApp): the manifest's
 * launcher activity against the stand-in server, until the main screen lists the categories; prints
 * the screen's texts and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The launcher intent comes from the package manager, so the start is the one the manifest
        // declares.
        open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.canraytv"));
        Activity main = open(nextStarted());
        RecyclerView list = main.findViewById(R.id.recyclerCat);
        // The adapter is null until the answer arrives, so it is checked first; then every item
        // must have a laid-out row.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());

        View screen = main.getWindow().getDecorView();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(screen);
        // Uses the window's size after layout; a width or height of 0 would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        // Holds only while every category fits on the screen at once.
        assertEquals(server.data.getJSONArray("categories").length(), list.getChildCount());
    }

    private static void printTexts(View view) {
        // TextViews are checked before ViewGroups; isShown also looks at the parents, so text
        // inside a hidden container is not printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
