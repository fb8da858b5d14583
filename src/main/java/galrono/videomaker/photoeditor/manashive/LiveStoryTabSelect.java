/*
 * Ties a drawer toggle to the action bar's home button, starts a multi-select image picker, and
 * passes the returned URIs to the editor in the order they came back.
 */
package galrono.videomaker.photoeditor.manashive;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * The home screen: Create picks photos for a new story, and the drawer opens the other screens.
 */
public class LiveStoryTabSelect extends Activity {
    static final int PICK_PHOTOS = 1;
    DrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        DrawerLayout drawerLayout = findViewById(R.id.drawer);
        // The same toggle object is both the drawer's listener and the home button's handler
        // further down.
        drawerToggle = new DrawerToggle(this, this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.create).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), PICK_PHOTOS);
        });
        findViewById(R.id.settings).setOnClickListener(view -> startActivity(new Intent(this, MusicSettings.class)));
        findViewById(R.id.colour).setOnClickListener(view -> startActivity(new Intent(this, EffctsColorAct.class)));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called once onCreate has finished and saved state is restored, so syncState sees the
        // drawer as it now is.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first, and other items fall through to the default
        // handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one for another request, starts nothing.
        if (requestCode != PICK_PHOTOS || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // Multi-select pickers return ClipData, while a single pick may only set getData, so both
        // are read. An empty list is still sent when neither is present.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Intent intent = new Intent(this, Photovideomakereditor.class);
        // The URI order is kept, so the first photo picked becomes the first slide.
        startActivity(intent.putParcelableArrayListExtra(Photovideomakereditor.EXTRA_URIS, uris));
    }
}
