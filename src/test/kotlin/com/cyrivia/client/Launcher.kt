/*
 * Drives one end-to-end start of the app in Robolectric from a plain main. Launcher.main starts
 * StubServer by reflection, hands it and its URL to the app through system properties, runs
 * StartApp with JUnitCore, and always stops the server. StartApp.start follows launch intents one
 * activity at a time. waitForNext idles the paused main looper in rounds and lets acceptPrivacy,
 * enterGuide and signInBySms click through their screens, with entered and smsStep keeping each
 * click from repeating. windowRoots gathers the activity's windows for both the screenshot and the
 * text dump.
 */
package com.cyrivia.client

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The app's start under Robolectric, as a phone would start it: App is created from the manifest
 * (its onCreate runs every initializer), the launcher activity is launched, and each activity it
 * starts is launched in turn until MainActivity shows (at most [MAX_STEPS] screens, waiting up to
 * [WAIT_SECONDS] of app time on each for timers and server answers). On the way, a privacy popup is
 * accepted (view `tv_accept`), the guide is paged to its end and entered (`iv_guide_four`), and the
 * SMS sign-in is filled in with the code that the server stand-in sent. The last screen is drawn to the file named by the `screenshot`
 * property and its visible texts are printed.
 *
 * Not picked up by surefire (its name doesn't end in Test); run through [Launcher.main].
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /**
     * At most MAX_STEPS + 1 activities are created, counting the launcher. The loop also stops
     * early when waitForNext returns null.
     */
    @Test
    fun start() {
        // Robolectric has already created the application and run its onCreate before this body
        // starts.
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Null when no activity is declared for MAIN and LAUNCHER.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw AssertionError("the manifest names no launcher activity")
        println("Launcher: ${launch.component?.className}")
        var activity = launchActivity(launch)
        var steps = 0
        while (activity.javaClass.name != MAIN && steps < MAX_STEPS) {
            val next = waitForNext(activity) ?: break
            println("  ${activity.javaClass.simpleName} -> ${next.component?.className ?: next}")
            activity = launchActivity(next)
            steps++
        }
        settle()
        println("Showing: ${activity.javaClass.name}")
        // The screenshot and texts come before the assertion, so a run that stops early still
        // records the screen it stopped on.
        screenshot(activity)
        println("Visible texts:")
        for (root in windowRoots(activity)) texts(root).forEach { println("  $it") }
        if (activity.javaClass.name != MAIN) {
            throw AssertionError("the start stopped at ${activity.javaClass.name}, not $MAIN")
        }
    }

    /**
     * Takes the intent's explicit class, or else the package manager's match for an implicit
     * intent. It then runs setup, which creates, starts, post-creates, resumes and shows the
     * activity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun launchActivity(intent: Intent): Activity {
        val name = intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: throw AssertionError("no activity answers $intent")
        // The cast is unchecked, so it doesn't verify that the class is an Activity.
        val cls = Class.forName(name) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the app's clock and threads until [activity] starts another activity, or time is up. */
    private fun waitForNext(activity: Activity): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // 100 rounds of 100 ms looper time give WAIT_SECONDS of app time, plus 20 ms of real sleep
        // per round.
        repeat(WAIT_SECONDS * 10) {
            // The helpers run every round because their views may appear only after earlier
            // idling. Each returns at once on other screens.
            acceptPrivacy(activity)
            enterGuide(activity)
            signInBySms(activity)
            // Each read removes the intent it returns. The application's list holds starts made
            // through the app context.
            val next = shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity
            if (next != null) return next
            // Server answers arrive on OkHttp/Rx threads, then post to the main looper.
            Thread.sleep(20)
            // In PAUSED mode the main looper runs only when idled, so this executes posted work
            // and messages due within the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return null
    }

    private fun acceptPrivacy(activity: Activity) {
        val id = activity.resources.getIdentifier("tv_accept", "id", activity.packageName)
        // getIdentifier gives 0 when the app has no view id of that name.
        if (id == 0) return
        for (root in windowRoots(activity)) {
            val accept = root.findViewById<View>(id)
            // isShown also needs every ancestor to be visible and attached, so a hidden popup is
            // passed over.
            if (accept != null && accept.isShown) {
                println("  accepting the privacy agreement")
                accept.performClick()
                return
            }
        }
    }

    /**
     * Needs two rounds: the first jumps the pager to its last page, and a later one clicks once
     * that page's fragment has a view.
     */
    private fun enterGuide(activity: Activity) {
        if (activity.javaClass.simpleName != "GuideActivity") return
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(id(activity, "vp_guide")) ?: return
        // The last index is the page count minus one: four pages give 3.
        val last = (pager.adapter?.count ?: 0) - 1
        if (pager.currentItem != last) {
            pager.currentItem = last
            return
        }
        // Each page has an iv_guide_four: take the last page's, once its fragment has a view.
        val page = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .firstOrNull { it.javaClass.simpleName == "GuidePageThreeFragment" }?.view ?: return
        val enter = page.findViewById<View>(id(activity, "iv_guide_four"))
        // hasOnClickListeners waits until the page has wired its click, and entered limits the run
        // to a single click.
        if (enter != null && enter.hasOnClickListeners() && !entered) {
            println("  entering from the last guide page")
            entered = true
            enter.performClick()
        }
    }

    /**
     * JUnit makes a new instance per test, so both flags start over for each run of start.
     */
    private var entered = false
    /**
     * 0 before the number is typed, 1 while waiting for the code, and 2 after signing in, when
     * nothing more happens.
     */
    private var smsStep = 0

    /** Types a phone number, asks for a code, reads it from the server stand-in, types it and signs in. */
    private fun signInBySms(activity: Activity) {
        if (activity.javaClass.simpleName != "SignInWithPhoneNumberActivity") return
        val phone = activity.findViewById<TextView>(id(activity, "phone_number_et")) ?: return
        when (smsStep) {
            0 -> {
                println("  signing in with $PHONE")
                phone.text = PHONE
                activity.findViewById<View>(id(activity, "btn_get_sms_code")).performClick()
                smsStep = 1
            }
            1 -> {
                // Null until a code is recorded for the number, or when no server was handed over;
                // the step then retries next round.
                val code = smsCode(PHONE) ?: return
                activity.findViewById<TextView>(id(activity, "sms_code_et")).text = code
                activity.findViewById<View>(id(activity, "sign_in_btn")).performClick()
                smsStep = 2
            }
        }
    }

    private fun id(activity: Activity, name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)

    /**
     * Invoked by reflection, since the server's class isn't a type this code names. Without
     * Launcher the property is absent and the code stays null.
     */
    private fun smsCode(phone: String): String? {
        // Robolectric loads this class again in its sandbox: the server is handed over in the system properties.
        val server = System.getProperties()["stub.server"] ?: return null
        return server.javaClass.getMethod("lastSmsCode", String::class.java).invoke(server, phone) as String?
    }

    /**
     * Ten rounds of 50 ms sleep and 200 ms of looper time: half a second real time, two seconds of
     * app time.
     */
    private fun settle() {
        repeat(10) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** The activity's window and the popups and dialogs shown over it. */
    private fun windowRoots(activity: Activity): List<View> {
        val roots = ArrayList<View>()
        roots.add(activity.window.decorView)
        try {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val instance = global.getMethod("getInstance").invoke(null)
            val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
            for (v in views) if (v is View && v !== activity.window.decorView && v.isShown && ownedBy(v, activity)) roots.add(v)
        } catch (e: ReflectiveOperationException) {
            // Only the activity's own window then.
        }
        return roots
    }

    /** Popups and dialogs of [activity]; the windows of activities below it don't count. */
    private fun ownedBy(view: View, activity: Activity): Boolean {
        // Walks the base contexts. A dialog's ContextThemeWrapper around this activity gives true,
        // reaching any other Activity first gives false, and a plain Context ends with false.
        var c = view.context
        while (c is android.content.ContextWrapper) {
            if (c === activity) return true
            // Activity is itself a ContextWrapper, so the walk must stop here rather than go on
            // into another activity's base context.
            if (c is Activity) return false
            c = c.baseContext
        }
        return false
    }

    /**
     * Goes depth-first in child order. A hidden view drops its whole subtree, and blank texts are
     * skipped.
     */
    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val out = ArrayList<String>()
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(texts(view.getChildAt(i)))
        return out
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        // 720 by 1280 matches the configured w360dp-h640dp at xhdpi, twice the dp size; it is used
        // when the decor view has no size yet.
        val w = root.width.takeIf { it > 0 } ?: 720
        val h = root.height.takeIf { it > 0 } ?: 1280
        // An unlaid-out decor view is measured and laid out at that size so that it has something
        // to draw.
        if (root.width == 0) {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, w, h)
        }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // Each root draws at the canvas origin in list order, so popups land on top but without
        // their screen offsets.
        for (r in windowRoots(activity)) r.draw(canvas)
        // The screenshot property overrides target/screenshot.png, and the path is resolved
        // against the working directory.
        val out = File(System.getProperty("screenshot", "target/screenshot.png"))
        out.parentFile?.mkdirs()
        // PNG ignores the quality value of 100, and use closes the stream even if compress throws.
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot ${w}x$h written to ${out.absolutePath}")
    }

    companion object {
        /**
         * Compared with the activity class's full name.
         */
        const val MAIN = "com.cyrivia.client.MainActivity"
        const val MAX_STEPS = 8
        const val WAIT_SECONDS = 10
        /**
         * Typed into the form and used as the key for lastSmsCode.
         */
        const val PHONE = "13800138000"
    }
}

