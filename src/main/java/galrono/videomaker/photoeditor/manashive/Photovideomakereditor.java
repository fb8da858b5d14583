/*
 * Decodes the picked images into bitmaps and previews them as a fading slideshow, timed by
 * slideSeconds, with an optional track in the static music player. It then encodes the slides into
 * an .mp4 with jcodec. The listener objects wired in onCreate each receive the editor and work
 * through its fields and methods, so those fields are the shared state: bitmaps, slide timing,
 * currentSlide, filterMode and filterIndex, and the frame choice mirrored in Utils.frameIndex.
 * Frame thumbnails load in LoadFramesTask off the UI thread and reach the strip one posted cell at
 * a time. Saving runs in an AsyncTask that calls saveMovie and toasts the message it returns.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.common.util.ThumbItem;
import com.android.common.util.Utils;
import com.android.effctsphotovideoaudio.audiorelated.EffctsMusicSelect;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * The story editor: a timed slideshow preview of the chosen photos with music, filters and
 * frames, saved as an .mp4.
 */
public class Photovideomakereditor extends Activity {
    /**
     * Intent key for the ArrayList of image URIs that the home screen sends.
     */
    static final String EXTRA_URIS = "uris";
    /**
     * Asset folder whose files become the frame overlays.
     */
    static final String FRAMES = "frames";
    // A frame's border is a tenth of its width and height.
    static final int FRAME_BORDER = 10;
    /**
     * Edge of the square movie in pixels, so every slide and frame is stretched to 320 x 320.
     */
    static final int MOVIE_SIZE = 320;
    /**
     * Static, so the track outlives this activity. controlMusic mode 3 and the tests set it back
     * to null.
     */
    static MediaPlayer music;

    Context context;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    int imageCount;
    /**
     * Seconds each slide shows, which is also the inverse of the movie's frame rate.
     */
    int slideSeconds = 2;
    /**
     * Length of the show in milliseconds, equal to slideSeconds * imageCount * 1000.
     */
    int totalDuration;
    /**
     * Set to -1 when stopped, and the preview then shows slide currentSlide + 1, which is slide 0.
     */
    int currentSlide = -1;
    int seekPosition;
    /**
     * Timer period in milliseconds for the progress bar.
     */
    int seekStep = 100;
    /**
     * Music start offset in milliseconds, read from musicSeekBar.
     */
    int musicStart;
    int selectedFrame = -1;
    /**
     * At 0 the original bitmaps are shown, and any other value passes them through
     * filters.get(filterIndex).
     */
    int filterMode;
    int filterIndex;
    boolean isPlaying;
    Timer timer;
    String movieName;
    ImageView previewImage;
    ImageView frameOverlay;
    ImageView playPauseButton;
    ProgressBar playProgress;
    SeekBar musicSeekBar;
    TextView slideSecondsText;
    TextView totalTimeText;
    TextView musicStartText;
    View hintView;
    View editorView;
    View[] panels;
    LinearLayout frameContainer;
    LinearLayout thumbContainer;
    InterstitialAd interstitialAd;
    ArrayList<ThumbItem> thumbItems = new ArrayList<>();
    ArrayList<LinearLayout> thumbLayouts = new ArrayList<>();
    ArrayList<LinearLayout> thumbBackgrounds = new ArrayList<>();
    ImageLoader imageLoader;
    DisplayImageOptions imageOptions;
    FilterRenderer filterRenderer = new FilterRenderer();
    ArrayList<ColorMatrix> filters = new ArrayList<>();
    /**
     * Each frame cell's tag holds its position as a String, and a non-numeric tag throws
     * NumberFormatException.
     */
    View.OnClickListener thumbClickListener = view -> chooseFrame(Integer.parseInt((String) view.getTag()));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        DeviceManager.init(this);
        // Resets the shared index to -1, so a frame chosen in an earlier editor is not picked up
        // by SaveWithFrameTask.
        Utils.frameIndex = selectedFrame;
        setContentView(R.layout.activity_editor);
        previewImage = findViewById(R.id.previewImage);
        frameOverlay = findViewById(R.id.frameOverlay);
        playPauseButton = findViewById(R.id.playPause);
        playProgress = findViewById(R.id.playProgress);
        musicSeekBar = findViewById(R.id.musicSeekBar);
        slideSecondsText = findViewById(R.id.slideSeconds);
        totalTimeText = findViewById(R.id.totalTime);
        musicStartText = findViewById(R.id.musicStart);
        hintView = findViewById(R.id.hint);
        editorView = findViewById(R.id.editor);
        // One strip: ModeFourAdListener checks it for frames and ThumbViewAdder fills it.
        frameContainer = thumbContainer = findViewById(R.id.frameContainer);
        panels = new View[] {findViewById(R.id.panel1), findViewById(R.id.panel2), findViewById(R.id.panel3), findViewById(R.id.panel4)};

