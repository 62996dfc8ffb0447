/*
 * Robolectric tests for FullScreenViewActivity. Each test first puts a base and an overlay bitmap
 * into the Global application through setBm1 and setBm2, then builds the activity. Composition
 * happens off the main thread, so open() polls until the image view has a drawable before any test
 * checks pixels, clicks Save or Share, or reads toasts. When either bitmap is missing, the
 * drawable still arrives, but it holds no bitmap.
 */
package com.fensazo.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fendavik.rajoy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics sends eraseColor, getPixel, PNG and JPEG encoding and decoding through real
 * Android graphics code, which the pixel and sameAs checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenViewActivityTest {

	/** Opens the screen from Global with a 400x600 red base and a 200x100 blue overlay, and waits for the composite. */
	private FullScreenViewActivity openWithBitmaps() {
		Global global = (Global) RuntimeEnvironment.getApplication();
		global.setBm1(filled(400, 600, Color.RED));
		global.setBm2(filled(200, 100, Color.BLUE));
		return open();
	}

	private FullScreenViewActivity open() {
		FullScreenViewActivity activity =
				Robolectric.buildActivity(FullScreenViewActivity.class).setup().get();
		ImageView iv = activity.findViewById(R.id.imgDisplay);
		// Once the drawable is set the activity has finished composing; without this wait, shown()
		// would see null or a partial state.
		waitFor(() -> iv.getDrawable() != null);
		return activity;
	}

	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static Bitmap shown(FullScreenViewActivity activity) {
		ImageView iv = activity.findViewById(R.id.imgDisplay);
		// The cast assumes the activity always sets a BitmapDrawable; in the no-bitmap tests that
		// drawable wraps a null bitmap.
		return ((BitmapDrawable) iv.getDrawable()).getBitmap();
	}

	/** The AsyncTasks run on the thread pool and post back to the main looper. */
	private static void waitFor(BooleanSupplier condition) {
		// Ten-second deadline; each pass idles the main looper so posted results run, then sleeps
		// 10 ms so the pool thread can progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails with "timed out" only after the condition has stayed false past the deadline.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Turns an interrupt into a test failure rather than retrying the loop.
				throw new AssertionError(e);
			}
		}
	}

	@Test
	public void composesOverlayOverBaseAndShowsSave() {
		FullScreenViewActivity activity = openWithBitmaps();
		Bitmap composite = shown(activity);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
		// The composite takes the base's size, not the overlay's.
		assertEquals(400, composite.getWidth());
		assertEquals(600, composite.getHeight());
		// The 200x100 overlay keeps its size, centred and moved by (-30, -95): bounds (70, 155, 270, 255).
		assertEquals(Color.BLUE, composite.getPixel(70, 155));
		// Bounds are exclusive on the right and bottom, so (269, 254) is the last blue pixel. The
		// centred overlay first spans (100, 250, 300, 350) around the 400x600 centre (200, 300).
		assertEquals(Color.BLUE, composite.getPixel(269, 254));
		// This and the next three lines check one red pixel just outside each edge, to pin the
		// offset exactly.
		assertEquals(Color.RED, composite.getPixel(69, 155));
		assertEquals(Color.RED, composite.getPixel(70, 154));
		assertEquals(Color.RED, composite.getPixel(270, 254));
		assertEquals(Color.RED, composite.getPixel(269, 255));
	}

	@Test
	public void saveWritesCompositeAsPng() {
		FullScreenViewActivity activity = openWithBitmaps();
		activity.findViewById(R.id.btnSave).performClick();
		// Save hides its button only when the write succeeds, so this wait also marks the end of
		// the background save.
		waitFor(() -> activity.findViewById(R.id.btnSave).getVisibility() == View.GONE);

		File[] saved = new File(Environment.getExternalStorageDirectory(), "rajoy").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("image\\d+\\.png"));
		// PNG is lossless, so the decoded file must match the displayed bitmap pixel for pixel.
		assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(shown(activity)));
		assertEquals("Image Saved...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteSaysSoAndKeepsSave() throws Exception {
		// A plain file where the rajoy folder should be, so the PNG can't be written.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "rajoy").createNewFile());
		FullScreenViewActivity activity = openWithBitmaps();
		activity.findViewById(R.id.btnSave).performClick();
		// On failure the button stays visible, so the toast is the only signal that the save
		// attempt is over.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("Image not saved...", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
	}

	@Test
	public void shareSendsMediaUriThroughChooser() {
		Uri media = Uri.parse("content://media/external/images/media/1");
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		// Captures the bytes that the activity writes to this media URI, so the encoded image can
		// be decoded below.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerOutputStream(media, stored);
		FullScreenViewActivity activity = openWithBitmaps();

		activity.findViewById(R.id.btnShare).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(media, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		byte[] jpeg = stored.toByteArray();
		// Width 400 shows that the whole composite was written, not the overlay.
		assertEquals(400, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		// Sharing also closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeFinishes() {
		FullScreenViewActivity activity = openWithBitmaps();
		activity.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutBitmapsComposesNothingAndOffersNoSaveNorShare() {
		FullScreenViewActivity activity = open();
		assertNull(shown(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.btnSave).getVisibility());

		activity.findViewById(R.id.btnShare).performClick();
		// With no composite, Share starts nothing and leaves the activity open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withoutOverlayComposesNothing() {
		((Global) RuntimeEnvironment.getApplication()).setBm1(filled(400, 600, Color.RED));
		FullScreenViewActivity activity = open();
		assertNull(shown(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.btnSave).getVisibility());
	}
}
