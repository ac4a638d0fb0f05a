package com.lannolio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start (README): `mvn -q test -Dtest=AppStart` runs the stub server, starts the app
 * from its launcher twice (first start through the guide, a later one through the welcome ad),
 * prints what each screen shows and saves the last screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server: http://127.0.0.1:" + server.getPort() + "/");
        // The first launch runs through the guide; this second one runs through the welcome ad.
        launch();
        List<Activity> seen = launch();
        View root = seen.get(seen.size() - 1).getWindow().getDecorView();
        // The decor view has its size after setup. The NATIVE graphics mode makes the draw produce
        // real pixels.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, which is the module root under Maven.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Last screen saved to target/start.png");
    }
}
