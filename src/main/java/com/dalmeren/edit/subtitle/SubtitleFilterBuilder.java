/*
 * Turns timed subtitle lines into one comma-joined ffmpeg drawtext chain that EditHelper appends
 * after its overlay. drawText writes a single filter and is also used on its own for untimed
 * titles and descriptions. Colours are converted from Android "#AARRGGBB" order into ffmpeg's
 * "0xRRGGBBAA".
 */
package com.dalmeren.edit.subtitle;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Turns subtitle lines into an ffmpeg drawtext filter chain, each line centred and timed. */
public class SubtitleFilterBuilder {
    private List<SubtitleLine> lines = new ArrayList<>();

    public SubtitleFilterBuilder() {
    }

    public SubtitleFilterBuilder(List<SubtitleLine> lines) {
        setLines(lines);
    }

    public void setLines(List<SubtitleLine> lines) {
        // A null list becomes empty. A non-null list is kept by reference, so later changes to it
        // are seen by the next build().
        this.lines = lines == null ? new ArrayList<>() : lines;
    }

    /**
     * Returns "" when no line has text, which EditHelper tests before adding a comma.
     */
    public String build() {
        StringBuilder filter = new StringBuilder();
        for (SubtitleLine line : lines) {
            if (TextUtils.isEmpty(line.text)) {
                continue;
            }
            if (filter.length() > 0) {
                filter.append(',');
            }
            // Each line is shown only within its time window. Example: startTime 1.5 and duration
            // 2 give enable='between(t,1.500,3.500)'.
            filter.append(drawText(line.text, line.fontPath, line.fontSize, line.fontColor, null, "(w-text_w)/2", String.valueOf(line.y)))
                    .append(String.format(Locale.US, ":enable='between(t,%.3f,%.3f)'", line.startTime, line.startTime + line.duration));
        }
        return filter.toString();
    }

    /** One drawtext filter (without timing); colours may be Android "#[AA]RRGGBB" or ffmpeg "0xRRGGBB[AA]". */
    public static String drawText(String text, String fontPath, int fontSize, String color, String boxColor, String x, String y) {
        StringBuilder f = new StringBuilder("drawtext=");
        // The font is used only if the file exists; otherwise no fontfile is given and ffmpeg
        // picks its default font.
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).exists()) {
            f.append("fontfile='").append(fontPath).append("':");
        }
        // Backslashes are doubled, % is escaped because drawtext expands % sequences, and an
        // apostrophe is swapped for U+2019 so it cannot end the quoted text value.
        f.append("text='").append(text.replace("\\", "\\\\").replace("'", "\u2019").replace("%", "\\%")).append('\'')
                .append(":fontsize=").append(fontSize)
                .append(":fontcolor=").append(color(color))
                .append(":x=").append(x).append(":y=").append(y);
        // No box is drawn for a 10-character colour ending in "00", which is zero alpha. Example:
        // "#00FF0000" converts to "0xFF000000", so no box is drawn.
        if (!TextUtils.isEmpty(boxColor) && !(color(boxColor).length() == 10 && color(boxColor).endsWith("00"))) {
            f.append(":box=1:boxcolor=").append(color(boxColor));
        }
        return f.toString();
    }

    /**
     * Empty input gives 0xffffff (white). "#80112233" has 9 characters, so the alpha moves to the
     * end: "0x11223380". "#112233" becomes "0x112233", and any other string is returned unchanged.
     */
    private static String color(String color) {
        if (TextUtils.isEmpty(color)) {
            return "0xffffff";
        }
        if (color.startsWith("#") && color.length() == 9) {
            return "0x" + color.substring(3) + color.substring(1, 3);
        }
        return color.startsWith("#") ? "0x" + color.substring(1) : color;
    }
}
