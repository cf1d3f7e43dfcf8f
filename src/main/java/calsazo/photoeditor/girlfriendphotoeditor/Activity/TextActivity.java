/*
 * Fills two grids: one with font files listed from assets, one with colours from a string array. A
 * tap in either grid sets the EditText's typeface or colour. On Done, renderText reads the size,
 * typeface and colour back from the EditText, so whatever was picked ends up in the image. The
 * file path goes into the result intent.
 */
package calsazo.photoeditor.girlfriendphotoeditor.Activity;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text sticker screen: the typed text, in the picked font and colour, is rendered on a transparent
 * PNG whose path goes back to the editor as "text_path". An empty text returns no path.
 */
public class TextActivity extends AppCompatActivity {
    public EditText editText;
    public FontAdapter fontAdapter;
    public ColorAdapter colorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        editText = findViewById(R.id.et_text);

        fontAdapter = new FontAdapter(this);
        ArrayList<String> fonts = new ArrayList<>();
        try {
            // Each name gets the "fonts/" prefix so createFromAsset can open it. If listing fails,
            // the grid keeps only what was added before the failure.
            for (String name : getAssets().list("fonts")) {
                fonts.add("fonts/" + name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontAdapter.setFonts(fonts);
        GridView fontGrid = findViewById(R.id.gv_fonts);
        fontGrid.setAdapter(fontAdapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setTypeface(Typeface.createFromAsset(getAssets(), fontAdapter.getItem(position)));
            }
        });

        colorAdapter = new ColorAdapter(this);
        // Entries are parsed only on tap; one that Color.parseColor can't read throws there.
        colorAdapter.setColors(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.text_colors))));
        GridView colorGrid = findViewById(R.id.gv_colors);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editText.setTextColor(Color.parseColor(colorAdapter.getItem(position)));
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent result = new Intent();
                String text = editText.getText().toString();
                // Empty text still finishes with RESULT_OK, just without the extra.
                if (text.length() != 0) {
                    try {
                        // If writing fails, the result is still sent, without a path.
                        result.putExtra("text_path", renderText(text));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /**
     * Draws the text in the EditText's typeface, colour and size on a transparent bitmap just large
     * enough for it, and writes it as PNG in the cache folder.
     */
    public String renderText(String text) throws IOException {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(editText.getTypeface());
        paint.setColor(editText.getCurrentTextColor());
        paint.setTextSize(editText.getTextSize());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The +1 on each side gives a margin against rounding. Example: ascent −37.1 and descent
        // 9.8 give a height of ceil(46.9) + 1 = 48 px.
        int width = (int) Math.ceil(paint.measureText(text)) + 1;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline goes at −ascent, so the tops of the tallest glyphs reach row 0 instead of
        // being cut off.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        // The millisecond timestamp keeps successive renders from overwriting each other.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed in finally, so the stream is released even if compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }
}
