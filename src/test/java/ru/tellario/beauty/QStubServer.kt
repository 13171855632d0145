package ru.tellario.beauty

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections

/**
 * Runs stubs/server/server.py (the stand-in backend, Google web APIs and billing page) for the tests: one
 * process per JVM, stopped at JVM exit. Its state is kept in the system properties, so every Robolectric
 * class loader shares the same process. Its log is read back through its /stub/log page, which is up to date
 * as soon as a request has been answered.
 */
object QStubServer {

    const val PORT = 8642
    private const val BASE_URL = "http://localhost:$PORT/"
    private const val KEY_PROCESS = "QStubServer.process"
    private const val KEY_OUTPUT = "QStubServer.output"
    private val shared = System.getProperties()

    /** Starts the server unless this JVM runs it already; reuses one started by hand. */
    fun start() {
        synchronized(shared) { startLocked() }
    }

    private fun startLocked() {
        if ((shared[KEY_PROCESS] as Process?)?.isAlive == true) return
        when (ping()) {
            true -> return
            false -> throw IllegalStateException("port $PORT is taken by something that is not stubs/server/server.py")
            null -> {}
        }
        check(File("stubs/server/server.py").isFile) { "stubs/server/server.py not found under " + File("").absolutePath }
        val output = Collections.synchronizedList(ArrayList<String>())
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", PORT.toString())
                .redirectErrorStream(true).start()
        val reader = Thread { process.inputStream.bufferedReader().forEachLine { output.add(it) } }
        reader.isDaemon = true
        reader.start()
        if (shared.put(KEY_OUTPUT, output) == null) {
            Runtime.getRuntime().addShutdownHook(Thread { (shared[KEY_PROCESS] as Process?)?.destroy() })
        }
        shared[KEY_PROCESS] = process
        val deadline = System.currentTimeMillis() + 15000
        while (ping() != true) {
            check(process.isAlive && System.currentTimeMillis() < deadline) {
                "stub server did not start:\n" + output.joinToString("\n")
            }
            Thread.sleep(100)
        }
    }

    /** Stops the server this JVM started (to test a failing load); start() runs a fresh one. */
    fun stop() {
        synchronized(shared) {
            val process = shared.remove(KEY_PROCESS) as Process?
            check(process != null || ping() == null) { "the stub server on port $PORT was not started by this JVM" }
            process?.destroy()
            process?.waitFor()
        }
    }

    /** The code the server printed last for this phone (10 digits), waiting briefly for it. */
    fun codeFor(tel: String): String {
        val pattern = Regex("^CODE " + Regex.escape(tel) + " (\\d+)$")
        val code = waitFor { lines().lastOrNull { pattern.matches(it) } }
        return pattern.find(code ?: throw AssertionError("no code was printed for $tel"))!!.groupValues[1]
    }

    /** The last order the server accepted: the posted body plus id, client, price, paid. */
    fun lastOrder(): JsonObject? {
        val line = waitFor { lines().lastOrNull { it.startsWith("ORDER ") } } ?: return null
        return Gson().fromJson(line.removePrefix("ORDER "), JsonObject::class.java)
    }

    /** Whether the server answered "method path" (any query) while block ran, waiting briefly for the log line. */
    fun requestedDuring(method: String, path: String, block: () -> Unit): Boolean {
        val before = lines().size
        block()
        val pattern = Regex("^HTTP $method " + Regex.escape(path) + "(\\?\\S*)? -> .*")
        return waitFor { lines().drop(before).firstOrNull { pattern.matches(it) } } != null
    }

    private fun <T> waitFor(find: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 5000
        var found = find()
        while (found == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            found = find()
        }
        return found
    }

    private fun lines(): List<String> = get("stub/log")?.lines()?.filter { it.isNotEmpty() } ?: emptyList()

    /** true: this stub answers; false: something else answers; null: nothing listens. */
    private fun ping(): Boolean? = try {
        get("stub/ping")?.contains("\"beauty-stub-server\"") ?: false
    } catch (e: ConnectException) {
        null
    }

    private fun get(path: String): String? {
        val connection = URL(BASE_URL + path).openConnection() as HttpURLConnection
        connection.connectTimeout = 2000
        connection.readTimeout = 5000
        return try {
            if (connection.responseCode == 200) connection.inputStream.bufferedReader(Charsets.UTF_8).readText() else null
        } catch (e: ConnectException) {
            throw e
        } catch (e: IOException) {
            null
        } finally {
            connection.disconnect()
        }
    }
}
