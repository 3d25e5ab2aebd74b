// Stand-in for the device's video decoder and display (stubs/, the host's part): it tells
// Robolectric's ShadowMediaPlayer each video's length and size, creates a SurfaceView's surface, and
// (through robolectric.properties) lets VideoView run its own code over that media player.
package standin;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

public class Playback {
    private static final Map<DataSource, int[]> videos = new HashMap<>();
    private static ShadowMediaPlayer created;

    /** Makes a source (a path or a URI string) playable, with its length in ms and its video size. */
    public static void addVideo(String source, int durationMs, int width, int height) {
        videos.put(DataSource.toDataSource(source), new int[]{durationMs, width, height});
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            int[] video = videos.get(dataSource);
            if (video == null) return null;
            ReflectionHelpers.setField(created, "videoWidth", video[1]);
            ReflectionHelpers.setField(created, "videoHeight", video[2]);
            // A preparation delay of 0 makes prepare finish at once, where a device's decoder
            // takes time.
            return new ShadowMediaPlayer.MediaInfo(video[0], 0);
        });
    }

    /** Creates the view's surface, as the window system does once the view is shown. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
        }
    }

    /** Replaces Robolectric's recording VideoView shadow, so the real VideoView drives the media player. */
    @Implements(VideoView.class)
    public static class VideoViewShadow extends ShadowSurfaceView {
    }
}
