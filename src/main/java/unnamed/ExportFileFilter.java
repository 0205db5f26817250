/*
 * A FileFilter that accepts files by name prefix and suffix, with the pattern chosen by kind. Kind
 * 0 accepts guia-*.xmltv. Kind 1 accepts bajada-*.m3u or parte-*.m3u.bin. Any other kind accepts
 * bajada-*.json. Only the file name is tested, never the contents or the directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class ExportFileFilter implements FileFilter {
    public final byte kind;

    public ExportFileFilter(byte b) {
        this.kind = b;
    }

    @Override
    public final boolean accept(File file) {
        byte b = this.kind;
        boolean z = false;
        switch (b) {
            case 0:
                String name = file.getName();
                name.getClass();
                if (StringUtils2.startsWith(name, "guia-", false)) {
                    String name2 = file.getName();
                    name2.getClass();
                    if (StringUtils2.endsWith(name2, ".xmltv", false)) {
                        z = true;
                    }
                }
                return z;
            case 1:
                String name3 = file.getName();
                name3.getClass();
                if (StringUtils2.startsWith(name3, "bajada-", false)) {
                    String name4 = file.getName();
                    name4.getClass();
                    if (StringUtils2.endsWith(name4, ".m3u", false)) {
                        z = true;
                    }
                }
                // z is not reset here, so a match on either pattern returns true. For example,
                // bajada-1.m3u passes the first test and parte-3.m3u.bin passes the second, while
                // bajada-1.m3u.bin fails both.
                String name5 = file.getName();
                name5.getClass();
                if (StringUtils2.startsWith(name5, "parte-", false)) {
                    String name6 = file.getName();
                    name6.getClass();
                    if (StringUtils2.endsWith(name6, ".m3u.bin", false)) {
                        z = true;
                    }
                }
                return z;
            default:
                // Every kind other than 0 and 1 falls to this JSON pattern.
                String name7 = file.getName();
                name7.getClass();
                if (StringUtils2.startsWith(name7, "bajada-", false)) {
                    String name8 = file.getName();
                    name8.getClass();
                    if (StringUtils2.endsWith(name8, ".json", false)) {
                        z = true;
                    }
                }
                return z;
        }
    }
}
