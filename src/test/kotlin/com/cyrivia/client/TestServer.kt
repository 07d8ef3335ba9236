/*
 * Shares one stub backend across every Robolectric test and drives the app's screens against it.
 * start creates the server once from the seed file and publishes its base URL as app.base.url, and
 * smsCode and call reach the server's methods by reflection. signIn, signOut and quiet keep one
 * account's session from reaching into the next test. waitFor, started and row let a test step the
 * paused main looper and read what the UI produced.
 */
package com.cyrivia.client

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.SignInWithPhoneNumberActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

/**
 * One backend stand-in for the whole test run, and the app pointed at it (`app.base.url`). It is kept in the
 * system properties: Robolectric's sandboxes load this class again, but share those. `stubs.server.StubServer`
 * is Java in a test source root whose folders don't spell its package, so it is reached by reflection.
 */
object TestServer {
    /**
     * Locking on the Properties object makes the check and the creation one step, so two callers
     * cannot both start a server.
     */
    fun start(): Any = synchronized(System.getProperties()) {
        System.getProperties()["stub.server"] ?: run {
            val cls = Class.forName("stubs.server.StubServer")
            val server = cls.getMethod("start", Path::class.java).invoke(null, Paths.get("stubs/server/seed.json"))
            System.setProperty("app.base.url", cls.getMethod("baseUrl").invoke(server) as String)
            System.getProperties()["stub.server"] = server
            server
        }
    }

    /** The code the server sent to [phone] (what the phone would receive). */
    fun smsCode(phone: String): String? = start().let { it.javaClass.getMethod("lastSmsCode", String::class.java).invoke(it, phone) as String? }

    /** Runs the main looper while server answers arrive, until [value] gives something or 10 s of app time pass. */
    fun <T> waitFor(value: () -> T?): T? {
        // 100 rounds of 100 ms of looper time make the 10 s bound. The 20 ms real sleep gives
        // answers on the server's own threads time to arrive before the looper runs their
        // callbacks.
        repeat(100) {
            value()?.let { return it }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return value()
    }

    /**
     * Signs [phone] in through the app's own SMS sign-in screen (the code the server sent), unless it is the
     * account signed in already. Returns the session token.
     */
    fun signIn(phone: String): String {
        start()
        quiet()
        AccountManager.profile?.let { if (it.mobile == phone && it.token.isNotEmpty()) return it.token }
        // No signed-out window between two accounts: screens left open by earlier tests keep asking the
        // server, and a request without a token would end the session (109) under the next test.
        val screen = Robolectric.buildActivity(SignInWithPhoneNumberActivity::class.java).setup().get()
        screen.findViewById<TextView>(R.id.phone_number_et).text = phone
        screen.findViewById<View>(R.id.btn_get_sms_code).performClick()
        val code = waitFor { smsCode(phone) }!!
        screen.findViewById<TextView>(R.id.sms_code_et).text = code
        screen.findViewById<View>(R.id.sign_in_btn).performClick()
        // Waiting for this number's profile, not just any profile, keeps an account still held
        // from an earlier test from ending the wait too early.
        val token = waitFor { AccountManager.profile?.takeIf { it.mobile == phone && it.token.isNotEmpty() }?.token }!!
        // The main screen that signing in opens is not the test's: the started-screen list is left empty.
        @Suppress("ControlFlowWithEmptyBody")
        while (shadowOf(screen).nextStartedActivity != null) {}
        return token
    }

    /**
     * Stops the timers and requests (Rx schedulers) that screens left open by earlier tests still run in the background: their
     * answers would reach the next test (a 109 ends its session and opens the sign-in screen).
     */
    fun quiet() {
        io.reactivex.rxjava3.schedulers.Schedulers.shutdown()
        io.reactivex.rxjava3.schedulers.Schedulers.start()
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
    }

    /** Signs out after [quiet], so that no answer to an earlier screen opens the sign-in screen meanwhile. */
    fun signOut() {
        quiet()
        if (AccountManager.profile != null) AccountManager.signOut()
    }

    /** Every activity started since the last call. */
    fun started(): List<String> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so this drains the started-activity queue. A
        // second call with nothing started in between returns an empty list, which is why tests
        // call it once to clear old entries.
        return generateSequence { app.nextStartedActivity }.map { it.component!!.className }.toList()
    }

    /** Lays [list] out so that its rows exist as views; returns row [index], or null when there is none. */
    fun row(list: RecyclerView, index: Int): View? {
        // The width is exactly 1080 px and the height at most 4000 px. Rows that fall beyond 4000
        // px are not laid out and come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(index)?.itemView
    }

    /** Calls a public method of the server stand-in (its test-side controls, such as shipOrder). */
    fun call(method: String, vararg args: Any): Any? {
        val server = start()
        // The first public method with this name and argument count wins. Overloads with the same
        // count are not told apart by type.
        val m = server.javaClass.methods.first { it.name == method && it.parameterCount == args.size }
        return m.invoke(server, *args)
    }
}