        interstitialAd = new InterstitialAd(this);
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so only the first editor configures it.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        imageOptions = DisplayImageOptions.createSimple();

        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        // preConcat applies grey first and then scales the channels, so a grey level of 200
        // becomes red 200, green 170 and blue 130.
        ColorMatrix sepia = new ColorMatrix();
        sepia.setScale(1f, 0.85f, 0.65f, 1f);
        sepia.preConcat(grey);
        // Index 0 is the identity matrix, so filter0 matches the unfiltered photo.
        filters.add(new ColorMatrix());
        filters.add(grey);
        filters.add(sepia);

        // Images that fail to decode are skipped and a failed open is only logged, so imageCount
        // can be lower than the number of URIs.
        for (Uri uri : getIntent().<Uri>getParcelableArrayListExtra(EXTRA_URIS)) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageCount = bitmaps.size();
        if (imageCount > 0) {
            previewImage.setImageBitmap(bitmaps.get(0));
        }
        // For example, two photos at 2 s each give 4000 ms, shown as 00:04.
        totalDuration = slideSeconds * imageCount * 1000;
        try {
            totalTimeText.setText(formatTime(totalDuration));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        playPauseButton.setOnClickListener(new PlayPauseClick(this));
        ((SeekBar) findViewById(R.id.slideSeekBar)).setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        findViewById(R.id.music).setOnClickListener(new PickMusicClick(this));
        musicSeekBar.setOnSeekBarChangeListener(new ScrubSeekListener(this));
        hintView.setOnClickListener(new StopPlaybackClick(this));
        ((RippleView) findViewById(R.id.back)).setOnRippleCompleteListener(new BackPressRipple(this));
        ((RippleView) findViewById(R.id.save)).setOnRippleCompleteListener(new PlaybackStopRipple(this));
        findViewById(R.id.tab1).setOnClickListener(new ModeOneAdListener(this));
        findViewById(R.id.tab2).setOnClickListener(new ModeTwoAdListener(this));
        findViewById(R.id.tab3).setOnClickListener(new ModeThreeAdListener(this));
        findViewById(R.id.tab4).setOnClickListener(new ModeFourAdListener(this));
        findViewById(R.id.noFrame).setOnClickListener(new ClearSelectionClick(this));
        View.OnClickListener filterClick = view -> {
            filterIndex = Integer.parseInt((String) view.getTag());
            // Index 0 needs no rendering, so mode 0 makes slideBitmap return the bitmap as it is.
            filterMode = filterIndex == 0 ? 0 : 1;
            if (imageCount > 0) {
                // Redraws the slide now, which is slide 0 when stopped and otherwise the one after
                // currentSlide.
                previewImage.setImageBitmap(slideBitmap(currentSlide + 1));
            }
        };
        findViewById(R.id.filter0).setOnClickListener(filterClick);
        findViewById(R.id.filter1).setOnClickListener(filterClick);
        findViewById(R.id.filter2).setOnClickListener(filterClick);

        // The hint covers the editor until it is dismissed, and with no stored value it shows.
        boolean showHint = DeviceManager.isShowHint();
        hintView.setVisibility(showHint ? View.VISIBLE : View.GONE);
        editorView.setVisibility(showHint ? View.GONE : View.VISIBLE);
        // Panel numbers start at 1.
        showPanel(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code that the music button uses when it starts the picker, as EditorTest checks.
        if (requestCode == 912356 && resultCode == RESULT_OK) {
            try {
                music = new MediaPlayer();
                music.setDataSource(data.getStringExtra(EffctsMusicSelect.EXTRA_PATH));
                // prepare is synchronous, so getDuration is valid on the next line.
                music.prepare();
                musicSeekBar.setMax(music.getDuration());
                // A new track starts from 0 ms.
                musicStart = 0;
                musicSeekBar.setProgress(0);
                musicStartText.setText(formatTime(musicStart));
            } catch (IOException | ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * panel is 1-based, so 1 shows panels[0], and any value outside 1..4 hides them all.
     */
    void showPanel(int panel) {
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == panel - 1 ? View.VISIBLE : View.GONE);
        }
    }

    // The slide as the preview shows it, through the chosen filter when filterMode is not 0.
    Bitmap slideBitmap(int index) {
        if (filterMode == 0) {
            return bitmaps.get(index);
        }
        // A new bitmap is rendered on every call, even for the same slide and filter.
        filterRenderer.setFilter(filters.get(filterIndex));
        filterRenderer.setImage(bitmaps.get(index));
        return filterRenderer.getFilteredBitmap();
    }

    void startSlide(ImageView view, int index, boolean loop) {
        // Index -1 maps to slide 0, so starting from the stopped state shows the first photo.
        view.setImageBitmap(slideBitmap(Math.max(index, 0)));
        // Fades in from 40% opacity over the whole slide time. The listener gets the index and
        // loop flag so it can handle the fade's end.
        Animation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(slideSeconds * 1000L);
        animation.setAnimationListener(new SlideAnimationListener(this, index, view, loop));
        view.startAnimation(animation);
    }

    /**
     * Restarts progress at 0 and cancels any running timer first, so two timers never tick at
     * once. Ticks run every seekStep ms on the timer's own thread.
     */
    void startProgressTimer() {
        seekPosition = 0;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), seekStep, seekStep);
    }

