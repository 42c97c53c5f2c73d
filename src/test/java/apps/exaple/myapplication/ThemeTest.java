/*
 * Flips the dark-theme switch in the home screen's navigation drawer. It checks that the home
 * screen comes back in DarkTheme with a different search icon, and that list and favourites
 * screens built afterwards also start dark. Switching back restores LightTheme and the other icon.
 */
package apps.exaple.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import apps.exaple.myapplication.Activity.FavouriteActivity;
import apps.exaple.myapplication.Activity.FolderListActivity;
import apps.exaple.myapplication.Activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * The switch sits in the drawer row at adapter position 1. It is looked up again on every
     * call, so it always comes from the current views.
     */
    private static Switch themeSwitch(Activity home) {
        RecyclerView drawer = home.findViewById(R.id.navigation_drawer_list);
        return drawer.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme);
    }

    /**
     * Reads the drawable resource that the search menu item's icon was created from.
     */
    private static int searchIcon(Activity activity) {
        return shadowOf(Host.searchItem(activity).getIcon()).getCreatedFromResId();
    }

    @Test
    public void themeSwitchRecreatesEveryScreenInTheChosenTheme() {
        ActivityController<FolderListActivity> home = Robolectric.buildActivity(FolderListActivity.class).setup();
        assertEquals(R.style.LightTheme, home.get().getThemeResId());
        assertFalse(themeSwitch(home.get()).isChecked());

        themeSwitch(home.get()).setChecked(true);
        // The checks follow Host.idle, so work queued by the switch has already run.
        Host.idle();
        assertEquals(R.style.DarkTheme, home.get().getThemeResId());
        assertTrue(themeSwitch(home.get()).isChecked());
        // The dark theme uses ic_search_, while the light theme uses ic_search_dark.
        assertEquals(R.drawable.ic_search_, searchIcon(home.get()));
        // A fresh VideoListActivity with a Title extra of Movies, built after the switch, must
        // also come up dark.
        assertEquals(R.style.DarkTheme, Robolectric.buildActivity(VideoListActivity.class,
                home.get().getIntent().putExtra("Title", "Movies")).setup().get().getThemeResId());
        assertEquals(R.style.DarkTheme,
                Robolectric.buildActivity(FavouriteActivity.class).setup().get().getThemeResId());

        themeSwitch(home.get()).setChecked(false);
        Host.idle();
        assertEquals(R.style.LightTheme, home.get().getThemeResId());
        assertFalse(themeSwitch(home.get()).isChecked());
        assertEquals(R.drawable.ic_search_dark, searchIcon(home.get()));
    }
}
