package com.solteno.livewallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would on a 1080x1920 phone and saves what it shows under target/:
 * the application comes up from the manifest, the wallpaper picker starts the wallpaper on a
 * surface, and its settings button opens the settings activity that the wallpaper's XML names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        DreamWallpaper service = Robolectric.buildService(DreamWallpaper.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapSurfaceHolder holder = BitmapSurfaceHolder.show(engine, 1080, 1920);
        save(holder.bitmap, "wallpaper.png");

        ResolveInfo resolved = service.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(service.getPackageName()),
                PackageManager.GET_META_DATA);
        Class<? extends Activity> settingsActivity = Class.forName(
                new WallpaperInfo(service, resolved).getSettingsActivity()).asSubclass(Activity.class);
        View settings = Robolectric.buildActivity(settingsActivity).setup().get().getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(settings.getWidth(), settings.getHeight(), Bitmap.Config.ARGB_8888);
        settings.draw(new Canvas(shown));
        save(shown, "settings.png");
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
