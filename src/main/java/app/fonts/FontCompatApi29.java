/*
 * Builds Typeface objects from font resources or content URIs using the android.graphics.fonts
 * Font and FontFamily builders. Each create method turns every usable file into a Font, adds it to
 * one FontFamily, and wraps that family in a Typeface whose style picks the matching font. A file
 * that fails with IOException is skipped, but any other exception makes the whole call return
 * null. The best-match and InputStream paths are not supported and throw instead.
 */
package app.fonts;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.IOException;
import java.io.InputStream;

public class FontCompatApi29 extends FontCompatImpl {

    @Override
    public FontInfo findBestMatch(FontInfo[] fonts, int style) {
        // This throws on every call, so no caller may reach this path.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    /**
     * Create Typeface from the font resources of the given entry.
     */
    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry entry,
            Resources resources, int style) {
        try {
            // Stays null until the first font loads, because a FontFamily.Builder can only be
            // constructed from a font.
            FontFamily.Builder builder = null;
            for (FontFileResourceEntry font : entry.getEntries()) {
                try {
                    Font f = new Font.Builder(resources, font.getResourceId())
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .setFontVariationSettings(font.getVariationSettings())
                            .build();
                    // The first font that loads becomes the family's base, and each later one is
                    // appended to it.
                    if (builder == null) {
                        builder = new FontFamily.Builder(f);
                    } else {
                        builder.addFont(f);
                    }
                } catch (IOException e) {
                   // try next font.
                }
            }
            // Null when entry.getEntries() is empty or every file failed to load.
            if (builder == null) {
                return null;
            }
            // A style of BOLD|ITALIC (3) gives weight 700 and italic slant. A style of 0 gives
            // weight 400 and upright slant.
            int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
            int slant = (style & Typeface.ITALIC) != 0
                    ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
            // The requested weight and slant are used to pick the closest font out of the family.
            return new Typeface.CustomFallbackBuilder(builder.build())
                    .setStyle(new FontStyle(weight, slant))
                    .build();
        } catch (Exception e) {
            // Any exception other than a per-file IOException, such as addFont rejecting a font
            // whose style repeats one already added, returns null for the whole call.
            return null;
        }
    }

    @Override
    public Typeface createFromFontFiles(Context context,
                                        CancellationSignal cancellationSignal, FontInfo[] fonts, int style) {
        // The resolver is fetched before the try, so a failure here is not caught by this method.
        final ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder builder = null;
            for (FontInfo font : fonts) {
                // Try-with-resources closes the descriptor after Font.Builder has read it, and it
                // accepts a null resource. An IOException skips only this file, while a runtime
                // exception reaches the outer catch.
                try (ParcelFileDescriptor pfd =
                             resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal)) {
                    if (pfd == null) {
                        continue;
                    }
                    // Unlike the resource path, no variation settings are applied to fonts loaded
                    // from a URI.
                    Font f = new Font.Builder(pfd)
                            .setWeight(font.getWeight())
                            .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC
                                    : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.getTtcIndex())
                            .build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(f);
                    } else {
                        builder.addFont(f);
                    }
                } catch (IOException e) {
                    // try next font.
                }
            }
            if (builder == null) {
                return null;
            }
            int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
            int slant = (style & Typeface.ITALIC) != 0
                    ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT;
            return new Typeface.CustomFallbackBuilder(builder.build())
                    .setStyle(new FontStyle(weight, slant))
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The path and style arguments are not used. The Typeface takes its style from the single font
     * as Font.Builder read it.
     */
    @Override
    public Typeface createFromResourcesFontFile(
            Context context, Resources resources, int resourceId, String path, int style) {
        try {
            Font font = new Font.Builder(resources, resourceId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(font.getStyle())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * API 29 and later do not need to load font as InputStream.
     *
     * If this is called, it will throw RuntimeException.
     */
    @Override
    public Typeface createFromInputStream(Context context, InputStream is) {
        // This throws on every call.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
