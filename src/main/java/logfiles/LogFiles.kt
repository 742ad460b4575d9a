package logfiles

import android.content.Context
import android.os.Build
import com.garrobex.big.bigservice.util.Ln
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Files of the BIG log folder ([Ln.logFileBasePath]) that diagnostics and problem reports collect. */

/** Writes big_app_info.txt: app version and device; throws when the package is unknown. */
fun createInfoFiles(context: Context) {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    Ln.logFileBasePath.createFile(
        "/big_app_info.txt",
        "package=${context.packageName}\nversion=${info.versionName}\nversionCode=${info.longVersionCode}\n" +
            "device=${Build.MANUFACTURER} ${Build.MODEL}\nandroid=${Build.VERSION.RELEASE}\n"
    )
}

/** Writes [content] to this folder + [name]. */
fun String.createFile(name: String, content: String): File =
    File(this + name).apply {
        parentFile?.mkdirs()
        writeText(content)
    }

/** Every file of the log folder. */
fun files(): List<File> = File(Ln.logFileBasePath).listFiles()?.filter { it.isFile } ?: emptyList()

/** Deletes the log folder's file [name]. */
fun delete(name: String) = File(Ln.logFileBasePath + name).delete()

/** Zips [files] into files/big/logshare/[name]. */
fun buildZip(context: Context, name: String, files: List<File>): File {
    val zip = File(context.filesDir, "big/logshare/$name")
    zip.parentFile?.mkdirs()
    ZipOutputStream(zip.outputStream()).use { out ->
        for (file in files) {
            out.putNextEntry(ZipEntry(file.name))
            file.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
    }
    return zip
}
