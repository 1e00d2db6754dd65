// Stand-in for the web API that MyModel calls (https://apis.tianapi.com), which can't be reached here:
// a small HTTP server on this machine serving mnpara/index, joke/index and mingyan/index in the shape of
// the app's entity classes, each reply picked at random from its own small data. It accepts one key and
// answers any other with code 230 and a msg. Run: TianApiServer [port] [key]; port 0 takes a free one.
package tianapi

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class TianApiServer(port: Int = 0, private val key: String = "YOUR_API_KEY") {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    /** Answers path; result gets the query's num (5 when absent). */
    private fun serve(path: String, result: (Int) -> Any) = server.createContext("/$path") { exchange: HttpExchange ->
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val reply = if (query["key"] != key) mapOf("code" to 230, "msg" to "key错误或为空")
        else mapOf("code" to 200, "msg" to "success", "result" to result(query["num"]?.toIntOrNull() ?: 5))
        val body = Gson().toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private val authors = listOf("晨读", "晚风", "山行者")
    private val paragraphs = listOf(
        "清晨的雾还没有散，街角的早点铺已经冒出了热气。",
        "雨停以后，屋檐下的水滴一颗一颗落进石缝里。",
        "傍晚的河面很静，只有归鸟的影子从水上掠过。",
        "旧书页里夹着一片枫叶，颜色淡了，叶脉还清楚。"
    )
    private val jokes = listOf(
        "闹钟" to "我定了五个闹钟，结果学会了在梦里关闹钟。",
        "减肥" to "我的减肥计划很顺利，体重没变，计划越来越厚。",
        "加班" to "老板说公司就是家，难怪下班了也不让回家。",
        "跑步" to "朋友约我晨跑，我答应了，然后梦见自己跑了十公里。",
        "存钱" to "我每个月都存钱，月底再一分不少地取出来。",
        "早睡" to "为了早睡，我十点就躺下，然后刷手机到两点。"
    )
    private val quotes = listOf(
        Triple("学而不思则罔，思而不学则殆。", "孔子", 1),
        Triple("千里之行，始于足下。", "老子", 1),
        Triple("锲而不舍，金石可镂。", "荀子", 2),
        Triple("天行健，君子以自强不息。", "周易", 2),
        Triple("读书破万卷，下笔如有神。", "杜甫", 3),
        Triple("知之者不如好之者，好之者不如乐之者。", "孔子", 3)
    )

    init {
        serve("mnpara/index") { mapOf("content" to paragraphs.random(), "author" to authors.random()) }
        serve("joke/index") { num -> mapOf("list" to List(num) { jokes.random().let { mapOf("title" to it.first, "content" to it.second) } }) }
        serve("mingyan/index") { num ->
            mapOf("list" to List(num) { quotes.random().let { mapOf("content" to it.first, "author" to it.second, "typeid" to it.third) } })
        }
        server.start()
    }
}

fun main(args: Array<String>) {
    val server = TianApiServer(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1) ?: "YOUR_API_KEY")
    println("serving on ${server.url}")
}