/**
 * The start command (`mvn -q test-compile exec:exec@start`): starts the backend stand-in, points
 * the app at it through the `app.base.url` setting (ApiManager's base URL and the H5 host), gives
 * the AMap stand-in a position, then runs [StartApp].
 *
 * `stubs.server.StubServer` is Java in the test source root `stubs/server`, whose directory does not
 * spell its package, so the Kotlin compiler can't see it; it is reached by reflection.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        val stubServer = Class.forName("stubs.server.StubServer")
        // The seed file path is resolved against the working directory.
        val server = stubServer.getMethod("start", Path::class.java).invoke(null, Paths.get("stubs/server/seed.json"))
        // Stored as an object rather than a string, so the sandboxed test reads the same server
        // instance.
        System.getProperties()["stub.server"] = server
        val baseUrl = stubServer.getMethod("baseUrl").invoke(server) as String
        System.setProperty("app.base.url", baseUrl)
        // A value given on the command line is kept; only an unset property gets the default.
        if (System.getProperty("stub.location") == null) System.setProperty("stub.location", "31.2304,121.4737")
        println("Server stand-in at $baseUrl, location ${System.getProperty("stub.location")}")
        // finally stops the server even if JUnitCore throws. Test failures don't throw; they come
        // back in result.
        val result = try {
            JUnitCore.runClasses(StartApp::class.java)
        } finally {
            stubServer.getMethod("stop").invoke(server)
        }
        result.failures.forEach { println(it.trace) }
        // exitProcess ends the JVM even while app or server threads are still running, with exit
        // code 1 on any failure.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
