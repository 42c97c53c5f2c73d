/*
 * Saves favourites by tapping "Add to favourites" in folder video lists, then checks what the
 * favourites screen lists, plays and finds. The second test covers the screen with nothing saved.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.VideoListActivity;
import apps.exaple.myapplication.Activity.VideoPlayActivity;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Taps "Add to favourites" on the first video of the folder's list. */
    private static void addFirstVideoOf(String folder) {
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("Title", folder)).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add_favourite).performClick();
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.video_name)).getText().toString();
    }

    @Test
    public void addedVideosAreListedOnceAndPlayFromTheFavouritesScreen() throws Exception {
        Host.put("Movies/a.mp4", "Camera/c.3gp");
        addFirstVideoOf("Movies");
        addFirstVideoOf("Camera");
        // This saves the same path a second time. The UNIQUE column ignores it, which is why two
        // rows are expected below.
        addFirstVideoOf("Movies");

        ActivityController<FavouriteActivity> first = Robolectric.buildActivity(FavouriteActivity.class).setup();
        first.pause().stop().destroy();
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        LinearLayout banner = favourites.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        RecyclerView grid = favourites.findViewById(R.id.recycler_fav);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Rows follow the order in which the paths were first saved, a before c.
        assertEquals("a.mp4", name(grid, 0));
        assertEquals("c.3gp", name(grid, 1));
        // FavouriteAdapter hides each cell's options, so rename and favourite can't be reached
        // from this screen.
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.video_options).getVisibility());

        // FavouriteAdapter sends uri.getPath(), the plain file path, as videoUri.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(favourites).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Host.file("Camera/c.3gp").getPath(), play.getStringExtra("videoUri"));

        // "C" is lowered to "c", which "c.3gp" holds and "a.mp4" does not. The filter's results
        // are delivered through the main looper, so the looper is run before counting.
        Host.search(favourites, "C");
        Host.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("c.3gp", name(grid, 0));
    }

    @Test
    public void withoutFavouritesTheScreenIsEmptyAndItsSearchDoesNothing() {
        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        RecyclerView grid = favourites.findViewById(R.id.recycler_fav);
        // With no saved videos the grid is given no adapter at all, so its item count can't be
        // asked.
        assertNull(grid.getAdapter());

        // Searching then neither fails nor creates an adapter.
        Host.search(favourites, "c");
        assertNull(grid.getAdapter());
    }
}
