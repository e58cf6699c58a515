package com.velteza.alvevik.application

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.os.Environment
import android.provider.Settings
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.testing.DeviceLocationService
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.standin.billing.PlayStoreStandIn
import com.velteza.standin.pusher.PusherStandIn
import java.io.File
import java.nio.ShortBuffer
import java.security.KeyStore
import java.security.SecureRandom
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadow.api.Shadow

/**
 * The device's part that Robolectric leaves out, for every test (Robolectric runs "Test" + the
 * manifest's Application class in its place): the device has its id (ANDROID_ID), it trusts the real-time events stand-in's certificate,
 * an installed package carries its signing certificate
 * (MSAL checks its redirect URI against it), Android creates the manifest's content providers,
 * FirebaseInitProvider among them, before Application.onCreate, Retrofit's callbacks run on
 * the main thread, and the store's billing service (stand-in: PlayStoreStandIn) answers the billing
 * library's bind. Google Play services (and the Play Store) are installed, signed with Google's certificate and as new
 * as the client libraries ask for: the maps library then loads the map's implementation from its
 * package, the stand-in `com.google.android.gms.maps.internal.CreatorImpl` (stubs/).
 */
class TestRouteForMeApplication : RouteForMeApplication() {

    override fun onCreate() {
        // Android's runtime has a default handler for an uncaught exception; the JVM has none, and
        // Crashlytics' handler, which hands a crash on to the default one, ends the JVM (exit 1)
        // when there is none: the test run prints the exception instead.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread"); e.printStackTrace() }
        }
        // The device trusts the certificate of the real-time events service's stand-in
        // (PusherStandIn, under stubs/server) as it trusts the service's own; its TLS reads the
        // trust store once, at the first connection.
        System.setProperty("javax.net.ssl.trustStore", deviceTrustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
        val signer = arrayOf(Signature(SIGNING_CERTIFICATE))
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).apply {
            signatures = signer
            signingInfo = Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(signer) }
        }
        installPlayServices()
        // A device has its id (Settings.Secure.ANDROID_ID, 64 bits in hex), which Robolectric leaves unset.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(SecureRandom().nextLong()))
        // On a device the shared folders (Download, Pictures) lie under the external storage root, where the
        // app's file provider finds them; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Native graphics resolve the NIO buffer classes once, at their first buffer; done on a
        // background thread (a list's images) that lookup can fail and abort the JVM, so the test
        // thread makes it first.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ShortBuffer.allocate(2))
        }
        // WorkManager runs work only in the default process, which it names from the application
        // info; Robolectric leaves the process name empty.
        applicationInfo.processName = packageName
        // On Android, Retrofit hands the callbacks of enqueued calls to the main thread; it tells
        // Android by the VM's name, which Robolectric's JVM does not carry.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        // FirebaseApp is process-wide: each test's Application initialises it anew.
        FirebaseApp.clearInstancesForTest()
        // So is ML Kit's context, which its init provider below starts.
        MlKitContext::class.java.declaredFields.single { it.type == MlKitContext::class.java }.apply { isAccessible = true }.set(null, null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        // The location manager is process-wide, and the app's graph takes the one it finds: each
        // test's Application makes its own, on its own device, as a new process does.
        VLLocationManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // So is the local database's adapter: an earlier test's, open on that test's database and
        // its current route, would be the one this Application's graph takes.
        DBAdapter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // WorkManager, process-wide as well, keeps the context it was first made with; each test's
        // Application starts its own, whose workers run on this Application's graph.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The store's billing service, a new one (holding no purchase, offering nothing) for each test.
        val store = Intent(PlayStoreStandIn.BIND_ACTION).setPackage(PlayStoreStandIn.PACKAGE)
        val service = ServiceInfo().apply { packageName = PlayStoreStandIn.PACKAGE; name = PlayStoreStandIn.SERVICE }
        shadowOf(packageManager).addResolveInfoForIntent(store, ResolveInfo().apply { serviceInfo = service })
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            Intent(store).setComponent(ComponentName(service.packageName, service.name)),
            ComponentName(service.packageName, service.name),
            PlayStoreStandIn.install(),
        )
        super.onCreate()
    }

    private fun installPlayServices() {
        val gms = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE
        // Google's release certificate, as the client library knows it (GoogleSignatureVerifier's first).
        val google = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        var type: Class<*> = google[0]!!.javaClass
        while (type.declaredMethods.none { it.name == "zzf" && it.parameterCount == 0 }) type = type.superclass
        val certificate = type.getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(google[0]) as ByteArray
        // Play services and the Play Store beside it, which the availability check asks for too.
        for (name in listOf(gms, GooglePlayServicesUtilLight.GOOGLE_PLAY_STORE_PACKAGE)) {
            shadowOf(packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionCode = PLAY_SERVICES_VERSION
                signatures = arrayOf(Signature(certificate))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        // Their location service, which the location client library binds (testing/DeviceLocationService).
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(Intent(DeviceLocationService.ACTION).setPackage(gms),
            ComponentName(gms, DeviceLocationService.SERVICE), DeviceLocationService())
    }

    private companion object {
        /** A device's Play services release (24.40), newer than any the client libraries ask for (maps: 13400000). */
        const val PLAY_SERVICES_VERSION = 244_034_000

        const val TRUST_STORE_PASSWORD = "device"

        /** The device's trusted certificates, in a file as the JDK's TLS reads them. */
        val deviceTrustStore: File by lazy {
            val trusted = KeyStore.getInstance("PKCS12").apply { load(null); setCertificateEntry("pusher", PusherStandIn.certificate()) }
            File.createTempFile("device-trust", ".p12").apply {
                deleteOnExit()
                outputStream().use { trusted.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
            }
        }

        /** The host's signing certificate; the MSAL redirect URI carries its SHA-1 (tKub6htixBOeaTSuysxrKEQyDCQ=). */
        const val SIGNING_CERTIFICATE = "61172a22a4fbae9e989ba4463434c0366ee54ff31d085d4e5bf6d6b8b5a8ad08"
    }
}
