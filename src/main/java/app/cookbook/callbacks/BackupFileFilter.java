/*
 * Filters file names by a mode set at construction: HTML export pages, importable recipe formats,
 * JSON files, or backup files by name prefix. Every mode rejects a null name.
 */
package app.cookbook.callbacks;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

import app.ralranor.importer.ExportTools;

public final class BackupFileFilter implements FilenameFilter
{
    public final int mode;

    public BackupFileFilter(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File dir, String name)
    {
        switch (mode)
        {
            // Any mode not listed below, such as -1 or 9, falls through to the mode 0 test.
            default:
            case 0:
                // Example: 'recipe.HTML' passes and 'index.htm' fails, but the startsWith test
                // keeps case, so 'Index.htm' passes.
                return name != null && name.toLowerCase().contains(".htm") && !name.startsWith("index");

            case 1:
                if(name != null)
                {
                    // Extensions are matched anywhere in the lowercased name, not only at its end,
                    // so 'notes.txt.old' also passes.
                    if(name.toLowerCase().contains(".xml") || name.toLowerCase().contains(".mm") || name.toLowerCase().contains(".txt") || name.toLowerCase().contains(".rk") || name.toLowerCase().contains(".mcb") || name.toLowerCase().contains(".mxp") || name.toLowerCase().contains(".fdx") || name.toLowerCase().contains(".cml") || name.toLowerCase().contains(".hcb") || name.toLowerCase().contains(".zip") || name.toLowerCase().contains(".mx2") || name.toLowerCase().contains(".html") || name.toLowerCase().contains(".mz2"))
                        return true;
                    else
                        return false;
                } else
                {
                    return false;
                }

            case 2:
                // This suffix test keeps case: 'data.json.enc' passes, 'DATA.JSON' fails.
                return name != null && (name.endsWith(".json") || name.endsWith(".json.enc"));

            case 3:
                // The prefix depends on whether ExportTools's package name contains 'pro'; the
                // comparison ignores case.
                return name != null && (name.toLowerCase(Locale.US).startsWith((ExportTools.class.getPackage().getName().contains("pro") ? "MyCookBookPro_Backup_" : "MyCookBook_Backup_").toLowerCase(Locale.US)));

            case 4:
                return name != null && (name.toLowerCase(Locale.US).startsWith((ExportTools.class.getPackage().getName().contains("pro") ? "MyCookBookPro_Backup_" : "MyCookBook_Backup_").toLowerCase()));

            case 5: // '\005'
                // Accepts either backup prefix, whatever the package name.
                return name != null && (name.toLowerCase(Locale.US).startsWith("MyCookBook_Backup_".toLowerCase(Locale.US)) || name.toLowerCase(Locale.US).startsWith("MyCookBookPro_Backup_".toLowerCase(Locale.US)));
        }
    }
}