    /**
     * Mode 0 pauses and goes back to start, 1 plays from start, and 3 stops and releases the track
     * before a new one replaces it.
     */
    void controlMusic(MediaPlayer player, int start, int mode) {
        // With no track picked there is nothing to control.
        if (player == null) {
            return;
        }
        if (mode == 0) {
            player.pause();
            player.seekTo(start);
        } else if (mode == 1) {
            player.seekTo(start);
            player.start();
        } else if (mode == 3) {
            player.stop();
            player.release();
            music = null;
        }
    }

    /**
     * Minutes are not capped at 59, so 90000 ms gives 01:30 and 3,600,000 ms gives 60:00. Seconds
     * drop their fraction, so 4999 ms is 00:04.
     */
    String formatTime(int millis) throws ParseException {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    void chooseFrame(int position) {
        // Kept in two places: the field for this screen and the static for SaveWithFrameTask.
        selectedFrame = position;
        Utils.frameIndex = position;
        for (int i = 0; i < thumbBackgrounds.size(); i++) {
            // Only the chosen cell gets the selected background, since the strip's cells are
            // indexed like thumbItems.
            thumbBackgrounds.get(i).setBackgroundResource(i == position ? R.mipmap.frame_select : R.mipmap.frame_unselect);
        }
        try {
            // If the asset read fails it is logged, setImageBitmap is skipped and the previous
            // overlay stays.
            frameOverlay.setImageBitmap(frameBitmap(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Insets the photo by a tenth of the overlay on each side so it sits inside the frame's
        // border, so a 400 x 300 overlay gives 40 px left and right and 30 px top and bottom.
        // Before layout both sizes are 0, so the margins are 0 too.
        int marginX = frameOverlay.getWidth() / FRAME_BORDER;
        int marginY = frameOverlay.getHeight() / FRAME_BORDER;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(marginX, marginY, marginX, marginY);
        // Applied through a runnable posted to the preview's queue, so it runs after the current
        // pass instead of inside it.
        previewImage.post(new LayoutFitter(this, params));
    }

    Bitmap frameBitmap(int position) throws IOException {
        String path = ImageDownloader.Scheme.ASSETS.crop(thumbItems.get(position).path);
        try (InputStream in = getAssets().open(path)) {
            // decodeStream returns null when the asset is not a decodable image.
            return BitmapFactory.decodeStream(in);
        }
    }

    void showSaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_save);
        EditText name = dialog.findViewById(R.id.movieName);
        // The save button's listener gets the name field and the dialog. EditorTest expects an
        // empty or existing name to keep the dialog open with a toast.
        dialog.findViewById(R.id.save).setOnClickListener(new SaveMovieClick(this, name, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClick(this, dialog));
        dialog.show();
    }

    File moviesDir() {
        // This is the app-specific external folder, which needs no storage permission.
        return getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Encodes the slides as the preview shows them, with the frame at framePosition over each
     * unless it is -1, into moviesDir()/movieName.mp4, each slide lasting slideSeconds.
     */
    String saveMovie(int framePosition) {
        File file = new File(moviesDir(), movieName + ".mp4");
        try {
            // The frame is decoded once and reused for every slide.
            Bitmap frame = framePosition == -1 ? null : frameBitmap(framePosition);
            // The frame rate is 1/slideSeconds, so each encoded frame lasts one slide, and at 2 s
            // the second frame starts at 2.0 s.
            SequenceEncoder encoder = SequenceEncoder.createWithFps(NIOUtils.writableChannel(file), Rational.R(1, slideSeconds));
            // One 320 x 320 canvas and one pixel buffer are reused for every slide.
            Bitmap movieFrame = Bitmap.createBitmap(MOVIE_SIZE, MOVIE_SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(movieFrame);
            Rect bounds = new Rect(0, 0, MOVIE_SIZE, MOVIE_SIZE);
            int[] pixels = new int[MOVIE_SIZE * MOVIE_SIZE];
            for (int i = 0; i < bitmaps.size(); i++) {
                // With a null source rect the whole slide is stretched to the square, and the
                // frame is then drawn over it at the same size.
                canvas.drawBitmap(slideBitmap(i), null, bounds, null);
                if (frame != null) {
                    canvas.drawBitmap(frame, null, bounds, null);
                }
                // Reads ARGB ints row by row with stride MOVIE_SIZE, and the alpha byte is ignored
                // below.
                movieFrame.getPixels(pixels, 0, MOVIE_SIZE, 0, 0, MOVIE_SIZE, MOVIE_SIZE);
                // Each slide gets a new picture whose plane 0 holds three interleaved bytes per
                // pixel.
                Picture picture = Picture.create(MOVIE_SIZE, MOVIE_SIZE, ColorSpace.RGB);
                byte[] rgb = picture.getPlaneData(0);
                for (int p = 0; p < pixels.length; p++) {
                    // Shifts each 0..255 channel into the signed -128..127 range the picture
                    // stores, so 255 becomes 127 and 0 becomes -128.
                    rgb[3 * p] = (byte) (((pixels[p] >> 16) & 0xff) - 128);
                    rgb[3 * p + 1] = (byte) (((pixels[p] >> 8) & 0xff) - 128);
                    rgb[3 * p + 2] = (byte) ((pixels[p] & 0xff) - 128);
                }
                encoder.encodeNativeFrame(picture);
            }
            // finish must run after the last frame to complete the container.
            encoder.finish();
            return "Story saved to " + file.getPath();
        } catch (IOException e) {
            // A read or write failure becomes a message for the toast instead of an exception.
            return "Story not saved: " + e.getMessage();
        }
    }

    /**
     * Runs in the background. It lists the frames folder, appends one ThumbItem per asset and then
     * hands off to ThumbnailBuilder.
     */
    class LoadFramesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The asset list order sets the strip order and the positions that chooseFrame and
                // saveMovie use.
                for (String name : getAssets().list(FRAMES)) {
                    thumbItems.add(new ThumbItem(ImageDownloader.Scheme.ASSETS.wrap(FRAMES + "/" + name)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even if listing failed, and then posts cells for whatever entries exist.
            new ThumbnailBuilder().build();
            return null;
        }
    }

    class ThumbnailBuilder {
        final Photovideomakereditor editor = Photovideomakereditor.this;

        // Posts one cell per frame to the UI thread, in order, so the strip matches thumbItems.
        void build() {
            for (int i = 0; i < thumbItems.size(); i++) {
                runOnUiThread(new ThumbViewAdder(this, i));
            }
        }
    }

    class SaveWithoutFrameTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // -1 tells saveMovie to draw no frame.
            return saveMovie(-1);
        }

        @Override
        protected void onPostExecute(String message) {
            // Runs on the UI thread with saveMovie's success or failure message.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    class SaveWithFrameTask extends SaveWithoutFrameTask {
        @Override
        protected String doInBackground(Void... params) {
            // Reads the shared index set by chooseFrame, which is -1 when no frame is chosen and
            // so saves without one.
            return saveMovie(Utils.frameIndex);
        }
    }
}
