/*
 * Checks MediaLoader and ListUtils against a fresh MediaStoreStandIn per test, with real files
 * written under a temporary folder: folder grouping, deletion and the play history. Each video()
 * call writes the file and registers it with a 1000 ms duration and a 0*0 size, so only paths and
 * byte sizes matter here.
 */
package zalbeno.playervideo.mixfolld.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.MediaStoreStandIn;
import zalbeno.playervideo.mixfolld.Activities.VideoItem;
import zalbeno.playervideo.mixfolld.adapter.FolderInfo;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaStoreStandIn store;
    private MediaLoader loader;

    @Before
    public void library() {
        store = MediaStoreStandIn.register();
        loader = new MediaLoader(context);
    }

    private File video(String path, int size) throws Exception {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        store.addVideo(file, 1000, 0, 0);
        return file;
    }

    @Test
    public void foldersGroupTheirOwnVideosWithCountAndTotalSize() throws Exception {
        // Both folders are named Movies, so they must be told apart by full path: the outer one
        // holds 100 + 50 = 150 bytes in 2 videos, the nested one 7 bytes in 1.
        File a = video("Movies/a.mp4", 100);
        video("Movies/b.mp4", 50);
        File nested = video("Movies/Movies/c.mp4", 7);
        List<FolderInfo> folders = loader.loadFolderInfos();
        assertEquals(2, folders.size());
        // Folder order is not fixed, so each folder is matched by its path.
        for (FolderInfo folder : folders) {
            boolean outer = folder.getPath().equals(a.getParent());
            assertEquals(outer ? a.getParent() : nested.getParent(), folder.getPath());
            assertEquals("Movies", folder.getName());
            assertEquals(outer ? 2 : 1, folder.getVideoCount());
            assertEquals(outer ? 150 : 7, folder.getTotalSize());
        }
        assertEquals(2, loader.getFolderVideos(a.getParent()).size());
        // The title is the file name without its extension.
        assertEquals("c", loader.getFolderVideos(nested.getParent()).get(0).getTitle());
    }

    @Test
    public void deleteVideosRemovesTheFilesAndTheirRows() throws Exception {
        File a = video("a.mp4", 1);
        File b = video("b.mp4", 1);
        List<VideoItem> videos = loader.loadVideoItems();
        loader.deleteVideos(Arrays.asList(videos.get(0).getId()));
        assertEquals(1, loader.loadVideoItems().size());
        assertFalse(new File(videos.get(0).getPath()).exists());
        // Which file index 0 is is not assumed; exactly one of the two must be gone.
        assertEquals(1, (a.exists() ? 1 : 0) + (b.exists() ? 1 : 0));
    }

    @Test
    public void historyKeepsEachPlayedVideoOnceMostRecentFirst() throws Exception {
        video("a.mp4", 1);
        video("b.mp4", 1);
        List<VideoItem> videos = loader.loadVideoItems();
        ListUtils.addToList(context, videos.get(0));
        ListUtils.addToList(context, videos.get(1));
        // Adding a again moves it to the front instead of adding a second entry.
        ListUtils.addToList(context, videos.get(0));
        List<VideoItem> history = ListUtils.loadHistory(context);
        assertEquals(2, history.size());
        assertEquals(videos.get(0).getPath(), history.get(0).getPath());

        // An unknown path is ignored and leaves the history as it was.
        ListUtils.removeFromHistory(context, "/no/such.mp4");
        ListUtils.removeFromHistory(context, videos.get(0).getPath());
        assertEquals(Arrays.asList(videos.get(1).getPath()), Arrays.asList(ListUtils.loadHistory(context).get(0).getPath()));
        assertEquals(1, ListUtils.loadHistory(context).size());
    }
}
