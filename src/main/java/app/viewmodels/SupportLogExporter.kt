/*
 * Builds a support archive. It first writes device, app and user details to a text file in the
 * app's files directory. It then zips that file together with the database file into
 * SupportLog.zip under the cache directory and posts the zip to zipFiles. Errors are logged rather
 * than thrown, and the zip File is posted even when adding its entries failed.
 */
package app.viewmodels

import android.os.Build
import android.util.Log
import app.database.AppDatabase
import com.soltator.CoreApplication
import com.soltator.viewModels.AboutViewModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.util.zip.ZipOutputStream

class SupportLogExporter(private val viewModel: AboutViewModel) {

    operator fun invoke() {
        val basicBugDataFile = File(viewModel.application.filesDir, "basic_bug_data.txt")

        // Manufacturer and operation system build version.
        val phone = Build.BRAND + " " + Build.MODEL + " " + Build.DEVICE + " " + Build.VERSION.RELEASE
        var basicBugDataFileWriter: FileWriter? = null
        try {
            // Passing false overwrites any earlier report instead of appending. If writing stops
            // partway, the file keeps what was written and is still zipped.
            basicBugDataFileWriter = FileWriter(basicBugDataFile, false)
            basicBugDataFileWriter.write("app_platform: android\n")
            basicBugDataFileWriter.write("app_version: 2022.46.0" + '\n'.toString())
            basicBugDataFileWriter.write("app_phone: " + phone + '\n'.toString())
            basicBugDataFileWriter.write("build_version: " + Build.VERSION.RELEASE + '\n'.toString())
            basicBugDataFileWriter.write("uuid: " + CoreApplication.getOrCreateDeviceUuid(viewModel.sharedPreferences) + '\n'.toString())
            basicBugDataFileWriter.write("model: " + Build.MODEL + '\n'.toString())
            basicBugDataFileWriter.write("sdk_int: " + Build.VERSION.SDK_INT + '\n'.toString())
            basicBugDataFileWriter.write("user_id: " + CoreApplication.getCurrentUserId() + '\n'.toString())
        } catch (e: IOException) {
            Log.e(viewModel.tag, "Exception while creating a basic bug data file: $e")
        } finally {
            try {
                // The writer is still null when the FileWriter constructor threw, so the null
                // check skips closing it.
                basicBugDataFileWriter?.close()
            } catch (e: IOException) {
                Log.e(viewModel.tag, "Exception while closing file: $e")
            }
        }
        val folderPath = viewModel.application.cacheDir.absolutePath
        val folderToSave = File(folderPath, "SoltatorLog")
        if (!folderToSave.exists()) folderToSave.mkdirs()
        var zipResult: File? = null
        try {
            val zipFolder = File(folderToSave, "zip")
            if (!zipFolder.exists()) zipFolder.mkdirs()
            val zipFile = File(zipFolder, "SupportLog.zip")
            zipResult = zipFile
            if (!zipFile.exists()) zipFile.createNewFile()
            // FileOutputStream truncates an existing zip, so each export replaces the previous
            // one.
            val push = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))
            // Add the bug data file first.
            try {
                // A failure to add the bug data file closes the stream and aborts the export
                // through the outer catch. A failure to add the database file below is only
                // logged, and the zip is finished without it.
                viewModel.addFileToZip(push, basicBugDataFile)
            } catch (e: Exception) {
                push.close()
                throw e
            }
            try {
                viewModel.addFileToZip(push,
                        AppDatabase.getDatabaseFile(viewModel.application,
                                "soltator-db", "soltator.db"))
            } catch (e: Exception) {
                Log.e(viewModel.tag, "Exception", e)

            }
            // Closing writes the zip's central directory; without this step the archive cannot be
            // read.
            push.close()
        } catch (e: Exception) {
            Log.e(viewModel.tag, "Exception", e)
        }
        viewModel.zipFiles.postValue(zipResult)

    }
}
