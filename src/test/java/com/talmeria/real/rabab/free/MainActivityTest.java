/*
 * Robolectric tests that drive MainActivity through clicks and check what each one visibly does.
 * The activity has six string views that animate and play one sound each, a menu button that shows
 * and hides a side panel, a toggle that starts and stops a MediaRecorder, and share and play
 * buttons that start other activities. Each test builds a fresh resumed activity, either with
 * start() or with an ActivityController. It then reads the activity's own fields (sp, ani,
 * myAudioRecorder, curr, outputFile) and their Robolectric shadows. Recordings are expected under
 * AudioFolder in the shadowed external storage.
 */
package com.talmeria.real.rabab.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The six string view ids, in the same order as the c_0 to c_5 sounds in
	 * eachStringShakesAndPlaysItsOwnSound, so index i pairs string i with sound i.
	 */
	static final int[] STRINGS = {R.id.imageView1, R.id.imageView2, R.id.imageView3,
			R.id.imageView4, R.id.imageView5, R.id.imageView6};

	private MainActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so the views are laid out
		// and shown before any click.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The start: what the launcher entry of the manifest opens. */
	@Test
	public void startsFromLauncher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The activity is taken from the manifest's launcher intent rather than named directly.
		// Android returns null here when no launcher entry exists, which fails the test at
		// getComponent().
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(type, launch).setup().get();

		// Launching must create AudioFolder in external storage and report it with this exact
		// toast text.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AudioFolder").isDirectory());
		assertEquals("successfully created", ShadowToast.getTextOfLatestToast());
		for (int id : STRINGS) {
			assertTrue(main.findViewById(id).isShown());
		}
		assertTrue(main.findViewById(R.id.images).isShown());
	}

	@Test
	public void eachStringShakesAndPlaysItsOwnSound() {
		MainActivity main = start();
		int[] sounds = {R.raw.c_0, R.raw.c_1, R.raw.c_2, R.raw.c_3, R.raw.c_4, R.raw.c_5};
		// The shadow records every resource id played on the activity's SoundPool. clearPlayed
		// below resets that record after each string, so a string that plays nothing can't pass on
		// a sound an earlier string played.
		ShadowSoundPool pool = shadowOf(main.sp);
		for (int i = 0; i < STRINGS.length; i++) {
			View string = main.findViewById(STRINGS[i]);
			string.performClick();
			// The view must carry the very Animation instance held in ani, not an equal copy.
			assertEquals(main.ani, string.getAnimation());
			assertTrue("string " + (i + 1), pool.wasResourcePlayed(sounds[i]));
			pool.clearPlayed();
		}
	}

	@Test
	public void menuTapsShowAndHideTheSideMenu() {
		MainActivity main = start();
		View menu = main.findViewById(R.id.images);
		View side = main.findViewById(R.id.RightMenuOptions);
		assertEquals(View.GONE, side.getVisibility());
		menu.performClick();
		assertEquals(View.VISIBLE, side.getVisibility());
		menu.performClick();
		assertEquals(View.GONE, side.getVisibility());
	}

	@Test
	public void toggleOnRecordsAndToggleOffStops() {
		MainActivity main = start();
		View toggle = main.findViewById(R.id.togglepiano);

		// The first click starts recording. The expected path is built from curr, so curr must
		// already be set by then: with curr 3 the file is AudioFolder/audio3.mp3.
		toggle.performClick();
		assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
		MediaRecorder first = main.myAudioRecorder;
		ShadowMediaRecorder recorder = shadowOf(first);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(new File(Environment.getExternalStorageDirectory(),
				"AudioFolder/audio" + main.curr + ".mp3").getPath(), recorder.getOutputPath());

		// The second click must release the recorder and clear the field. The shadow still holds
		// the old recorder, so its state can be read after release.
		toggle.performClick();
		assertEquals("Audio recorded successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertNull(main.myAudioRecorder);

		// A third click must build a new recorder rather than reuse the released one.
		toggle.performClick();
		assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
		assertNotSame(first, main.myAudioRecorder);
	}

	/** A recorder that can't be prepared, as when the microphone or storage is unavailable. */
	@Implements(MediaRecorder.class)
	public static class UnavailableRecorder extends ShadowMediaRecorder {
		@Implementation
		protected void prepare() {
			throw new IllegalStateException("unavailable");
		}
	}

	@Test
	@Config(shadows = UnavailableRecorder.class)
	public void toggleOnThatCannotRecordTurnsBackOff() {
		MainActivity main = start();
		ToggleButton toggle = (ToggleButton) main.findViewById(R.id.togglepiano);

		// The click must be handled without crashing: the recorder dropped, the toggle unchecked,
		// and no success toast shown. assertNotEquals also passes when no toast appears at all.
		toggle.performClick();
		assertNull(main.myAudioRecorder);
		assertFalse(toggle.isChecked());
		assertNotEquals("Recording started", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingWhileRecordingStopsAndReleases() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.togglepiano).performClick();
		// The shadow is taken before teardown because the field may be nulled on the way out. The
		// test only requires release by the end of destroy.
		ShadowMediaRecorder recorder = shadowOf(main.myAudioRecorder);

		controller.pause().stop().destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
	}

	@Test
	public void shareSendsTheLastTake() {
		MainActivity main = start();
		// Two toggle clicks record one take and set outputFile; the menu click then shows the side
		// panel that holds the share button.
		main.findViewById(R.id.togglepiano).performClick();
		main.findViewById(R.id.togglepiano).performClick();
		main.findViewById(R.id.images).performClick();
		main.findViewById(R.id.sharerabab).performClick();

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Sound File", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// Both sides are compared as File, so the stream Uri's path must name the same file as
		// outputFile.
		assertEquals(new File(main.outputFile), new File(stream.getPath()));
	}

	@Test
	public void playTapOpensTheRecordingsList() {
		MainActivity main = start();
		main.findViewById(R.id.images).performClick();
		main.findViewById(R.id.playsoound).performClick();

		Intent opened = shadowOf(main).getNextStartedActivity();
		// Resolving the intent lets an explicit or implicit intent pass, as long as it resolves to
		// Rabablist.
		assertEquals(Rabablist.class.getName(),
				main.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
	}
}
