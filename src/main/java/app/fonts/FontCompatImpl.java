/*
 * Abstract contract for turning font sources into a Typeface: picking a best match among FontInfo
 * entries for a style, a font family resource entry, downloaded font files, a single resource
 * file, or a raw stream.
 */
package app.fonts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.InputStream;

/**
 * Makes Typefaces from fonts; each API level has its own implementation.
 */
public abstract class FontCompatImpl {

    /**
     * style is a Typeface style constant; FontCompatApi29 throws a RuntimeException here instead
     * of choosing.
     */
    public abstract FontInfo findBestMatch(FontInfo[] fonts, int style);

    public abstract Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry entry,
            Resources resources, int style);

    /**
     * cancellationSignal may be null; FontCompatApi29 returns null when none of the listed files
     * loads.
     */
    public abstract Typeface createFromFontFiles(Context context,
            CancellationSignal cancellationSignal, FontInfo[] fonts, int style);

    public abstract Typeface createFromResourcesFontFile(
            Context context, Resources resources, int resourceId, String path, int style);

    public abstract Typeface createFromInputStream(Context context, InputStream is);
}
