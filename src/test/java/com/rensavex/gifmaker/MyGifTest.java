/*
 * Checks the saved-GIF list screen against files written straight into the app's save folder. Two
 * files with different modification times are listed. A tap on the first row plus the preview row
 * of the dialog must start PreviewActivity with the newer file's path. The delete row on the
 * second row must remove the older file, record its path in Gallery.removed and leave one item in
 * the adapter. A second test writes no files and expects the empty-state text inside the list.
 */
package com.rensavex.gifmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensavex.gifmaker.activty.MyGifActivity;
import com.rensavex.gifmaker.activty.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyGifTest {

    /**
     * Writes only the GIF header text as content and then sets the modification time, which is
     * what gives the two files in the test a fixed order.
     */
    private static File gif(String name, long modified) throws Exception {
        File file = new File(App.getContext().getSavePath(), name);
        Files.write(file.toPath(), "GIF89a".getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void savedGifsAreListedNewestFirstPreviewedAndDeleted() throws Exception {
        Screens.ready();
        // The newer file is set 100,000,000,000 ms (about 3.2 years) later, so newest first means
        // row 0 is newer.gif and row 1 is older.gif.
        File older = gif("older.gif", 1_000_000_000_000L);
        File newer = gif("newer.gif", 1_100_000_000_000L);
        MyGifActivity screen = Screens.start(MyGifActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());

        list.getChildAt(0).performClick();
        Screens.clickInDialog("预览");
        Intent preview = Screens.nextStarted(screen, 0);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), preview.getStringExtra("path"));

        // Lets about a second of real time and looper time pass, so the tap on the second row
        // comes well after the first, as a user's would.
        Screens.runUntil(() -> false, 1000);
        list.getChildAt(1).performClick();
        Screens.clickInDialog("删除");
        assertFalse(older.exists());
        // Gallery.removed is cleared by Screens.ready, so exactly the older file's path must be
        // there after the delete.
        assertEquals(Arrays.asList(older.getAbsolutePath()), Gallery.removed);
        assertTrue(newer.exists());
        assertEquals(1, adapter.getData().size());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() throws Exception {
        Screens.ready();
        MyGifActivity screen = Screens.start(MyGifActivity.class, new Intent());
        assertNotNull(Screens.findText(screen.findViewById(R.id.list), "还没有GIF哦"));
    }
}
