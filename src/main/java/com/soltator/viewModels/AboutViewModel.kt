/*
 * Copies one file into a caller-supplied zip stream as a single entry, reading it through a 2 KiB
 * buffer. The entry is named by the file's base name only, so no directory path goes into the
 * archive. A null source or one that is not a regular file, such as a directory, is skipped
 * without any output. Read and write failures are logged and swallowed. This method closes only
 * its own input stream, and the caller owns zipOut.
 */
package com.soltator.viewModels

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import app.viewmodels.PurchaseResult

class AboutViewModel(internal val application: Application, internal val api: SoltatorGoRestInterface, internal val sharedPreferences: SharedPreferences):AndroidViewModel(application) {

    internal val tag = AboutViewModel::class.java.simpleName

    val zipFiles = MutableLiveData<File?>()
    val zipResult = MutableLiveData<PurchaseResult>()

    fun addFileToZip(zipOut: ZipOutputStream, sourceFile: File?) {
        val buffer = ByteArray(2 * 1024)
        if (sourceFile != null && sourceFile.isFile) {
            var origin: BufferedInputStream? = null
            try {
                val fi = FileInputStream(sourceFile)
                origin = BufferedInputStream(fi, buffer.size)

                // Because only the base name is used, two files with the same name cannot both be
                // added: ZipOutputStream throws ZipException for the duplicate entry, and the
                // catch below logs it.
                val entry = ZipEntry(sourceFile.name)
                zipOut.putNextEntry(entry)
                var count: Int
                // read returns -1 at end of file, and each pass writes exactly the count bytes
                // just read, so a short final chunk is not padded.
                while (origin.read(buffer, 0, buffer.size).also { count = it } != -1) {
                    zipOut.write(buffer, 0, count)
                }
            } catch (e: Exception) {
                Log.e(tag, "Exception", e)
            } finally {
                try {
                    origin?.close()
                } catch (e: IOException) {
                    Log.e(tag, "IOException", e)
                }
            }
        }
    }
}
