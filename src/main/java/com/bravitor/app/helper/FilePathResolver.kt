package com.bravitor.app.helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Gives a file path for a picked Uri: a file Uri's own path, or a content Uri's data copied into the
 * cache folder; null when the data cannot be read.
 */
object FilePathResolver {
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // A null scheme is handled like a file Uri, so a bare path string comes back unchanged.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            // The last segment names the file only if it has an extension; otherwise a timestamped
            // .jpg name is used. A cache file of the same name is overwritten.
            val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.contains('.') } ?: "picked_${System.currentTimeMillis()}.jpg"
            val file = File(context.cacheDir, name)
            // Only a null stream reaches the elvis branch, since copyTo always returns a count;
            // any read or write exception also ends in null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
