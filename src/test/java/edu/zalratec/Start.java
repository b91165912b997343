package edu.zalratec;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import edu.zalratec.teacher.EduApplication;

/**
 * The app's start in its host, Robolectric: with the stand-in backend running and the settings pointing at it,
 * the launcher screen opens as on a first start and hands on to the screen it shows; that screen is saved as
 * target/start.png and its texts are printed. Run: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

	@Test
	public void start() throws Exception {
		Activity shown = follow(open(EduApplication.I.getPackageManager().getLaunchIntentForPackage(EduApplication.I.getPackageName())));
		View screen = shown.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/start.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(shown.getClass().getSimpleName() + " (target/start.png):\n" + texts(shown));
	}
}
