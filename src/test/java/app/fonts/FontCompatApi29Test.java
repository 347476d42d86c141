/*
 * Robolectric tests of FontCompatApi29 under native graphics mode, so typefaces come from real
 * font parsing of files on disk. They cover building from a file list, rejecting resources that
 * are not fonts, and the two operations this implementation refuses.
 */
package app.fonts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.provider.FontsContractCompat.FontInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;

import club.tordator.zoombrowser.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontCompatApi29Test {

    /**
     * The application context, shared with the resources the tests pass in.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final FontCompatApi29 fonts = new FontCompatApi29();

    private static FontInfo file(String path) {
        // A FontInfo for a local file with ttc index 0, weight 400, upright and result code 0.
        return new FontInfo(Uri.fromFile(new File(path)), 0, 400, false, 0);
    }

    @Test
    public void fontFilesMakeATypefaceAndNoLoadableFileGivesNull() {
        // Relies on DejaVu Sans existing at this path on the machine running the tests.
        FontInfo dejaVu = file("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        FontInfo missing = file("/no/such/font.ttf");
        // The missing first entry does not stop the build: the later real file still gives a
        // typeface, even with BOLD asked for.
        assertNotNull(fonts.createFromFontFiles(context, null, new FontInfo[] {missing, dejaVu}, Typeface.BOLD));
        // With only the missing file there is nothing to build from, and the result is null rather
        // than an exception.
        assertNull(fonts.createFromFontFiles(context, null, new FontInfo[] {missing}, Typeface.NORMAL));
    }

    @Test
    public void resourcesThatAreNoFontGiveNull() {
        // botao is a drawable, not a font, so both the single-file call here and the family entry
        // below give null.
        assertNull(fonts.createFromResourcesFontFile(context, context.getResources(), R.drawable.botao, "", 0));
        // FontFileResourceEntry order is file name, weight 400, not italic, no variation settings,
        // ttc index 0, resource id.
        FontFamilyFilesResourceEntry entry = new FontFamilyFilesResourceEntry(new FontFileResourceEntry[] {
                new FontFileResourceEntry("botao.xml", 400, false, null, 0, R.drawable.botao)});
        assertNull(fonts.createFromFontInfo(context, entry, context.getResources(), Typeface.ITALIC));
    }

    @Test
    public void bestMatchAndInputStreamAreRefused() {
        // Both calls must throw instead of returning a value, even for empty input.
        assertThrows(RuntimeException.class, () -> fonts.findBestMatch(new FontInfo[0], Typeface.NORMAL));
        assertThrows(RuntimeException.class,
                () -> fonts.createFromInputStream(context, new ByteArrayInputStream(new byte[0])));
    }
}
