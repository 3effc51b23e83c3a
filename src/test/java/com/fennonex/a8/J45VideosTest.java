package com.fennonex.a8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennonex.R;
import com.fennonex.ui.video.Audio;
import com.fennonex.ui.video.Image;
import com.fennonex.ui.video.MainActivity;
import com.fennonex.ui.video.OpenYouTubePlayerActivity;
import com.fennonex.ui.video.Video;
import com.fennonex.ui.video.VideoListActivity;
import com.fennonex.ui.video.VideoWebview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** J45: the channel's videos page by page, playing one, the channel page, the media menu. */
public class J45VideosTest extends A8Base {

	/** Lays the list out; its rows show from getFirstVisiblePosition. */
	private static void layout(ListView list) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
	}

	/** Scrolls the list to its end and stops there, as the user does for the next page. */
	private static void stopAtEnd(VideoListActivity screen, ListView list) {
		list.setSelection(list.getCount() - 1);
		layout(list);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Stops at the end, then lets the page that it asks for arrive. */
	private static void scrollToEnd(VideoListActivity screen, ListView list) {
		stopAtEnd(screen, list);
		idle();
	}

	@Test
	public void channelVideosPageByPageWithoutRepeatsAndPlay() throws Exception {
		JSONArray videos = server.db.getJSONArray("videos");
		for (int i = videos.length() + 1; i <= 60; i++) {
			videos.put(new JSONObject().put("id", "vid" + i).put("title", "Video " + i));
		}
		VideoListActivity screen = launch(VideoListActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		assertEquals(25, list.getCount());
		stopAtEnd(screen, list);
		scrollToEnd(screen, list); // stopped twice before the next page came
		assertEquals(50, list.getCount());
		scrollToEnd(screen, list);
		assertEquals(60, list.getCount());
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		assertEquals(60, new HashSet<String>(titles).size());
		assertEquals("How to wash your hands", titles.get(0));
		assertEquals("Video 60", titles.get(59));
		// Past the channel's end one empty page comes; after it, stopping at the end keeps the list there.
		scrollToEnd(screen, list);
		scrollToEnd(screen, list);
		layout(list);
		assertEquals(59, list.getLastVisiblePosition());

		list.getAdapter().getView(1, null, list).performClick();
		Intent play = nextStarted(screen);
		assertEquals(OpenYouTubePlayerActivity.class.getName(), play.getComponent().getClassName());
		OpenYouTubePlayerActivity player = launch(OpenYouTubePlayerActivity.class, play);
		assertEquals("https://www.youtube.com/embed/aB3dE5fG7hI",
				shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void channelPageOpensTheServersLink() {
		VideoWebview page = launch(VideoWebview.class);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://www.youtube.com/user/ExampleChannel", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mediaMenuOpensAudioVideoAndImage() {
		MainActivity menu = launch(MainActivity.class);
		Spinner spinner = (Spinner) menu.findViewById(R.id.spinner1);
		assertEquals(null, nextStarted(menu));
		List<String> opened = new ArrayList<String>();
		for (int i = 1; i <= 3; i++) {
			spinner.setSelection(i);
			idle();
			opened.add(nextStarted(menu).getComponent().getClassName());
		}
		assertEquals(Arrays.asList(Audio.class.getName(), Video.class.getName(), Image.class.getName()), opened);
		Audio audio = launch(Audio.class);
		assertTrue(texts(audio.getWindow().getDecorView()).contains(audio.getString(R.string.novoice)));
		Video video = launch(Video.class);
		assertTrue(texts(video.getWindow().getDecorView()).contains(video.getString(R.string.novideos)));
		launch(Image.class);
	}
}
