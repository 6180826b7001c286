package com.app.canraytv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.View.FirstActivity;
import com.app.canraytv.View.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void startEndsOnTheCategories() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerCat);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("News", ((TextView) list.getChildAt(0).findViewById(R.id.catText)).getText().toString());
        assertEquals("Movies", ((TextView) list.getChildAt(2).findViewById(R.id.catText)).getText().toString());
    }
}
