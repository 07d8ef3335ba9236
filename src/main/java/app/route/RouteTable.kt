/*
 * Fills ARouter's Warehouse maps by hand. register reads the Warehouse's static fields by
 * reflection and loads the router's own generated root and provider tables. It then turns each
 * annotated app class from annotatedClasses into a RouteMeta and adds it to routes, providersIndex
 * or interceptorsIndex. annotatedClasses finds the class path root that holds RouteTable, scans
 * every class file there for the annotation descriptors, and parses the matches with
 * ClassFileAnnotations.
 */
package app.route

import android.app.Activity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Providers$$arouterapi`
import com.alibaba.android.arouter.routes.`ARouter$$Root$$arouterapi`
import java.io.File
import java.net.URI
import java.util.jar.JarFile

/**
 * The route table that arouter-compiler would generate, built from the `@Route` and `@Interceptor`
 * classes of the app as they stand on the class path. ARouter finds its tables by scanning the
 * installed dex; on a JVM (Robolectric) there is no dex, so the app's start fills the router's
 * Warehouse from here before `ARouter.init`. On a device the dex scan finds nothing of this (the
 * class path location is the APK) and the router's own scan is used.
 */
object RouteTable {

    private const val ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;"
    private const val INTERCEPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Interceptor;"

    /** Registers the router's own services and the app's routes; returns the paths registered. */
    @Suppress("UNCHECKED_CAST")
    fun register(): List<String> {
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        // Reads one of Warehouse's static fields by name after making it accessible. The cast is
        // unchecked, so a wrong type shows up only when the map is used.
        fun <T> map(name: String): T = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as T
        val groupsIndex = map<MutableMap<String, Class<out IRouteGroup>>>("groupsIndex")
        val routes = map<MutableMap<String, RouteMeta>>("routes")
        val providersIndex = map<MutableMap<String, RouteMeta>>("providersIndex")
        val interceptorsIndex = map<MutableMap<Int, Class<out IInterceptor>>>("interceptorsIndex")
        // ARouter's own services (autowired injection, interceptor chain), as its module ships them.
        `ARouter$$Root$$arouterapi`().loadInto(groupsIndex)
        `ARouter$$Providers$$arouterapi`().loadInto(providersIndex)
        val paths = ArrayList<String>()
        val loader = RouteTable::class.java.classLoader!!
        for ((name, annotations) in annotatedClasses()) {
            // The class is loaded without being initialised, so no static initializer of a route
            // class runs during registration.
            val cls = Class.forName(name, false, loader)
            val route = annotations[ROUTE]
            if (route != null) {
                val path = route["path"] as String
                // The first matching supertype wins; a class that is neither an activity, a
                // fragment nor a provider is registered as UNKNOWN.
                val type = when {
                    Activity::class.java.isAssignableFrom(cls) -> RouteType.ACTIVITY
                    androidx.fragment.app.Fragment::class.java.isAssignableFrom(cls) -> RouteType.FRAGMENT
                    android.app.Fragment::class.java.isAssignableFrom(cls) -> RouteType.FRAGMENT
                    IProvider::class.java.isAssignableFrom(cls) -> RouteType.PROVIDER
                    else -> RouteType.UNKNOWN
                }
                // An explicit group wins; otherwise the group is the path's first segment, so
                // "/wallet/detail" gives "wallet" and "/home" gives "home".
                val group = (route["group"] as String?).orEmpty().ifEmpty { path.substring(1).substringBefore('/') }
                // Elements left at their defaults are not written into the class file, so a
                // missing priority or extras falls back to -1 or Int.MIN_VALUE here.
                val meta = RouteMeta.build(
                    type, cls, path, group, null,
                    route["priority"] as Int? ?: -1, route["extras"] as Int? ?: Int.MIN_VALUE
                )
                // A later class with the same path replaces the earlier entry in routes, yet both
                // paths are returned.
                routes[path] = meta
                paths.add(path)
                if (type == RouteType.PROVIDER) {
                    // As the compiler does: indexed by the IProvider sub-interface the class
                    // implements, or by the class itself when it implements IProvider directly.
                    val services = cls.interfaces.filter {
                        it != IProvider::class.java && IProvider::class.java.isAssignableFrom(it)
                    }
                    if (services.isEmpty()) providersIndex[cls.name] = meta
                    // A class that implements two such interfaces is indexed under both names, and
                    // both share one meta.
                    for (service in services) providersIndex[service.name] = meta
                }
            }
            val interceptor = annotations[INTERCEPTOR]
            // The index refuses a priority twice; a second start in one process (tests) finds it there.
            if (interceptor != null && interceptorsIndex[interceptor["priority"] as Int] != cls) {
                interceptorsIndex[interceptor["priority"] as Int] = cls as Class<out IInterceptor>
            }
        }
        // The paths come back in the order the class path walk met them.
        return paths
    }

    /**
     * The classes under the app's class path root whose class file carries the annotations, each
     * with the annotations' values. `@Route` and `@Interceptor` are kept in the class file only
     * (retention CLASS, for the annotation processor), so they are read from the class file.
     */
    private fun annotatedClasses(): List<Pair<String, Map<String, Map<String, Any>>>> {
        // The class path root that holds this class: a directory, or a jar (from the class file's
        // URL, since a test runner's class loader may give the class no code source).
        val self = RouteTable::class.java.name.replace('.', '/') + ".class"
        // Without a resource for its own class file there is nothing to scan, so no app routes are
        // added.
        val url = RouteTable::class.java.classLoader?.getResource(self) ?: return emptyList()
        // A directory URL such as file:/out/classes/app/route/RouteTable.class loses the class's
        // relative path and gives /out/classes/. A jar URL such as
        // file:/libs/app.jar!/app/route/RouteTable.class keeps what comes before "!/". Any other
        // protocol gives no classes.
        val root = when (url.protocol) {
            "file" -> File(File(url.toURI()).path.removeSuffix(self))
            "jar" -> File(URI(url.path.substringBefore("!/")))
            else -> return emptyList()
        }
        val found = ArrayList<Pair<String, Map<String, Map<String, Any>>>>()
        fun check(name: String, bytes: ByteArray) {
            // ISO-8859-1 maps each byte to one char, so the ASCII descriptors show up as plain
            // substrings. This cheap test keeps most class files from being parsed.
            val text = String(bytes, Charsets.ISO_8859_1)
            if (text.contains(ROUTE) || text.contains(INTERCEPTOR)) {
                val className = name.removeSuffix(".class").replace('/', '.')
                if (!className.startsWith("com.alibaba.android.arouter.")) {
                    found.add(className to ClassFileAnnotations.read(bytes))
                }
            }
        }
        if (root.isDirectory) {
            root.walkTopDown().filter { it.isFile && it.name.endsWith(".class") }.forEach {
                // invariantSeparatorsPath uses '/' on every OS, the same as jar entry names, so
                // the dot conversion works the same for both.
                check(it.relativeTo(root).invariantSeparatorsPath, it.readBytes())
            }
        } else if (root.isFile && root.name.endsWith(".jar")) {
            JarFile(root).use { jar ->
                for (entry in jar.entries()) {
                    // Each matching entry is read whole into memory, and use closes the jar even
                    // if reading fails.
                    if (entry.name.endsWith(".class")) check(entry.name, jar.getInputStream(entry).readBytes())
                }
            }
        }
        // The annotation classes themselves and the router's own classes are not routes.
        return found
    }
}
