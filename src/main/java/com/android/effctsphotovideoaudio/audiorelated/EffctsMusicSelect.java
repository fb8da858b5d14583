/*
 * Shows the matching files as a plain list of names. A tap finishes the screen with RESULT_OK and
 * that file's full path under EXTRA_PATH.
 */
package com.android.effctsphotovideoaudio.audiorelated;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the audio files in the device's Music folder and returns the chosen one's path.
 */
public class EffctsMusicSelect extends ListActivity {
    public static final String EXTRA_PATH = "path";
    private File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The match ignores case and needs at least one character before the dot, so song.MP3
        // matches but notes.txt and a bare .mp3 do not.
        files = folder.listFiles((dir, name) -> name.matches("(?i).+\\.(mp3|m4a|aac|wav|ogg|flac)"));
        // listFiles returns null when the folder is missing or unreadable, and an empty array then
        // gives an empty list instead of a crash.
        if (files == null) {
            files = new File[0];
        }
        // Sorting by path keeps names and files in the same order, so a list position indexes
        // files directly.
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, files[position].getPath()));
        finish();
    }
}
