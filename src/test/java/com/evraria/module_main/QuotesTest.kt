/*
 * Runs MainActivity and MyModel under Robolectric against a local TianApiServer, whose address
 * each test publishes through the tianapi.url system property; the app reads that property, as the
 * last test's toast naming the address shows. The activity is lazy and starts requesting quotes as
 * soon as it is built, so serve() must come before the first use of activity. The paragraph, joke
 * and error tests drive MyModel directly and poll its values or the toast count. stop() runs after
 * every test, so no server or address carries over.
 */
package com.evraria.module_main

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.module_main.activity.MainActivity
import com.evraria.module_main.activity.MoreActivity
import com.evraria.module_main.databinding.AdapterThirdRv2Binding
import com.evraria.module_main.entity.DzResult
import com.evraria.module_main.entity.KidList
import com.evraria.module_main.entity.MrmyList
import com.evraria.module_main.fragment.MainThreeFragment
import com.evraria.module_main.model.MyModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import tianapi.TianApiServer

/** Jobs 4, 5, 9, 10: the quotes, the quote dialog, the paragraph and the jokes, against the web API stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuotesTest {
    /**
     * Stays null in the test that never starts a server, hence the safe call in stop(); JUnit
     * makes a fresh instance per test, so it is never reused.
     */
    private var server: TianApiServer? = null
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    // An owner for MyModel's own calls, which does not request quotes itself
    private val owner by lazy { Robolectric.buildActivity(MoreActivity::class.java).setup().get() }

    /**
     * With the default key the app's requests are accepted, which the first two tests rely on. Any
     * other key makes the server answer with code 230 and msg key错误或为空.
     */
    private fun serve(key: String = "YOUR_API_KEY") =
        TianApiServer(key = key).also { server = it; System.setProperty("tianapi.url", it.url) }

    @After
    fun stop() {
        server?.stop()
        // Clearing it keeps a later test from reaching a server that is already stopped.
        System.clearProperty("tianapi.url")
    }

    @Test
    fun quotesAreListedAndATapOpensTheDialogThatCopiesOne() {
        serve()
        // The cast fails unless MainActivity's first fragment is MainThreeFragment.
        val fragment = activity.supportFragmentManager.fragments.first() as MainThreeFragment
        // Nothing here asks for quotes: the fragment requested them on its own when the activity
        // was built.
        assertTrue(idleUntil { fragment.model.mrmyList.value != null })
        val quote = fragment.model.mrmyList.value!!.list[0]
        val row = fragment.binding.rv2.row<AdapterThirdRv2Binding>(0)
        assertEquals(quote.content, row.tvContent.text)
        assertEquals("————${quote.author}", row.tvAuthor.text)

        row.root.performClick()
        // The dialog is looked up through the window once its title view appears.
        assertTrue(idleUntil { activity.window.decorView.findViewById<TextView>(R.id.tvTitle) != null })
        val title = activity.window.decorView.findViewById<TextView>(R.id.tvTitle)
        // Scoping later lookups to the dialog root avoids matching the list row's own tvContent.
        val dialog = title.parent as View
        assertEquals("————${quote.author}", title.text)
        assertEquals(quote.content, dialog.findViewById<TextView>(R.id.tvContent).text)
        val picture = (dialog.findViewById<ImageView>(R.id.siv).drawable as BitmapDrawable).bitmap
        // The test does not fix which picture the dialog shows, so it passes if the pixels match
        // any entry of picList.
        assertTrue(fragment.picList.any { (activity.getDrawable(it) as BitmapDrawable).bitmap.sameAs(picture) })
        dialog.findViewById<View>(R.id.sivDownload).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is author then content with no separator, e.g. "孔子" and "学而不思则罔，思而不学则殆。" give
        // "孔子学而不思则罔，思而不学则殆。".
        assertEquals(quote.author + quote.content, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun paragraphAndJokesComeFromTheApi() {
        serve()
        val model = MyModel()
        model.getDz(owner)
        model.getKid(owner)
        assertTrue(idleUntil { model.dzResult.value != null && model.kidList.value != null })
        assertTrue(model.dzResult.value!!.content.isNotEmpty())
        // The server sends num jokes, or 5 when num is absent, so 5 holds whether the app asks for
        // five or gives no num.
        assertEquals(5, model.kidList.value!!.list.size)
        assertTrue(model.kidList.value!!.list.all { it.title.isNotEmpty() && it.content.isNotEmpty() })
    }

    @Test
    fun aReplyWhoseCodeIsNot200ToastsItsMsgAndKeepsTheOldValue() {
        serve(key = "another key")
        val model = MyModel()
        // These preset values are compared at the end to show that a rejected reply leaves them
        // untouched.
        val paragraph = DzResult("old", "author")
        val jokes = KidList(emptyList())
        model.dzResult.value = paragraph
        model.kidList.value = jokes
        model.getDz(owner)
        // Each call is awaited before the next, so each toast-count step pins one toast to one
        // request.
        assertTrue(idleUntil { ShadowToast.shownToastCount() == 1 })
        model.getKid(owner)
        assertTrue(idleUntil { ShadowToast.shownToastCount() == 2 })
        val quotes = MrmyList(emptyList())
        model.mrmyList.value = quotes
        model.getMrmy(owner)
        assertTrue(idleUntil { ShadowToast.shownToastCount() == 3 })
        // Only the last toast's text is checked; it is the server's msg passed through.
        assertEquals("key错误或为空", ShadowToast.getTextOfLatestToast())
        assertEquals(paragraph, model.dzResult.value)
        assertEquals(jokes, model.kidList.value)
        assertEquals(quotes, model.mrmyList.value)
    }

    @Test
    fun aFailedRequestToastsItsMessage() {
        // Nothing listens on port 1 of the loopback address, so the connection fails; no server is
        // started, so server stays null.
        System.setProperty("tianapi.url", "http://127.0.0.1:1")
        // Reading the fragments builds the activity, which makes the failing quote request.
        val fragment = activity.supportFragmentManager.fragments.first() as MainThreeFragment
        assertTrue(idleUntil { ShadowToast.shownToastCount() == 1 })
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"))
        // No value was ever set, so a failed request leaves it null rather than empty.
        assertEquals(null, fragment.model.mrmyList.value)
    }
}
