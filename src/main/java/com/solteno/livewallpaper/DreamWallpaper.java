/*
 * Runs an Android live wallpaper that paints a background image, centre-cropped and scaled to the
 * screen, and animates circles, hearts or stars over it. The service measures the screen, holds
 * the device-admin handles and a shared Random, and returns a new BokehEngine from each
 * onCreateEngine call. Each engine reads its settings from shared preferences and builds its
 * bubbles. After every drawFrame it reposts its frame runnable while visible, and stepBubbles
 * moves, resizes, fades and recolors each bubble. Touches spawn bubbles at the finger, and a
 * double tap opens a clear-view activity, opens the settings, or locks the device.
 */
package com.solteno.livewallpaper;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.solteno.doubletapoff.ClearViewActivity;
import com.solteno.doubletapoff.TurnOffReceiver;
import com.solteno.livewallpaper.shapes.StarPathBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class DreamWallpaper extends WallpaperService {
    
    /**
     * Name of the preference file shared by the service and every engine. The list keys below hold
     * integer strings that onSharedPreferenceChanged parses, while the flag keys hold booleans.
     */
    private static final String SHARED_PREFS_NAME = "bokeh_settings";
    private static final String SHAPE_TYPE = "shape_type";
    private static final String BOKEH_COUNT = "bokeh_count";
    private static final String EFFECT_TYPE = "effect_type";
    private static final String MIN_RADIUS = "min_radius";
    private static final String MAX_RADIUS = "max_radius";
    private static final String MIN_OUTLINE_WIDTH = "min_outline_width";
    private static final String MAX_OUTLINE_WIDTH = "max_outline_width";
    private static final String MIN_TRANSPARENCY = "min_transparency";
    private static final String MAX_TRANSPARENCY = "max_transparency";
    private static final String MIN_SPEED = "min_speed";
    private static final String MAX_SPEED = "max_speed";
    private static final String BRIGHTNESS = "brightness";
    private static final String FRAME_RATE = "frame_rate";
    private static final String SLIGHT_BLUR = "slight_blur";
    private static final String RADIATING_WAVES = "radiating_waves";
    private static final String DOUBLE_TAP = "double_tap";
    private static final String SHOW_CLEAR_VIEW = "show_clear_view";
    
    /**
     * Built by the no-argument constructor, so it is bound to the looper of the thread that
     * creates the service. All engines share it, and each one posts and removes only its own
     * frameRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Down time of the last recorded first tap, in the MotionEvent time base, shared by all
     * engines. Starting at 0 makes a real first tap count as a first tap, since its down time
     * minus 0 exceeds 230.
     */
    private long lastTapTime = 0;
    /**
     * Set when the service is created and reread each time an engine becomes visible, so a toggle
     * in settings takes effect the next time the wallpaper shows.
     */
    private boolean doubleTapEnabled = false;
    
    /**
     * Builds a heart from two mirrored cubic curves laid out on a box 4r wide and 2r tall that
     * starts at (cx, cy), so unlike the circles this shape sits right of and below the bubble
     * centre. Example r = 10: both curves join the notch at (cx+20, cy+5.71) to the tip at (cx+20,
     * cy+20). A new Path is returned on every call.
     */
    static Path createHeartPath (float cx, float cy, float r){
        Path path = new Path();
        float w = 4*r;
        float h = 2*r;
        
        path.moveTo(cx + w/2, cy + h/3.5f);
        path.cubicTo(cx + w/5.0f, cy, cx + 1*w/4.0f, cy + 4*h/5.2f, cx + w/2, cy + h);
        path.cubicTo(cx + 3*w/4.0f, cy + 4*h/5.2f, cx + 4*w/5.0f, cy, cx + w/2, cy + h/3.5f);
        return path;
    }   
    
    /** State for an individual bokeh circle. */
    private static final class Bubble {
        /**
         * Centre in surface pixels; stepBubbles bounces it between 0 and the surface size.
         */
        float x;
        float y;
        float radius;
        /**
         * Ring thickness, also used as the scale of the radiating waves.
         */
        float outlineWidth;
        int color;
        /**
         * Alpha 0 to 255, started inside the transparency range and bounced within it by
         * stepBubbles.
         */
        int alpha;
        /**
         * Velocity in pixels per step; createBubble gives each axis a size between minSpeed and
         * maxSpeed.
         */
        float dx;
        float dy;
        /**
         * Alpha change per step, 1 or 2 at creation; its sign flips at each bound.
         */
        int alphaStep;
        /**
         * Radius change per step, in [-0.7, 0.7); its sign flips when the radius passes the end of
         * the radius range it was heading for.
         */
        float growthSpeed;
        Paint strokePaint;
        /**
         * Paint for the second wave ring. It exists only for effect 2 with radiating waves and is
         * otherwise null; drawFrame uses it only in that combination.
         */
        Paint outlinePaint;
        Paint fillPaint;
    }
    
    /**
     * Each list preference is stored as a string index, and these mappings turn that index into
     * the engine's value. They are static and public, so every engine shares them and they are
     * reachable outside the class.
     */
    public static SettableMappedIndexPreference.IndexMapping bubbleCountMapping = new PlusTenMapper();
    public static SettableMappedIndexPreference.IndexMapping shapeTypeMapping = new IdentityMapper();
    public static SettableMappedIndexPreference.IndexMapping effectTypeMapping = new ModeNameMapper();
    public static SettableMappedIndexPreference.IndexMapping minRadiusMapping = new PlusOneFloatMapper();
    public static SettableMappedIndexPreference.IndexMapping maxRadiusMapping = new PlusOneFloatTextMapper();
    public static SettableMappedIndexPreference.IndexMapping minOutlineMapping = new HalvesMapper();
    public static SettableMappedIndexPreference.IndexMapping maxOutlineMapping = new HalvesTextMapper();
    public static SettableMappedIndexPreference.IndexMapping minTransparencyMapping = new IdentityIntMapper();
    public static SettableMappedIndexPreference.IndexMapping maxTransparencyMapping = new IdentityTextMapper();
    public static SettableMappedIndexPreference.IndexMapping minSpeedMapping = new TenthsMapper();
    public static SettableMappedIndexPreference.IndexMapping maxSpeedMapping = new TenthsFormatMapper();
    public static SettableMappedIndexPreference.IndexMapping brightnessMapping = new HundredthsMapper();
    public static SettableMappedIndexPreference.IndexMapping frameRateMapping = new PlusOneMapper();
    
    /**
     * Application context used to build the activity intents fired from a double tap.
     */
    private Context context;
    /**
     * Set in onCreate; lockNow works only while adminComponent is an active device administrator.
     */
    private DevicePolicyManager devicePolicyManager;
    private ComponentName adminComponent;
    /**
     * Service-level preferences read by getBoolPreference. Each engine opens its own handle to the
     * same file.
     */
    private SharedPreferences prefs;
    
    final class BokehEngine extends Engine
        implements SharedPreferences.OnSharedPreferenceChangeListener {
        
        /**
         * Mirrors the visibility callback; drawFrame schedules the next frame only while this is
         * true.
         */
        private boolean visible;
        /**
         * These defaults map the same indices that onSharedPreferenceChanged uses as fallbacks, so
         * the values agree before any preference is stored.
         */
        private int bubbleCount = bubbleCountMapping.indexToInt(15);
        private int shapeType = shapeTypeMapping.indexToInt(0);
        private int effectType = effectTypeMapping.indexToInt(1);
        private float minRadius = minRadiusMapping.indexToFloat(0);
        private float maxRadius = maxRadiusMapping.indexToFloat(39);
        private float minOutlineWidth = minOutlineMapping.indexToFloat(0);
        private float maxOutlineWidth = maxOutlineMapping.indexToFloat(10);
        private int minTransparency = minTransparencyMapping.indexToInt(168);
        private int maxTransparency = maxTransparencyMapping.indexToInt(255);
        private float minSpeed = minSpeedMapping.indexToFloat(0);
        private float maxSpeed = maxSpeedMapping.indexToFloat(50);
        private float brightness = brightnessMapping.indexToFloat(100);
        /**
         * Frame period in milliseconds from a rate in frames per second, rounded. A rate of 60
         * gives round(16.67) = 17 ms. A rate of 0 makes 1000f/0 infinite, which Math.round turns
         * into Integer.MAX_VALUE.
         */
        private long frameDelay = Math.round(1000.0f/frameRateMapping.indexToInt(59));
        private boolean slightBlur = true;
        private boolean radiatingWaves = false;
        
        /**
         * Zero until onSurfaceChanged, so bubbles built before that all start at (0, 0). They are
         * rebuilt once the size arrives.
         */
        private float surfaceWidth;
        private float surfaceHeight;
        
        /**
         * Screen-sized bitmap painted first on every frame and sampled for bubble colors.
         */
        private Bitmap background;
        
        /**
         * Kept in oldest-first order: a touch removes index 0 and appends a new bubble, so the
         * count stays fixed.
         */
        private ArrayList<Bubble> bubbles = new ArrayList<Bubble>();
        
        /**
         * Last touch position, -1 until the first touch.
         */
        private float touchX = -1;
        private float touchY = -1;
        
        /**
         * Cycles from 0 to 63, one step per stepBubbles call, and sets the phase of the radiating
         * waves.
         */
        private int frameCounter = 0;
        
        /**
         * Shadows the service's prefs field. This handle carries the change listener and is
         * unregistered in onDestroy.
         */
        private SharedPreferences prefs;
        
        /**
         * Relies on the service having measured the screen already, since loadBackground sizes the
         * bitmap from screenWidth and screenHeight. The listener is registered before the first
         * read so later edits are heard. The direct call with a null key then loads every setting
         * and builds the first bubbles.
         */
        BokehEngine() {
            super();
            loadBackground();
            prefs = getSharedPreferences(SHARED_PREFS_NAME, 0);
            prefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(prefs, null);
            clampRanges();
        }
        
        /**
         * Rereads every setting whatever the key, then clamps the ranges and rebuilds all bubbles,
         * so any change restarts the scene. List values are stored as strings; one that is not an
         * integer makes Integer.parseInt throw NumberFormatException.
         */
        @Override
        public void onSharedPreferenceChanged(
                SharedPreferences prefs, String key) {
            bubbleCount = bubbleCountMapping.indexToInt(
                    Integer.parseInt(prefs.getString(BOKEH_COUNT,
                    Integer.toString(15))));
            shapeType = shapeTypeMapping.indexToInt(
                    Integer.parseInt(prefs.getString(SHAPE_TYPE,
                    Integer.toString(0))));
            effectType = effectTypeMapping.indexToInt(
                Integer.parseInt(prefs.getString(EFFECT_TYPE, 
                Integer.toString(1))));
            minRadius = minRadiusMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MIN_RADIUS,
                Integer.toString(0))));
            maxRadius = maxRadiusMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MAX_RADIUS,
                Integer.toString(39))));
            minOutlineWidth = minOutlineMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MIN_OUTLINE_WIDTH,
                Integer.toString(0))));
            maxOutlineWidth = maxOutlineMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MAX_OUTLINE_WIDTH,
                Integer.toString(10))));
            minTransparency = minTransparencyMapping.indexToInt(
                Integer.parseInt(prefs.getString(MIN_TRANSPARENCY,
                Integer.toString(168))));
            maxTransparency = maxTransparencyMapping.indexToInt(
                Integer.parseInt(prefs.getString(MAX_TRANSPARENCY,
                Integer.toString(255))));
            minSpeed = minSpeedMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MIN_SPEED, 
                Integer.toString(0))));
            maxSpeed = maxSpeedMapping.indexToFloat(
                Integer.parseInt(prefs.getString(MAX_SPEED, 
                Integer.toString(50))));
            brightness = brightnessMapping.indexToFloat(
                Integer.parseInt(prefs.getString(BRIGHTNESS, 
                Integer.toString(100))));
            frameDelay = Math.round(1000.0f/frameRateMapping.indexToInt(
                Integer.parseInt(prefs.getString(FRAME_RATE,
                Integer.toString(59)))));
            // Flags are read directly, defaulting to blur on and waves off.
            slightBlur = prefs.getBoolean(SLIGHT_BLUR, true);
            radiatingWaves = prefs.getBoolean(RADIATING_WAVES, false);
            
            // Clamping must come before createBubbles, which needs non-empty ranges.
            clampRanges();
            createBubbles();
        }
        
        /**
         * Raises each maximum to its minimum when the two cross and never lowers a minimum. This
         * keeps maxTransparency - minTransparency + 1 positive for Random.nextInt in createBubble,
         * which throws on a bound of zero or less. Example: min 200 with max 150 becomes 200 and
         * 200, so every alpha starts at 200.
         */
        private void clampRanges() {
            if (minRadius > maxRadius) {
                maxRadius = minRadius;
            }
            if (minOutlineWidth > maxOutlineWidth) {
                maxOutlineWidth = minOutlineWidth;
            }
            if (minTransparency > maxTransparency) {
                maxTransparency = minTransparency;
            }
            if (minSpeed > maxSpeed) {
                maxSpeed = minSpeed;
            }
        }
        
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this the engine gets no onTouchEvent calls, so neither touch spawning nor
            // the double tap would work.
            setTouchEventsEnabled(true);
        }
        
        @Override
        public void onDestroy() {
            super.onDestroy();
            // Unregistering stops later preference edits from calling back into this destroyed
            // engine.
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            // Drops any pending frame so the animation loop stops.
            handler.removeCallbacks(frameRunnable);
        }
        
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Refreshes the shared double-tap flag and the background, so edits made in
                // settings or a new image file appear when the wallpaper shows again.
                doubleTapEnabled = getBoolPreference(DOUBLE_TAP);
                loadBackground();
                // Drawing while visible is true also posts the next frame, which restarts the
                // loop.
                drawFrame();
                stepBubbles();
             } else {
                // Removes only this engine's runnable; drawFrame will not repost it now that
                // visible is false.
                handler.removeCallbacks(frameRunnable);
             }
        }
        
        /**
         * One runnable per engine, so removeCallbacks here never cancels another engine's frames.
         */
        private final Runnable frameRunnable = new RefreshTask(this);
        
        /**
         * Advances every bubble one step and wraps frameCounter from 63 back to 0. Position,
         * radius and alpha all bounce the same way: add the step, and if the value has passed the
         * bound it was heading for, negate the step and add it twice. That undoes the overshoot
         * and moves one step back inside. Colors are recomputed for every bubble because both its
         * position and the frame phase have changed.
         */
        final void stepBubbles() {
            ++frameCounter;
            if (frameCounter >= 64) {
                frameCounter = 0;
            }
            
            final int bubbleCount = bubbles.size();
            
            for (int i = 0; i < bubbleCount; ++i) {
                final Bubble bubble = bubbles.get(i);
                
                bubble.x += bubble.dx;
                
                if ((bubble.dx > 0 && bubble.x > surfaceWidth) ||
                    (bubble.dx < 0 && bubble.x < 0)) {
                    
                    // Example: width 100, x 99.5, dx 1 gives 100.5, which passes the edge. dx
                    // becomes -1 and x ends at 98.5.
                    bubble.dx = -bubble.dx;
                    bubble.x += bubble.dx;
                    bubble.x += bubble.dx;
                }
                
                bubble.y += bubble.dy;
                
                if ((bubble.dy > 0 && bubble.y > surfaceHeight) ||
                    (bubble.dy < 0 && bubble.y < 0)) {
                    
                    bubble.dy = -bubble.dy;
                    bubble.y += bubble.dy;
                    bubble.y += bubble.dy;
                }
                
                // The radius bounces between minRadius and maxRadius in the same way as the
                // position.
                bubble.radius += bubble.growthSpeed;
                
                if ((bubble.growthSpeed > 0 && bubble.radius > maxRadius) ||
                    (bubble.growthSpeed < 0 && bubble.radius < minRadius)) {
                    
                    bubble.growthSpeed = -bubble.growthSpeed;
                    bubble.radius += bubble.growthSpeed;
                    bubble.radius += bubble.growthSpeed;
                }
                
                bubble.alpha += bubble.alphaStep;
                
                // Example: max 255, alpha 254, step 2 gives 256, so the step becomes -2 and alpha
                // ends at 252.
                if ((bubble.alphaStep > 0 && bubble.alpha > maxTransparency) ||
                    (bubble.alphaStep < 0 && bubble.alpha < minTransparency)) {
                    
                    bubble.alphaStep = -bubble.alphaStep;
                    bubble.alpha += bubble.alphaStep;
                    bubble.alpha += bubble.alphaStep;
                }
                
                applyColors(bubble);
            }
        }
        
        /**
         * Takes the new size, reloads the background for the current orientation and rebuilds
         * every bubble across the new area before drawing. drawFrame then reposts the frame
         * runnable if the engine is visible.
         */
        @Override
        public void onSurfaceChanged (SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            loadBackground();
            surfaceWidth = width;
            surfaceHeight = height;
            
            createBubbles();
            drawFrame();
            stepBubbles();
        }
        
        /**
         * Discards all bubbles and makes bubbleCount new ones at uniform random points in [0,
         * width) x [0, height). A count of zero or less leaves the list empty.
         */
        private void createBubbles() {
            bubbles.clear();
            
            for (int i=0; i<bubbleCount; ++i) {
                Bubble bubble = createBubble(surfaceWidth * random.nextFloat() + 0.0f, surfaceHeight * random.nextFloat()+ 0.0f);
                bubbles.add(bubble);
            }
        }
        
        /** Loads the background bitmap, cropped to the screen's aspect ratio and scaled to the screen size. */
        @SuppressLint("SdCardPath")
        private void loadBackground() {
            // Starting from null lets a missing or unreadable file fall through to the bundled
            // default below.
            background = null;
            // The decode target is the screen size measured by the service, not the surface size.
            ImageSize targetSize = new ImageSize(screenWidth, screenHeight);
            
            String imagePath = "background.data";
            
            // Landscape uses its own file, so each orientation can have a separate image.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imagePath = "background_land.data";
            }
            
            // The image is looked up in a DreamBackground folder at the root of external storage.
            File imageBackground = new File(Environment.getExternalStorageDirectory().getPath(),
                "DreamBackground" + File.separator + imagePath);
            
            if (imageBackground.exists() && !imagePath.isEmpty()) {
                // Reset the image loader's state before reading the file.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                
                // Both caches were emptied first, so the loader decodes this file afresh rather
                // than serving an older image cached under the same path. loadImageSync returns
                // null when decoding fails.
                background = ImageLoader.getInstance().loadImageSync("file://" + imageBackground.getPath(), targetSize);
            }
            
            if (background == null) {
                // The bundled default is also used when the file exists but cannot be decoded.
                background = ImageLoader.getInstance().loadImageSync("drawable://" + R.drawable.default_background, targetSize);
            }
            
            int srcHeight = background.getHeight();
            int srcWidth = background.getWidth();
            
            // Skips cropping and scaling for an empty bitmap, whose aspect ratio would divide by
            // zero.
            if (srcWidth != 0 && srcHeight != 0) {
                float ratioBitmap = (float) srcWidth / (float) srcHeight;
                float ratioScreen = (float) screenWidth / (float) screenHeight;
                
                // Cropping around the centre to the screen's aspect ratio before scaling keeps the
                // image from being stretched.
                if (ratioBitmap != ratioScreen) {
                    // This branch handles a bitmap that is taller relative to the screen: it keeps
                    // the full width and trims the top and bottom. Example: 1000x2000 on a
                    // 1080x1920 screen gives newHeight floor(1000*1920/1080) = 1777, cropped from
                    // y = 111.
                    if (ratioBitmap < ratioScreen) {
                        int newHeight = (int) Math.floor(srcWidth * (double) screenHeight / (double) screenWidth);
                        background = Bitmap.createBitmap(background, 0, (srcHeight - newHeight) / 2, srcWidth, newHeight);
                    } else {
                        // This branch handles a bitmap that is wider relative to the screen: it
                        // keeps the full height and trims the sides. Example: 1000x1000 on a
                        // 1080x1920 screen gives newWidth floor(1000*1080/1920) = 562, cropped
                        // from x = 219.
                        int newWidth = (int) Math.floor(srcHeight * (double)screenWidth / (double)screenHeight);
                        background = Bitmap.createBitmap(background, (srcWidth - newWidth) / 2, 0, newWidth, srcHeight);
                    }
                }
                
                // Final scale to exactly the screen size, with filtering enabled.
                background = Bitmap.createScaledBitmap(background, screenWidth, screenHeight, true);
            }
        }
        
        /**
         * Makes a bubble at (cx, cy) with radius, outline width and alpha drawn uniformly from the
         * configured ranges, which clampRanges keeps non-empty. Its paints depend on effectType
         * and radiatingWaves as they stand at creation, which is why any preference change
         * rebuilds all bubbles.
         */
        private Bubble createBubble(float cx, float cy) {
            final Bubble bubble = new Bubble();
            bubble.radius = minRadius + (maxRadius - minRadius) * random.nextFloat();
            bubble.outlineWidth = minOutlineWidth + (maxOutlineWidth - minOutlineWidth) * random.nextFloat();
            bubble.x = cx;
            bubble.y = cy;
            // Inclusive integer range: min 168 and max 255 give 168 + nextInt(88), so 168 to 255.
            bubble.alpha = minTransparency + random.nextInt(maxTransparency - minTransparency + 1);
            // Each axis first gets a value in [-(max-min), max-min), and adding minSpeed in the
            // same direction puts its size in [minSpeed, maxSpeed). Example: min 1, max 5 and a
            // draw of 0.25 give 4 * -0.5 = -2, then -3. A value of exactly 0 has signum 0 and
            // leaves that axis still.
            bubble.dx = (maxSpeed - minSpeed) * (random.nextFloat() * 2 - 1);
            bubble.dy = (maxSpeed - minSpeed) * (random.nextFloat() * 2 - 1);
            bubble.dx += Math.signum(bubble.dx) * minSpeed;
            bubble.dy += Math.signum(bubble.dy) * minSpeed;
            // Every bubble starts fading in, by 1 or 2 per step.
            bubble.alphaStep = random.nextInt(2) + 1;
            // Range [-0.7, 0.7) pixels per step, so some bubbles start out shrinking.
            bubble.growthSpeed = -0.7f + 1.4f * random.nextFloat();
            
            // Construct the bubble's paints.
            bubble.strokePaint = new Paint();
            bubble.strokePaint.setStyle(Paint.Style.STROKE);
            bubble.strokePaint.setAntiAlias(true);
            // SCREEN blending only lightens what lies beneath, so overlapping bubbles brighten
            // each other instead of covering them.
            if (effectType == 1) {
                bubble.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            } else if (effectType == 2) {
                bubble.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                
                if (radiatingWaves) {
                    bubble.outlinePaint = new Paint();
                    bubble.outlinePaint.setStyle(Paint.Style.STROKE);
                    bubble.outlinePaint.setAntiAlias(true);
                    bubble.outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
                }
            }
            
            bubble.fillPaint = new Paint();
            bubble.fillPaint.setStyle(Paint.Style.FILL);
            bubble.fillPaint.setAntiAlias(true);
            if (effectType == 1) {
                bubble.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            } else if (effectType == 2) {
            bubble.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            }
            
            // Apply colors.
            applyColors(bubble);
            return bubble;
        }
        
        /**
         * Sets each paint's color and stroke width for the current step. Effects 0 and 1, and any
         * other effect without radiating waves, take their color from the background around the
         * bubble centre. With radiating waves the hue comes from the bubble's position, while
         * frameCounter sets the wave alphas and ring widths.
         */
        private void applyColors(Bubble bubble) {
            float maxRad = bubble.radius + bubble.outlineWidth;
            float surfaceW = (surfaceWidth - 2 * maxRad);
            float surfaceH = (surfaceHeight - 2 * maxRad);
            float diagonalDistanceSquared = surfaceW / 2 * surfaceH / 2;
            float offsetX = (bubble.x - maxRad - surfaceW / 2);
            float offsetY = (bubble.y - maxRad - surfaceH / 2);
            float offsetProduct = offsetY * offsetX;
            // The maxRad terms cancel: offsetX equals x - surfaceWidth/2 and offsetY equals y -
            // surfaceHeight/2, while half the inner width a and half the inner height b set the
            // scale. The proportion (offsetX*offsetY + a*b) / (2*a*b) is 0.5 at the centre.
            // Example: surface 1000x2000 with maxRad 0 gives a = 500 and b = 1000. At (1000, 2000)
            // the product is 500000 = a*b, giving 1 and hue 360. At (1000, 0) it is -500000,
            // giving 0 and hue 0.
            float radialProportionX = (offsetProduct + diagonalDistanceSquared) / (2 * diagonalDistanceSquared);
            
            if (effectType == 0 || effectType == 1) {
                bubble.color = sampleColor(background, (int) bubble.x, (int) bubble.y, bubble.alpha);
                bubble.strokePaint.setColor(bubble.color);
                bubble.strokePaint.setStrokeWidth(bubble.outlineWidth);
                bubble.fillPaint.setColor(bubble.color);
                bubble.fillPaint.setStrokeWidth(bubble.outlineWidth);
            } else if (radiatingWaves) {
                // Wave alphas fade linearly over the 64-frame cycle, the second wave half a cycle
                // behind the first. Example: alpha 200 at frame 16 gives 200*48/64 = 150 and
                // 200*(80 mod 64)/64 = 50.
                int anim1 = (int) (bubble.alpha * ((float) (64 - frameCounter)/64));
                int anim2 = (int) (bubble.alpha * (float) ((64 + 32 - frameCounter) % 64)/64);
                // Saturation is fixed at 0.9 and the HSV value comes from the brightness setting.
                int radialColor = Color.HSVToColor(anim1,
                    new float[]{ (360 * radialProportionX), 0.9f, brightness});
                int radialColor2 = Color.HSVToColor(anim2,
                    new float[]{ (360 * radialProportionX), 0.9f, brightness});
                
                bubble.color = radialColor;
                bubble.strokePaint.setColor(radialColor);
                
                bubble.outlinePaint.setColor(radialColor2);
                
                // The two waves' stroke widths: 4*outline*frame/64, capped at the outline width.
                // They reach full width at frame 16. Example: outline 8, frame 8
                // gives 4.
                float strokeWaveWidth = Math.min(bubble.outlineWidth, (4 * (float) frameCounter * (float) bubble.outlineWidth/64));
                // The second wave is offset by 32 frames: at frame 40 it uses (72 mod 64) = 8,
                // matching the first wave at frame 8.
                float outlineWaveWidth = Math.min(bubble.outlineWidth, 4 * (float) ((frameCounter + 32) % 64) * (float) bubble.outlineWidth/64);
                
                bubble.strokePaint.setStrokeWidth(strokeWaveWidth);
                bubble.outlinePaint.setStrokeWidth(outlineWaveWidth);
                
                // The fill keeps the bubble's full alpha and the same hue, so it does not pulse
                // with the waves.
                int radialFillColor = Color.HSVToColor(bubble.alpha,
                    new float[]{ (radialProportionX * 360), 0.9f, brightness});
                bubble.fillPaint.setColor(radialFillColor);
                bubble.fillPaint.setStrokeWidth(bubble.outlineWidth);
            } else {
                // Reached for effect 2 without waves, and for any other effect value without
                // waves.
                bubble.color = sampleColor(background, (int) bubble.x, (int) bubble.y, bubble.alpha);
                bubble.strokePaint.setColor(bubble.color);
                bubble.strokePaint.setStrokeWidth(bubble.outlineWidth);
                bubble.fillPaint.setColor(bubble.color);
                bubble.fillPaint.setStrokeWidth(bubble.outlineWidth);
            }
        }
        
        /**
         * Averages the 3x3 neighbourhood around (x, y) and returns it with the given alpha.
         * With no readable pixels the division is by 1 and the result is black. An interior point
         * divides nine pixel sums by 9. Example: nine pixels of red 200 give 1800 / 9 = 200.
         */
        private static int sampleColor(Bitmap bitmap, int x, int y, int alpha) {
            int red = 0;
            int green = 0;
            int blue = 0;
            int numSamples = 0;
                
            for (int u = x - 1; u <= x + 1; ++u) {
                for (int v = y - 1; v <= y + 1; ++v) {
                    try {
                        // getPixel throws for points outside the bitmap, and the catch skips them.
                        // A corner point such as (0, 0) therefore averages only its four in-range
                        // pixels.
                        int color = bitmap.getPixel(u, v);
                        red += Color.red(color);
                        green += Color.green(color);
                        blue += Color.blue(color);
                        ++numSamples;
                    } catch (Throwable t) {
                    // ok to skip pixels near edges
                    }
                }
            }
                
            numSamples = Math.max(numSamples, 1);
            red /= numSamples;
            green /= numSamples;
            blue /= numSamples;
    
            return Color.argb(alpha, red, green, blue);
        }
        
        @Override
        public void onSurfaceCreated (SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }
        
        @Override
        public void onSurfaceDestroyed (SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing this means no later drawFrame call reposts the frame runnable for a surface
            // that is gone.
            visible = false;
            handler.removeCallbacks(frameRunnable);
        }
        
        @Override
        public void onOffsetsChanged (float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
            // Redraws at once on a home-screen scroll. The bubbles do not depend on the offsets,
            // and drawFrame's remove-then-post keeps a single frame pending.
            drawFrame();
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }
        
        /**
         * Every event that reaches here, including moves and releases, replaces the oldest bubble
         * with a new one at the touch point. Dragging therefore trails fresh bubbles while the
         * count stays the same. Double-tap detection looks only at ACTION_DOWN.
         */
        @Override
        public void onTouchEvent (MotionEvent event) {
            if (event != null) {
                touchX = event.getX();
                touchY = event.getY();
                
                if (bubbles.size() > 0) {
                    bubbles.remove(0);
                    Bubble bubble = createBubble(touchX, touchY);
                    bubbles.add(bubble);
                }
                
                if (doubleTapEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Two downs 230 ms apart or less make a double tap. Example: downs at 1000 and
                    // 1150 differ by 150, so the second one triggers the action, and lastTapTime
                    // stays at 1000 afterwards.
                    if (event.getDownTime() - lastTapTime > 230) {
                        lastTapTime = event.getDownTime();
                    } else {
                        if (getBoolPreference(SHOW_CLEAR_VIEW)) {
                            Intent i = new Intent(context, ClearViewActivity.class);
                            // Starting an activity from a service context needs
                            // FLAG_ACTIVITY_NEW_TASK.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } else {
                            try {
                                // Without active admin rights lockNow cannot work, so the settings
                                // screen is opened instead.
                                if (!devicePolicyManager.isAdminActive(adminComponent)) {
                                    Intent i = new Intent(context, DreamWallpaperSettings.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                } else {
                                    devicePolicyManager.lockNow();
                                }
                            } catch (SecurityException e) {
                                // lockNow throws SecurityException when the admin lacks permission
                                // to lock; the user is shown a message instead.
                                Toast.makeText(context, getString(R.string.need_active_device_administrator), 
                                    Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
            super.onTouchEvent (event);
        }
        
        /**
         * Paints one frame and then reschedules frameRunnable after frameDelay while visible; it
         * never moves bubbles itself. Removing before posting keeps at most one pending frame per
         * engine, although several callbacks call this method. A null canvas, as when the surface
         * is not ready, skips painting but still reschedules.
         */
        final void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    c.save();
                    // The background goes down first so the bubbles are blended onto it.
                    c.drawBitmap(background, 0, 0, null);
                    final int bubbleCount = bubbles.size();
                    // One builder serves every bubble in this frame.
                    StarPathBuilder starPathBuilder = new StarPathBuilder();
                    
                    for (int i = 0; i < bubbleCount; ++i) {
                        final Bubble bubble = bubbles.get(i);
                        // shapeType 0 is a circle, 1 a heart, and 2 to 4 are stars built with
                        // different arguments; any other value draws no bubbles. In each shape,
                        // effect 0 paints a fill slightly wider than the ring, then the ring over
                        // it. Effect 1 does the same, with the fill radius 2 larger when
                        // slightBlur is on. Effect 2 paints the fill at the radius plus one or two
                        // rings outside it. Other effect values draw nothing for the bubble.
                        switch (shapeType) {
                            case 0:
                                if (effectType == 0) {
                                    c.drawCircle(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth/2, bubble.fillPaint);
                                    c.drawCircle(bubble.x, bubble.y, bubble.radius, bubble.strokePaint);
                                } else if (effectType == 1) {
                                    if (slightBlur) {
                                        c.drawCircle(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth / 2 + 2, bubble.fillPaint);
                                    } else {
                                        c.drawCircle(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth / 2, bubble.fillPaint);
                                    }
                                    c.drawCircle(bubble.x, bubble.y, bubble.radius, bubble.strokePaint);
                                } else if (effectType == 2) {
                                    c.drawCircle(bubble.x, bubble.y, bubble.radius, bubble.fillPaint);
                                    if (radiatingWaves) {
                                        // Each wave ring's offset is the larger of a slow ramp (2
                                        // outline widths per 64 frames) and a fast one (4 per 64
                                        // frames, starting at minus half an outline). The two meet
                                        // at frame 16, where applyColors also reaches full stroke
                                        // width. Example: outline 8 gives offset 2 at frame 8, 4
                                        // at frame 16 and 12 at frame 32.
                                        float radius1 = 2 * (float) bubble.outlineWidth * (float) frameCounter/64;
                                        // The second ring runs the same ramps 32 frames later.
                                        float radius2 = 2 * (float) bubble.outlineWidth * (float) ((frameCounter + 32) % 64)/64;
                                        float radius3 = (float) bubble.outlineWidth * (-0.5f + (float)4 * frameCounter/64);
                                        float radius4 = (float) bubble.outlineWidth * (-0.5f + (float)4 * (float) ((frameCounter + 32) % 64)/64);
                                        
                                        c.drawCircle(bubble.x, bubble.y, bubble.radius + Math.max(radius1, radius3), bubble.strokePaint);
                                        c.drawCircle(bubble.x, bubble.y, bubble.radius + Math.max(radius2, radius4), bubble.outlinePaint);
                                    } else {
                                        // Without waves, a single fixed ring sits 1.5 outline
                                        // widths outside the fill.
                                        c.drawCircle(bubble.x, bubble.y, bubble.radius + 1.5f * bubble.outlineWidth, bubble.strokePaint);
                                    }
                                }
                                break;
                            case 1:
                                if (effectType == 0) {
                                    // createHeartPath returns a new Path sized to the given
                                    // radius, so each draw builds its own heart.
                                    c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth / 2), bubble.fillPaint);
                                    c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius), bubble.strokePaint);
                                } else if (effectType == 1) {
                                    if (slightBlur) {
                                        c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth / 2 + 2), bubble.fillPaint);
                                    } else {
                                        c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + bubble.outlineWidth / 2), bubble.fillPaint);
                                    }
                                    c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius), bubble.strokePaint);
                                } else if (effectType == 2) {
                                    c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius), bubble.fillPaint);
                                    if (radiatingWaves) {
                                        float radius1 = 2 * (float) bubble.outlineWidth * (float) frameCounter/64;
                                        float radius2 = 2 * (float) bubble.outlineWidth * (float) ((frameCounter + 32) % 64)/64;
                                        float radius3 = (float) bubble.outlineWidth * (-0.5f + (float)4 * frameCounter/64);
                                        float radius4 = (float) bubble.outlineWidth * (-0.5f + (float)4 * (float) ((frameCounter + 32) % 64)/64);
                                        
                                        c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + Math.max(radius1, radius3)), bubble.strokePaint);
                                        c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + Math.max(radius2, radius4)), bubble.outlinePaint);
                                    }
                                    else {
                                        c.drawPath(createHeartPath(bubble.x, bubble.y, bubble.radius + 1.5f * bubble.outlineWidth), bubble.strokePaint);
                                    }
                                }
                                break;
                            case 2:
                                if (effectType == 0) {
                                    // The three star cases differ only in the last two arguments
                                    // passed to the builder: radius/5 with 10 here, and radius/2
                                    // with 5 and then 8 in the next cases.
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius + bubble.outlineWidth / 2, bubble.radius / 5, 10), bubble.fillPaint);
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 5,  10), bubble.strokePaint);
                                } else if (effectType == 1) {
                                    if (slightBlur) {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2 + 2, bubble.radius / 5, 10), bubble.fillPaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2, bubble.radius / 5, 10), bubble.fillPaint);
                                    }
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 5,  10), bubble.strokePaint);
                                } else
                                if (effectType == 2) {
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 5, 10), bubble.fillPaint);
                                    if (radiatingWaves) {
                                        float radius1 = 2 * (float) bubble.outlineWidth * (float) frameCounter/64;
                                        float radius2 = 2 * (float) bubble.outlineWidth * (float) ((frameCounter + 32) % 64)/64;
                                        float radius3 = (float) bubble.outlineWidth * (-0.5f + (float)4 * frameCounter/64);
                                        float radius4 = (float) bubble.outlineWidth * (-0.5f + (float)4 * (float) ((frameCounter + 32) % 64)/64);
                                        
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius1, radius3), bubble.radius / 5, 10), bubble.strokePaint);
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius2, radius4), bubble.radius / 5, 10), bubble.outlinePaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + 1.5f * bubble.outlineWidth, bubble.radius / 5, 10), bubble.strokePaint);
                                    }
                                }
                                break;
                            case 3:
                                if (effectType == 0) {
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius + bubble.outlineWidth / 2, bubble.radius / 2, 5), bubble.fillPaint);
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2,  5), bubble.strokePaint);
                                } else if (effectType == 1) {
                                    if (slightBlur) {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2 + 2, bubble.radius / 2, 5), bubble.fillPaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2, bubble.radius / 2, 5), bubble.fillPaint);
                                    }
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2,  5), bubble.strokePaint);
                                } else if (effectType == 2) {
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2, 5), bubble.fillPaint);
                                    if (radiatingWaves) {
                                        float radius1 = 2 * (float) bubble.outlineWidth * (float) frameCounter/64;
                                        float radius2 = 2 * (float) bubble.outlineWidth * (float) ((frameCounter + 32) % 64)/64;
                                        float radius3 = (float) bubble.outlineWidth * (-0.5f + (float)4 * frameCounter/64);
                                        float radius4 = (float) bubble.outlineWidth * (-0.5f + (float)4 * (float) ((frameCounter + 32) % 64)/64);
                                        
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius1, radius3), bubble.radius / 2, 5), bubble.strokePaint);
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius2, radius4), bubble.radius / 2, 5), bubble.outlinePaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + 1.5f * bubble.outlineWidth, bubble.radius / 2, 5), bubble.strokePaint);
                                    }
                                }
                                break;
                            case 4:
                                if (effectType == 0) {
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius + bubble.outlineWidth / 2, bubble.radius / 2, 8), bubble.fillPaint);
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2,  8), bubble.strokePaint);
                                } else if (effectType == 1) {
                                    if (slightBlur) {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2 + 2, bubble.radius / 2, 8), bubble.fillPaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + bubble.outlineWidth / 2, bubble.radius / 2, 8), bubble.fillPaint);
                                    }
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2,  8), bubble.strokePaint);
                                } else if (effectType == 2) {
                                    c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                        bubble.radius, bubble.radius / 2, 8), bubble.fillPaint);
                                    if (radiatingWaves) {
                                        float radius1 = 2 * (float) bubble.outlineWidth * (float) frameCounter/64;
                                        float radius2 = 2 * (float) bubble.outlineWidth * (float) ((frameCounter + 32) % 64)/64;
                                        float radius3 = (float) bubble.outlineWidth * (-0.5f + (float)4 * frameCounter/64);
                                        float radius4 = (float) bubble.outlineWidth * (-0.5f + (float)4 * (float) ((frameCounter + 32) % 64)/64);
                                        
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius1, radius3), bubble.radius / 2, 8), bubble.strokePaint);
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + Math.max(radius2, radius4), bubble.radius / 2, 8), bubble.outlinePaint);
                                    } else {
                                        c.drawPath(starPathBuilder.build(bubble.x, bubble.y,
                                            bubble.radius + 1.5f * bubble.outlineWidth, bubble.radius / 2, 8), bubble.strokePaint);
                                    }
                                }
                                break;
                        }
                     }
                    c.restore();
                }
            } finally {
                // Only a canvas that was locked is posted, and the finally posts it even if a draw
                // call throws.
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
            
            handler.removeCallbacks(frameRunnable);
            // When not visible nothing is queued, which is how the loop stops.
            if (visible) {
                handler.postDelayed(frameRunnable, frameDelay);
            }
        }
    }
    
    /**
     * The Random belongs to the service, so every engine shares it; each engine keeps its own
     * bubbles.
     */
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Full display size from updateScreenSize, which loadBackground scales the background to. It
     * is zero until onCreate runs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    
    /**
     * Measures the screen before any engine exists, since each engine's constructor loads the
     * background at that size. It then sets up the preferences, admin component and device policy
     * manager that double taps use.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        updateScreenSize();
        context = getApplicationContext();
        prefs = getSharedPreferences(SHARED_PREFS_NAME, 0);
        adminComponent = new ComponentName(this, TurnOffReceiver.class);
        devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
        doubleTapEnabled = getBoolPreference(DOUBLE_TAP);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public Engine onCreateEngine() {
        // Each request gets a fresh engine with its own bubbles and frame runnable. The handler,
        // Random, tap time and double-tap flag stay shared on the service.
        return new BokehEngine();
    }
    
    /**
     * Stores the full display size. API 17 and later use getRealSize, which includes the system
     * bars; 13 to 16 use getSize, which leaves them out; older versions use getWidth and
     * getHeight. The lint suppression covers the newer calls, each guarded by its SDK check.
     */
    @SuppressLint("NewApi")
    private void updateScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        int x = 0, y = 0;
        
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            
            if (Build.VERSION.SDK_INT >= 17){
                d.getRealSize(point);
                x = point.x;
                y = point.y;
            } else
            {
                d.getSize(point);
                x = point.x;
                y = point.y;
            }
        } else {
            x = d.getWidth();
            y = d.getHeight();
        }
        
        screenWidth = x;
        screenHeight = y;
        
    }
    
    /**
     * Returns the stored boolean, or false when it is absent. A stored value of another type makes
     * getBoolean throw ClassCastException, which is caught here as false. The initial true is
     * always overwritten.
     */
    private boolean getBoolPreference(String name) {
        boolean bool = true;
        try {
            bool = prefs.getBoolean(name, false);
        } catch (Exception e) {
            bool = false;
        }
        
        return bool;
    }
    
    /**
     * Remeasures before the superclass handles the change, so loadBackground calls made after a
     * rotation use the swapped width and height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateScreenSize();
        super.onConfigurationChanged(newConfig);
    }
}
