/*
 * Renders DisplayWord results as list rows, each a TextView whose text is built as HTML. getView
 * reuses or inflates a list_item row and calls render. render marks blank-letter and board-letter
 * sections in color, appends any secondary text, and picks size and color by whether the row is a
 * header, a "none" row or a word. The text color comes from the default preferences only when the
 * transparent preference is set, and only notifyDataSetChanged(Context) refreshes it.
 */
package uk.co.zenrevan.wordsolver.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.zenrevan.wordsolver.R;
import uk.co.zenrevan.wordsolver.activity.DisplayWord.HighlightSection;

/**
 * Words array adapter used to display words to user
 */
public class WordsAdapter extends ArrayAdapter<DisplayWord> {

    /**
     * List of items held by this adapter
     */
    private List<DisplayWord> items;

    /**
     * Text color setting obtained from preferences
     */
    private String textColor = "White";
    /**
     * Inflates list_item rows when no recycled view is passed to getView.
     */
    private LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context Application context
     * @param textViewResourceId Text view resource id
     * @param items List of displayable words
     * @param inflater Inflater for the view
     */
    public WordsAdapter(final Context context, final int textViewResourceId,
            final List<DisplayWord> items, final LayoutInflater inflater) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.inflater = inflater;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        // A null list or any error while counting gives 0 rows instead of failing the list.
        int size;
        try {
            size = this.items.size();
        } catch (Throwable t) {
            size = 0;
            Log.e("WordSolver", "Error counting view size");
        }
        return size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is a recycled row when given; render resets its text size, typeface and text
        // on each call.
        View view = convertView;

        try {
            if (view == null) {
                view = this.inflater.inflate(R.layout.list_item, null);
            }
            // Out-of-range positions, null entries or a row without the WordList TextView leave
            // the row as inflated or recycled.
            if (this.items != null && position < this.items.size()) {
                final DisplayWord word = this.items.get(position);
                if (word != null) {
                    final TextView wlView = (TextView) view.findViewById(R.id.WordList);
                    if (wlView != null) {
                        render(word, wlView);
                    }
                }
            }
        } catch (final Throwable t) {
            // Render errors are logged, and the row is still returned.
            Log.e("WordSolver", "Error rendering view contents " + t.getMessage());
        }

        return view;
    }

    private void render(DisplayWord word, final TextView tv) {
        // html starts as the plain word; the highlight steps below wrap parts of it in font tags.
        StringBuffer html = new StringBuffer(word.word); // Append everything to this
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        tv.setTypeface(Typeface.DEFAULT);

        // Only ordinary word rows that have highlight sections get colored.
        if (word.highlight != null && !word.highlight.isEmpty() && !word.header && !word.none) {
            /* Wrap each blank and board letter section in a font tag
             * in the order given by the highlight map.
             */
            final Iterator<Map.Entry<Integer, HighlightSection>> entries =
                    word.highlight.entrySet().iterator();
            while (entries.hasNext()) {
                final Map.Entry<Integer, HighlightSection> entry = entries.next();
                final HighlightSection section = entry.getValue();
                Log.d("WordSolver", "Highlight " + section.toString());

                // Each key is a section's start offset in word.word and section.length is its
                // length; the text is copied from word.word and replaced in html at those offsets.
                // For QUIZ with a BLANK entry at 1 of length 1, html becomes Q<font
                // color='#228B22'>U</font>IZ.
                if (section.type.equals("BLANK")) {
                    html = html.replace(entry.getKey().intValue(),
                            entry.getKey().intValue() + section.length,
                            "<font color='#228B22'>" +
                                    word.word.substring(entry.getKey().intValue(),
                                            entry.getKey().intValue()+section.length) + "</font>");
                }
                // Board-letter sections get the same treatment in blue.
                if (section.type.equals("BOARD")) {
                    html = html.replace(entry.getKey().intValue(),
                            entry.getKey().intValue() + section.length,
                            "<font color='#4169E1'>" +
                                    word.word.substring(entry.getKey().intValue(),
                                            entry.getKey().intValue()+section.length) + "</font>");
                }
            }
        }

        if (word.secondaryString != null) {
            // Secondary string is shown in grey only for the default white text
            if (!this.textColor.equals("White")) {
                html.append(" " + word.secondaryString);
            } else {
                html.append(" " + "<font color='#D3D3D3'>" + word.secondaryString + "</font>");
            }
        }

        // Set the text color for this word result and set output
        if (word.header) {
            // Header and "none" rows share the light blue color and the smaller 18sp size.
            tv.setTextColor(Color.rgb(0xB0, 0xE2, 0xFF));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (word.none) {
            tv.setTextColor(Color.rgb(0xB0, 0xE2, 0xFF)); // "#B0E2FF"
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            if (this.textColor.equals("Black")) {
                tv.setTextColor(Color.BLACK);
            } else {
                tv.setTextColor(Color.WHITE);
            }

            tv.setBackgroundColor(Color.TRANSPARENT); // Clear any previous color
        }
        // Html.fromHtml turns the font tags into colored text.
        tv.setText(Html.fromHtml(html.toString()));
    }

    /**
     * Refreshes textColor before the normal notify, reading textColorPref from the default
     * preferences only when transparentPref is set; otherwise the current value, White at first,
     * stays.
     */
    public void notifyDataSetChanged(final Context ctx) {
        final SharedPreferences prefs = ctx.getSharedPreferences("wordsolver.prefs",
                Context.MODE_PRIVATE);
        final Boolean transparent = prefs.getBoolean("transparentPref", false);
        if (transparent) {
            // Get the text color setting - used to display modified letters
            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            this.textColor = defaultPrefs.getString("textColorPref", "White");
        }
        super.notifyDataSetChanged();
    }
}
