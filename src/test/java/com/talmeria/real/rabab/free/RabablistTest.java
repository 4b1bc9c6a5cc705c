/*
 * Robolectric tests for Rabablist, the list of recordings. record() seeds AudioFolder with empty
 * files. Each test then builds the activity, which scans the folder during setup, and reads the
 * ListView behind R.id.listView. Together they require three things: mp3 files in any case and in
 * subfolders are listed and other files are not; a missing folder is created with a toast; and
 * tapping a row starts a VIEW intent for that file.
 */
package com.talmeria.real.rabab.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RabablistTest {
	/**
	 * The same folder MainActivity records into.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "AudioFolder");

	/**
	 * Makes each name an empty file, creating parent folders so that "old/TWO.MP3" lands in a
	 * subfolder. createNewFile returns false for a file that already exists, which fails the test.
	 */
	private void record(String... names) throws IOException {
		for (String name : names) {
			File file = new File(folder, name);
			file.getParentFile().mkdirs();
			assertTrue(file.createNewFile());
		}
	}

	private ListView open(Rabablist list) {
		return (ListView) list.findViewById(R.id.listView);
	}

	@Test
	public void listsMp3FilesInAnyCaseAndInSubfolders() throws IOException {
		record("one.mp3", "old/TWO.MP3", "notes.txt");
		ListView lv = open(Robolectric.buildActivity(Rabablist.class).setup().get());

		ListAdapter adapter = lv.getAdapter();
		Set<String> rows = new HashSet<String>();
		// Each row is built with no recycled view, and its label is collected into a set, so
		// listing order doesn't matter. Only bare file names are expected, and notes.txt must be
		// skipped.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView row = (TextView) adapter.getView(i, null, lv).findViewById(R.id.rababtext);
			rows.add(row.getText().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("one.mp3", "TWO.MP3")), rows);
		// The folder already exists here, so no creation toast may appear.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingFolderIsCreatedAndListsNothing() {
		ListView lv = open(Robolectric.buildActivity(Rabablist.class).setup().get());

		assertTrue(folder.isDirectory());
		assertEquals("Create Dir Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void rowTapPlaysThatRecording() throws IOException {
		record("take.mp3");
		Rabablist list = Robolectric.buildActivity(Rabablist.class).setup().get();
		// The item click passes a null row view, so the handler has to find the file from its
		// position alone.
		open(list).performItemClick(null, 0, 0);

		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(folder, "take.mp3")), play.getData());
		assertEquals("audio/*", play.getType());
	}
}
