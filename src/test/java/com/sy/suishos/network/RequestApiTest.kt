/*
 * Robolectric tests that send a drawn picture for text recognition through
 * ScopeViewModel.requestApi and ApiClient's service to the local server ApiStandIn runs. recognize
 * encodes the picture as base64 PNG, stores the words on success or the ApiException on error, and
 * pumps the main looper until the job completes. The tests cover success with the request's path,
 * sign and headers, an error answer for a blank picture, and a network failure after the server is
 * stopped.
 */
package com.sy.suishos.network

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.Base64
import com.sy.suishos.network.utils.ApiException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

/** Requests through requestApi and the app's own service, answered by the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RequestApiTest {
    /**
     * Set only by the hooks, so null means that hook never ran; JUnit builds a new instance per
     * test, so each test starts with both null.
     */
    private var words: List<String>? = null
    private var error: ApiException? = null

    @Before
    fun startServer() {
        // Runs before each test; start keeps the base URL in a system property, so the app's
        // service, built once, keeps reaching the same port after a restart.
        ApiStandIn.start()
    }

    @After
    fun stopServer() {
        ApiStandIn.stop()
    }

    /** Sends the picture for text recognition as the recognize screen does and waits for the request to end. */
    private fun recognize(picture: Bitmap) {
        // PNG at quality 100, then base64 without line breaks, sent under the key image.
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val map = mapOf("image" to Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
        val job = ScopeViewModel().requestApi {
            withApi { ApiClient.INSTANCE.apiService.textRecognition(map) }
            setOnSuccess { words = it.words_result.map { line -> line.words } }
            setOnError { error = it }
        }
        // Work posted to the main looper runs only when the test idles it, so the loop idles it
        // every 20 ms until the job completes or 60 seconds pass, after which the assertion fails.
        val end = System.currentTimeMillis() + 60_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the request ended", job.isCompleted)
    }

    private fun picture(vararg lines: String): Bitmap {
        // An 800 by 400 white canvas; each line is drawn at x 60 with baselines 150 px apart from
        // 160, so two lines sit at 160 and 310.
        val bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 100f }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 160f + 150f * i, paint) }
        return bitmap
    }

    @Test
    fun readsTheWordsOfAPictureWithHeadersAndSign() {
        recognize(picture("HELLO", "WORLD"))
        assertNull(error)
        assertEquals(listOf("HELLO", "WORLD"), words)
        // last() is the newest request the server logged, the one this test just sent.
        val request = JSONObject(ApiStandIn.requests().last())
        assertEquals("/video/ai/text_recognition", request.getString("path"))
        assertEquals("ok", request.getString("sign"))
        val headers = request.getJSONObject("headers")
        assertEquals("android", headers.getString("platform"))
        assertEquals("1.0.0", headers.getString("ver"))
        assertEquals("123456", headers.getString("udi"))
        assertEquals("1400", headers.getString("app-id"))
        assertTrue(headers.getString("qid").isNotEmpty())
    }

    @Test
    fun aPictureWithoutTextReachesTheErrorHook() {
        // With no lines the picture is plain white, and the server answers with error code 1002.
        recognize(picture())
        assertNull(words)
        assertEquals(1002, error?.errorCode)
        assertEquals("未识别到文字", error?.errorMessage)
    }

    @Test
    fun networkFailure() {
        // With the server stopped the connection fails, so onError gets the network message
        // instead of an API error code.
        ApiStandIn.stop()
        recognize(picture("HELLO"))
        assertNull(words)
        assertEquals("网络错误，请重试", error?.errorMessage)
    }
}
