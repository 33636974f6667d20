/*
 * Supplies the app's version name, the default locale's language and country, and an installation
 * ID kept in a file named INSTALLATION in the app's files directory. The first getDeviceUniqueID
 * call creates the ID as a random UUID and later calls read it back, so it lasts until the file is
 * removed.
 */
package com.fenmetro.dust.dustcore.utils.helpers

import android.content.Context
import android.content.pm.PackageManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuxiliaryHelper @Inject constructor(context: Context) {

    private val installation: File = File(context.filesDir, "INSTALLATION")
    val appVersion: String?

    init {
        // Construction fails with a RuntimeException if the app cannot find its own package info.
        try {
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
    }

    val language: String
        get() = Locale.getDefault().language
    val countryCode: String
        get() = Locale.getDefault().country

    @Throws(IOException::class)
    private fun readInstallationFile(): String {
        // Returns the whole file as a string in the platform default charset.
        val f = RandomAccessFile(installation, "r")
        return f.use {
            val bytes = ByteArray(f.length().toInt())
            f.readFully(bytes)
            String(bytes)
        }
    }

    @Throws(IOException::class)
    private fun writeInstallationFile() {
        val out = FileOutputStream(installation)
        val id = randomId
        out.use { it.write(id.toByteArray()) }
    }

    /**
     * If writing fails, the partial file is deleted so the next call tries again. A read failure
     * returns null but keeps the file.
     */
    fun getDeviceUniqueID(): String? {
        if (!installation.exists()) {
            try {
                writeInstallationFile()
            } catch (e: IOException) {
                installation.delete()
                return null
            }
        }
        return try {
            readInstallationFile()
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        /**
         * Each access gives a new UUID. Only the first write stores one.
         */
        val randomId: String
            get() = UUID.randomUUID().toString()
    }
}
