package com.cytaria.clear.everyday

import android.widget.EditText
import com.cytaria.clear.everyday.bean.*
import com.cytaria.clear.everyday.bean.base.MRResulthData
import com.cytaria.clear.everyday.repository.MRMainhRepository
import com.cytaria.clear.everyday.ui.mine.FeedbackHActivityMR
import com.cytaria.clear.everyday.vm.MainViewModelMR
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.koin.core.context.GlobalContext
import server.ApiServer

class ApiTest : AppTest() {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer(URI(app.getString(R.string.api_base_url)).port, "1.1.0").start()
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(done: () -> Boolean) = repeat(200) { if (!done()) { Thread.sleep(25); idle() } }

    private fun submit(text: String) = start<FeedbackHActivityMR>().also {
        it.findViewById<EditText>(R.id.et_feedback).setText(text)
        it.findViewById<android.view.View>(R.id.tv_submit).performClick()
    }

    @Test
    fun feedbackReachesTheServerAndEmptyTextOrNoServerIsRefused() {
        submit(" ")
        assertEquals("请输入反馈内容", toast())
        val sent = submit("扫描很快")
        waitFor { sent.isFinishing }
        assertEquals(listOf("扫描很快"), server.feedbacks)
        assertEquals("提交成功，感谢您的反馈", toast())
        server.stop()
        val failed = submit("再试一次")
        waitFor { toast()!!.startsWith("提交失败") }
        assertTrue(toast()!!.startsWith("提交失败") && !failed.isFinishing)
    }

    @Test
    fun updateCheckAnswersFromTheServersLatestVersion() {
        val repository = GlobalContext.get().get<MRMainhRepository>()
        runBlocking {
            assertEquals(MRResulthData.Success(MRUpdatehBean(true, "1.1.0")), repository.getUpdate(MRUpdatehRequest("1.0.9")))
            assertEquals(MRResulthData.Success(MRUpdatehBean(false, "1.1.0")), repository.getUpdate(MRUpdatehRequest("1.1.0")))
            val refused = repository.getUpdate(MRUpdatehRequest("v2")) as MRResulthData.Error
            assertEquals("Failed to adbad version: v2", refused.exception.message)
        }
        val model = GlobalContext.get().get<MainViewModelMR>()
        model.getUpdate(MRUpdatehRequest("1.0.0"))
        waitFor { model.data.value != null }
        assertEquals(MRResulthData.Success(MRUpdatehBean(true, "1.1.0")), model.data.value)
        server.stop()
        runBlocking { assertFalse(repository.getUpdate(MRUpdatehRequest("1.0.0")) is MRResulthData.Success) }
    }
}
