/*
 * Drives the profile-photo picker end to end under Robolectric, in two ways: choosing a picture
 * from the device gallery and taking one with the camera. openPicker logs in and walks from the Me
 * tab to the profile and then to the picker, storing main and profile for later steps. Each test
 * seeds MediaStore with addPicture, then taps tiles, checkboxes and buttons, and passes each
 * finished screen's result on with back(). The camera app is played by takePicture and
 * pictureTaken. Outcomes are read from the test server's uploads and teachers arrays, the stored
 * user object and the shown drawables.
 */
package edu.zalratec.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import edu.zalratec.AppTestCase;
import edu.zalratec.model.UserInfo;
import edu.zalratec.photo.adapter.ImageWallAdapter;
import edu.zalratec.photo.utils.LocalFileControl;
import edu.zalratec.teacher.EduApplication;
import edu.zalratec.teacher.MainActivity;
import edu.zalratec.teacher.R;
import edu.zalratec.teacher.UserInfoActivity;

/** Jobs 1-2 of issue 9: the profile photo from the device's gallery or camera. */
public class ProfilePhotoTest extends AppTestCase {

	/**
	 * Set by openPicker; returnTo(main) brings the Me tab back so its icon can be checked after
	 * the profile closes.
	 */
	private MainActivity main;
	/**
	 * The profile screen that started the picker, also set by openPicker; back() delivers the
	 * picker's result to it.
	 */
	private UserInfoActivity profile;

