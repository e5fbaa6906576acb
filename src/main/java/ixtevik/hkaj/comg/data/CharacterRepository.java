/*
 * Reads both kinds of data from text assets through TextAssetLoader. It joins a stroke file's
 * lines back into one JSON text and copies its strokes and medians arrays into a CharacterInfo.
 */
package ixtevik.hkaj.comg.data;

import android.graphics.PointF;

import ixtevik.hkaj.comg.util.TextAssetLoader;

import calligraphy.copy.lib.view.CharacterInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The practice words (assets/words/list.txt) and their stroke data (assets/strokes/WORD.json: SVG
 * outlines and median points, from the hanzi-writer-data package).
 */
public final class CharacterRepository {

    /**
     * The list asset holds one word per line; a missing asset gives an empty list.
     */
    public static List<String> queryWordByType() {
        return TextAssetLoader.readLines("words/list.txt");
    }

    /**
     * The strokes of a word, or null where the app ships none for it.
     */
    public static CharacterInfo findCharacter(String word) {
        List<String> lines = TextAssetLoader.readLines("strokes/" + word + ".json");
        // A missing file reads as no lines, which is taken as no data for the word.
        if (lines.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(String.join("\n", lines));
            JSONArray strokes = json.getJSONArray("strokes");
            JSONArray medians = json.getJSONArray("medians");
            List<String> strokeList = new ArrayList<>();
            List<List<PointF>> medianList = new ArrayList<>();
            // medians is indexed by the stroke index, so it must have at least as many entries as
            // strokes; a shorter array throws and yields null.
            for (int i = 0; i < strokes.length(); i++) {
                strokeList.add(strokes.getString(i));
                JSONArray points = medians.getJSONArray(i);
                List<PointF> median = new ArrayList<>();
                for (int j = 0; j < points.length(); j++) {
                    // Each point is an [x, y] pair read as ints, e.g. [512, 300] becomes
                    // PointF(512, 300).
                    median.add(new PointF(points.getJSONArray(j).getInt(0), points.getJSONArray(j).getInt(1)));
                }
                medianList.add(median);
            }
            return new CharacterInfo(strokeList, medianList);
        } catch (JSONException e) {
            // A missing key or a wrong type gives null, the same as a missing file.
            return null;
        }
    }
}
