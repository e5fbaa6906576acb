/*
 * Reads an asset line by line through the static application context, so it works only after
 * App.onCreate has run.
 */
package ixtevik.hkaj.comg.util;

import android.util.Log;

import ixtevik.hkaj.comg.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TextAssetLoader {

    /**
     * The lines of a UTF-8 asset; none when the asset cannot be read.
     */
    public static List<String> readLines(String path) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.getContext().getAssets().open(path), StandardCharsets.UTF_8))) {
            // readLine strips the line ends, and a trailing line break does not add an empty line.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            // On a read error, the lines gathered so far are returned; for a missing asset that
            // means none.
            Log.d("TextAssetLoader", "no asset " + path);
        }
        return lines;
    }
}