	/**
	 * Runs before each test, so both permissions start granted; the denial test revokes the camera
	 * afterwards.
	 */
	@Before
	public void grant() {
		shadowOf(EduApplication.I).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	@Test
	public void galleryPhotoIsUploadedAndShown() throws Exception {
		// DATE_MODIFIED is in seconds, so 2000 is later than 1000 and puts the Screenshots picture
		// first in the newest-first grid.
		String older = addPicture("Camera", "older.png", 1000);
		String newer = addPicture("Screenshots", "newer.png", 2000);
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		View confirm = wall.findViewById(R.id.tv_right);
		View preview = wall.findViewById(R.id.btn_preview);
		// Three items means the camera tile at position 0 plus the two seeded pictures.
		waitFor(() -> grid.getCount() == 3);
		// all images, newest first, after the camera tile; nothing ticked: confirm and preview can't be tapped
		assertEquals(newer, grid.getItemAtPosition(1));
		assertEquals(older, grid.getItemAtPosition(2));
		assertFalse(confirm.isEnabled());
		assertFalse(preview.isEnabled());
		// a photo tile made the camera tile again while its photo still loads keeps the camera icon
		ImageWallAdapter tiles = new ImageWallAdapter(wall);
		// This adapter's data holds a single picture, so its position 0 is the camera tile and
		// position 1 is that picture.
		tiles.setData(Arrays.asList(addPicture("Camera", "later.png", 3000)));
		// Building a photo row starts its picture load, and passing that row as the convert view
		// for position 0 turns it into the camera tile while the load may still be pending.
		View reused = tiles.getView(1, null, grid);
		tiles.getView(0, reused, grid);
		ImageView photo = (ImageView) tiles.getView(1, null, grid).findViewById(R.id.iv_logo);
		// A fresh row for the same picture only shows a TransitionDrawable once its load has
		// landed, which gives any load still aimed at the reused view time to arrive as well.
		waitFor(() -> photo.getDrawable() instanceof TransitionDrawable);
		// getCreatedFromResId confirms that the reused view still holds the camera resource and
		// was not overwritten by the late picture.
		assertEquals(R.drawable.icon_camera, shadowOf(((ImageView) reused.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());

		// The first tick selects the newer picture. The second is refused with the one-picture
		// limit toast, while the first tick stays and enables both buttons.
		tick(grid, 1);
		tick(grid, 2);
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		assertTrue(confirm.isEnabled() && preview.isEnabled());

		// the albums: all images first, then each album
		wall.findViewById(R.id.tv_folder).performClick();
		ListView folders = (ListView) wall.findViewById(R.id.lv_folder);
		// Three rows: the all-images entry plus the Camera and Screenshots albums.
		assertEquals(3, folders.getCount());
		// Row 1 opens Screenshots. Its one picture plus the camera tile gives the grid count of 2
		// checked below.
		folders.performItemClick(null, 1, 1);
		// Runs the list updates the folder click posted to the main looper before the grid is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(wall).contains("Screenshots"));
		assertEquals(2, grid.getCount());

		// the image full screen, already ticked
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ImagePreviewActivity full = follow(wall);
		assertTrue(texts(full).contains("1/1"));
		assertTrue(full.findViewById(R.id.iv_check).isSelected());
		// The preview's right button finishes it. After its result reaches the picker, the confirm
		// label shows one picked out of a limit of one.
		full.findViewById(R.id.tv_right).performClick();
		back(full, wall);
		assertTrue(texts(wall).contains("确定(1/1)"));

		// the selection, with delete
		preview.performClick();
		ImagePreviewEditActivity picked = follow(wall);
		assertTrue(texts(picked).contains("1/1"));
		// Leaving the selection preview with back and no delete keeps the tick for the confirm
		// that follows.
		picked.onBackPressed();
		back(picked, wall);

		// The picker finishes only after the upload completes, so the wait covers the server round
		// trip.
		confirm.performClick();
		waitFor(() -> wall.isFinishing());
		// uploaded, and the uploaded picture's address set as the teacher's photo
		assertEquals(1, server.state().getAsJsonArray("uploads").size());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/img/" + server.state().getAsJsonArray("uploads").get(0).getAsString(),
				server.state().getAsJsonArray("teachers").get(0).getAsJsonObject().get("photo").getAsString());
		back(wall, profile);
		// The locally saved user keeps the picture's local path rather than the server address,
		// which is why showsPicture expects a file-loaded drawable.
		assertEquals(newer, ((UserInfo) EduApplication.I.readObject("edu.user")).getPhoto());
		waitFor(() -> showsPicture(profile, R.id.imageview_user_icon));
		profile.finish();
		// Back on the Me tab, its icon also has to reload the new photo.
		returnTo(main);
		waitFor(() -> showsPicture(main, R.id.imageview_user_icon));
	}

	@Test
	public void cameraPhotoIsUploaded() throws Exception {
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		// One child is only the camera tile, since this test seeds no gallery pictures.
		waitFor(() -> grid.getChildCount() == 1);
		// Fourteen digits, from year down to second, with HH giving the 24-hour hour; adding
		// ".jpg" makes the 18 characters checked below.
		SimpleDateFormat time = new SimpleDateFormat("yyyyMMddHHmmss");
		String before = time.format(new Date());
		// Tapping the camera tile's image starts UseCameraActivity, which launches the capture
		// intent that takePicture reads.
		grid.getChildAt(0).findViewById(R.id.iv_logo).performClick();
		UseCameraActivity camera = follow(wall);
		String picture = takePicture(camera);
		// the picture is named by its time to the second, on the 24-hour clock
		String name = new File(picture).getName();
		// The name must sort between the start time and the time now plus ".jpg". A picture taken
		// in the same second as before is named before + ".jpg": it sorts after before because a
		// prefix sorts first, and it equals the upper bound.
		assertTrue(name, name.length() == 18 && name.compareTo(before) >= 0 && name.compareTo(time.format(new Date()) + ".jpg") <= 0);
		// The camera screen receives RESULT_OK and finishes with the path. back() then hands that
		// path to the picker, which uploads it and finishes.
		pictureTaken(camera);
		back(camera, wall);
		waitFor(() -> wall.isFinishing());
		assertEquals(1, server.state().getAsJsonArray("uploads").size());
		back(wall, profile);
		assertEquals(picture, ((UserInfo) EduApplication.I.readObject("edu.user")).getPhoto());
		waitFor(() -> showsPicture(profile, R.id.imageview_user_icon));
	}

	@Test
	public void cameraScreenMadeAnewStillHandsBackThePicture() throws Exception {
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		waitFor(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.iv_logo).performClick();
		// Built by hand from the intent the picker started, so the controller can recreate the
		// screen later.
		ActivityController<UseCameraActivity> controller =
				Robolectric.buildActivity(UseCameraActivity.class, shadowOf(wall).getNextStartedActivity()).setup();
		// The file is written before recreation, and no camera result has been delivered yet.
		String picture = takePicture(controller.get());
		// the system drops the screen while the camera app is open and makes it anew from its saved state
		controller.recreate();
		UseCameraActivity camera = controller.get();
		// Once recreated, the screen finishes by itself with RESULT_OK. The IMAGE_PATH it returns
		// equals the file written earlier, so the output location survives the saved state.
		assertTrue(camera.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertEquals(picture, shadowOf(camera).getResultIntent().getStringExtra(UseCameraActivity.IMAGE_PATH));
		// Takes the hand-built activity through its remaining lifecycle so it is torn down.
		controller.pause().stop().destroy();
	}

	@Test
	public void nothingTickedCannotBeConfirmedAndTheLastPickComesBack() throws Exception {
		String picture = addPicture("Camera", "one.png", 1000);
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		// Two children: the camera tile and the single seeded picture.
		waitFor(() -> grid.getChildCount() == 2);
		tick(grid, 1);
		// deleting the only picked image in the preview leaves nothing ticked
		wall.findViewById(R.id.btn_preview).performClick();
		ImagePreviewEditActivity picked = follow(wall);
		// Deleting the only picked image leaves the selection empty, and the result sent back
		// clears the grid's tick and disables both buttons.
		picked.findViewById(R.id.iv_delete).performClick();
		back(picked, wall);
		assertFalse(grid.getChildAt(1).findViewById(R.id.iv_check).isSelected());
		assertFalse(wall.findViewById(R.id.tv_right).isEnabled());
		assertFalse(wall.findViewById(R.id.btn_preview).isEnabled());

		// a pick left with back comes ticked on the next visit, ready to confirm
		tick(grid, 1);
		// Leaving with back does not confirm, yet the tick has to be kept for the next visit.
		wall.findViewById(R.id.view_back).performClick();
		back(wall, profile);
		profile.findViewById(R.id.relativeLayout_user_icon).performClick();
		// A fresh picker started from the same profile; position 1 must come up ticked and
		// confirmable without any new tap.
		ImageWallActivity again = follow(profile);
		GridView grid2 = (GridView) again.findViewById(R.id.gv_photo);
		waitFor(() -> grid2.getChildCount() == 2);
		assertTrue(grid2.getChildAt(1).findViewById(R.id.iv_check).isSelected());
		assertTrue(again.findViewById(R.id.btn_preview).isEnabled());
		again.findViewById(R.id.tv_right).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(picture, ((UserInfo) EduApplication.I.readObject("edu.user")).getPhoto());
	}

	@Test
	public void theCameraOpensOnceTheUserAllowsItAndNotWhenRefused() throws Exception {
		// Overrides the grant from the @Before method, so the camera screen has to ask for the
		// permission.
		shadowOf(EduApplication.I).denyPermissions(Manifest.permission.CAMERA);
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		waitFor(() -> grid.getChildCount() == 1);
		grid.getChildAt(0).findViewById(R.id.iv_logo).performClick();
		UseCameraActivity camera = follow(wall);
		assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
		// Robolectric shows no system dialog, so the grant is fed back by hand. The capture intent
		// may only start after it.
		camera.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivityForResult().intent.getAction());

		grid.getChildAt(0).findViewById(R.id.iv_logo).performClick();
		UseCameraActivity refused = follow(wall);
		// A second camera screen is refused. It finishes without starting the capture, showing the
		// cannot-open-camera toast.
		refused.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(refused.isFinishing());
		assertEquals(refused.getString(R.string.connot_open_camera_check_premission), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedUploadIsToldAndChangesNothing() throws Exception {
		addPicture("Camera", "one.png", 1000);
		// The upload address is read from this system property. Pointing it at a path the server
		// does not serve makes the upload answer 404.
		System.setProperty("edu.zalratec.upload.url", "http://127.0.0.1:" + server.getPort() + "/ajax/missing");
		ImageWallActivity wall = openPicker();
		GridView grid = (GridView) wall.findViewById(R.id.gv_photo);
		waitFor(() -> grid.getChildCount() == 2);
		tick(grid, 1);
		wall.findViewById(R.id.tv_right).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("响应码：404"));
		// After the failed upload the picker stays open. The stored photo remains the seeded
		// server address it had before the attempt.
		assertFalse(wall.isFinishing());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/img/teacher-t1.png",
				((UserInfo) EduApplication.I.readObject("edu.user")).getPhoto());
	}

	/** Logs in and opens the photo picker from the profile, as the user does from the Me tab. */
	private ImageWallActivity openPicker() throws Exception {
		// Sets the fields main and profile as side effects, so back() and returnTo can use them
		// later in the test.
		main = login();
		main.findViewById(R.id.tab_me).performClick();
		main.findViewById(R.id.relativeLayout_user_info).performClick();
		profile = follow(main);
		profile.findViewById(R.id.relativeLayout_user_icon).performClick();
		return follow(profile);
	}

	/** Plays the camera app: writes a picture where the capture intent asks; gives the picture's path. */
	private static String takePicture(UseCameraActivity camera) throws Exception {
		// Peeks rather than takes the intent, so pictureTaken can still consume the same
		// started-for-result entry afterwards.
		Intent capture = shadowOf(camera).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writing through the content resolver to EXTRA_OUTPUT mimics the camera app. The file
		// must then appear in the app's image folder under the URI's last segment.
		OutputStream stream = camera.getContentResolver().openOutputStream(out);
		ImageIO.write(noise(7), "png", stream);
		stream.close();
		File file = new File(LocalFileControl.getInstance(camera).getIMGPath(), out.getLastPathSegment());
		// 5120 bytes is 5 KB, the smallest picture the gallery keeps.
		assertTrue(file.length() > 5120);
		return file.getPath();
	}

	/** The camera app closes with OK. */
	private static void pictureTaken(UseCameraActivity camera) {
		// Consumes the capture entry and reports RESULT_OK with no data intent, so the camera
		// screen has to use the output path it chose itself.
		shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}

	/** The icon shows a picture loaded from a local file (a server address loads as a plain bitmap). */
	private static boolean showsPicture(Activity activity, int id) {
		Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
		// getCurrent unwraps wrapper drawables such as a TransitionDrawable to the layer shown,
		// which must be a GlideBitmapDrawable.
		return shown != null && shown.getCurrent() instanceof GlideBitmapDrawable;
	}

	private static void tick(GridView grid, int position) {
		// Positions are child indices, so the tile has to be laid out. Child 0 is the camera tile.
		grid.getChildAt(position).findViewById(R.id.iv_check).performClick();
	}

	/** The finished screen's result reaches the screen that started it, which then comes back to the front. */
	private void back(Activity from, Activity to) {
		// The screen must already be finishing, as it is after it sets its result.
		assertTrue(from.isFinishing());
		// Uses the finished screen's own starting intent so the starting screen matches it to its
		// pending request.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		returnTo(to);
		// Lets work posted by onActivityResult and the resume run before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts a picture into the device's gallery (MediaStore row plus its file) in the given album. */
	private static String addPicture(String album, String name, long modified) throws Exception {
		ContentResolver cr = EduApplication.I.getContentResolver();
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// The album becomes a folder under Pictures. DISPLAY_NAME and MIME type are set at insert
		// time, and the rest follows in an update.
		row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + album + "/");
		Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		row = new ContentValues();
		row.put(MediaStore.Images.Media.SIZE, 20000);
		// Using the album's hashCode as BUCKET_ID gives every picture of one album the same
		// bucket.
		row.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
		row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
		row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
		cr.update(uri, row, null, null);
		// The DATA column holds the file path the provider assigned. The picture's bytes are
		// written there, since the insert does not create the file.
		Cursor c = cr.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		c.moveToFirst();
		File file = new File(c.getString(0));
		c.close();
		file.getParentFile().mkdirs();
		// Seeding the noise with the name's hash gives each file distinct but repeatable content.
		ImageIO.write(noise(name.hashCode()), "png", file);
		// File times are in milliseconds while DATE_MODIFIED is in seconds, hence the factor of
		// 1000.
		file.setLastModified(modified * 1000);
		return file.getPath();
	}

	/** A picture of random dots: its PNG file is larger than the gallery's 5 KB minimum. */
	private static BufferedImage noise(int seed) {
		// 64 by 48 gives 3072 pixels, about 9 KB of raw colour. Random colours barely compress, so
		// the PNG stays above 5 KB.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(seed);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		return image;
	}
}
