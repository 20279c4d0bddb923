/*
 * Shows the result screen after one of the app's cleaning, speed-up, cooling or scanning tasks.
 * initView reads the "from_statu" extra to choose the title, the result text and the aCode and
 * gCode values. It then fills a list with up to four other tasks, in an order kept in MRSPUtils
 * under "finishitemIds" and rewritten on every visit. Each list button opens the matching task
 * screen and finishes this one. The back key and the title back icon also close this screen, and
 * so does a granted permission result for REQ_SPEED_CODE.
 */
package com.cytaria.clear.everyday.ui.home

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.adapter.MRFinishHAdapter
import com.cytaria.clear.everyday.bean.MRFinishhBean
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ext.isUseGranted
import com.cytaria.clear.everyday.ext.isWeixinAvilible
import com.cytaria.clear.everyday.ui.base.MRBasehActivity
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import com.cytaria.clear.everyday.util.MRSPUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.util.MRToastUtils

import org.jetbrains.anko.startActivity

class FinishActivityMR : MRBasehActivity() {

    /**
     * Stays null until initView creates it with an empty list; rows are added later through
     * addData.
     */
    var finishAdapter: MRFinishHAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.mr_hh_activity_activity_finish
    }

    /**
     * Any back key event, whether down or up, finishes the activity and is consumed here, so the
     * base class never sees it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val llCommonTitle: RelativeLayout = findViewById(R.id.rl_com_title)
        MRStatusBarUtil.setPaddingSmart(this, llCommonTitle)
        // Loads the stored "count" value, which is 0 when nothing has been saved yet.
        count = MRSPUtils.getInstance().getInt("count", 0)
        // With no extra the default is 1, which selects the virus scan branch; values that no
        // branch matches, such as 0 or 12, fall to else.
        val intExtra = intent.getIntExtra("from_statu", 1)
        // Each branch sets the title and the result line, and then overwrites aCode and gCode.
        // Branches 6, 8, 9, 10 and else never touch tv_finish_context, so that view keeps the text
        // from the layout.
        when (intExtra) {
            2 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "超强省电"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "优化完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                // saveTime, clearSize, deepSize, wxSize and tem are read from the MRACH singleton
                // and appended as text with no formatting.
                tvStyleOk.text = "续航时间已延长" + MRACH.getInstance().saveTime + "分钟"
                aCode = "YOUR_A_CODE_3"
                gCode = "YOUR_G_CODE_3"
            }
            3 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "垃圾清理"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "清理完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "共清理了" + MRACH.getInstance().clearSize + "GB垃圾"
                aCode = "YOUR_A_CODE_1"
                gCode = "YOUR_G_CODE_1"
            }
            4 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "深度清理"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "清理完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "共清理了" + MRACH.getInstance().deepSize + "GB垃圾"
                aCode = "YOUR_A_CODE_4"
                gCode = "YOUR_G_CODE_4"
            }
            5 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "微信专清"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "清理完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "共清理了" + MRACH.getInstance().wxSize + "MB垃圾"
                aCode = "YOUR_A_CODE_5"
                gCode = "YOUR_G_CODE_5"
            }
            6 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "游戏加速"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "加速完成，畅玩无阻！"
                aCode = "YOUR_A_CODE_1"
                gCode = "YOUR_G_CODE_1"
            }
            7 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "手机加速"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "加速完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "已为您成功加速20%"
                aCode = "YOUR_A_CODE_6"
                gCode = "YOUR_G_CODE_6"
            }
            8 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "QQ专清"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "定期清理，畅快聊天！"
                aCode = "YOUR_A_CODE_7"
                gCode = "YOUR_G_CODE_7"
            }
            9 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "短视频专清"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "定期清理，畅快聊天！"
                aCode = "YOUR_A_CODE_8"
                gCode = "YOUR_G_CODE_8"
            }
            10 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "安装包清理"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "您的手机很干净了！"
                aCode = "YOUR_A_CODE_9"
                gCode = "YOUR_G_CODE_9"
            }
            11 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "电池降温"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "降温完成"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "当前电池温度" + MRACH.getInstance().tem + "°C"
                aCode = "YOUR_A_CODE_10"
                gCode = "YOUR_G_CODE_10"
            }
            1 -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "病毒查杀"
                val tvFinishContext: TextView = findViewById(R.id.tv_finish_context)
                tvFinishContext.text = "完成"
                // Counts installed packages without the system flag, so the number shown is the
                // count of user-installed apps and not the full package list.
                val pm = packageManager
                val packInfos = pm.getInstalledPackages(0)
                val packInfos1 = arrayListOf<PackageInfo>()
                for (info in packInfos) {
                    //过滤系统应用,不包括系统的
                    if (info.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    packInfos1.add(info)
                }
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                // For example, 40 installed packages of which 28 are system apps gives a count of
                // 12.
                tvStyleOk.text = "共扫描" + packInfos1.size + "个应用，未发现病毒"
                aCode = "YOUR_A_CODE_2"
                gCode = "YOUR_G_CODE_2"
            }
            else -> {
                val tv: TextView = findViewById(R.id.tv_common_title)
                tv.text = "一键省电"
                val tvStyleOk: TextView = findViewById(R.id.tv_style_ok)
                tvStyleOk.text = "省电完成"
                aCode = "YOUR_A_CODE_11"
                gCode = "YOUR_G_CODE_2"

            }
        }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = linearLayoutManager
        finishAdapter = MRFinishHAdapter(arrayListOf())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = finishAdapter
        // Each adapter row holds an MRFinishhBean, and its itemId decides which task screen opens.
        finishAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val model = adapter.data[position] as MRFinishhBean
            // Only taps on the tv_btn child are handled; other child views do nothing.
            when (view.id) {
                R.id.tv_btn -> {
                    // The item ids use the same numbers as the from_statu extra, and only 1, 2, 4,
                    // 5, 7 and 11 open a screen. After a screen opens, finish removes this one
                    // from the back stack.
                    when (model.itemId) {
                        1 -> {
                            this@FinishActivityMR.startActivity<KillHVirusActivityMR>()
                            finish()
                        }
                        2 -> {
                            this@FinishActivityMR.startActivity<BatteryHOptActivityMR>()
                            finish()
                        }
                        4 -> {
                            this@FinishActivityMR.startActivity<DeepscanHActivityMR>()
                            finish()
                        }
                        5 -> {
                            // When the check fails, a toast is shown and this screen stays open.
                            if (isWeixinAvilible(this@FinishActivityMR)) {
                                this@FinishActivityMR.startActivity<WeHChatClearActivityMR>()
                                finish()
                            } else {
                                MRToastUtils.showShort("检测到您还未安装微信")
                            }

                        }
                        7 -> {
                            this@FinishActivityMR.startActivity<PhoneHSpeedActivityMR>()
                            finish()
                        }
                        11 -> {
                            this@FinishActivityMR.startActivity<PhoneHCoolingActivityMR>()
                            finish()
                        }

                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        // Collects the final id order as one comma-separated string to save at the end of
        // initView.
        var sb = ""
        var ids = MRSPUtils.getInstance()
            .getString("finishitemIds", "")
        var lsIds: MutableList<String>? = null
        // An empty stored string gives an empty list, which the size check below then replaces
        // with the default ids.
        if (ids == null || ids.length == 0) {
            lsIds = mutableListOf()
        } else {
            ids?.let { it.split(",") }?.let { lsIds = it.toMutableList() }
        }
        val lsData = mutableListOf<MRFinishhBean>()
        // The elvis operator binds tighter than >=, so this reads as (size or 0) >= 5. A stored
        // list with fewer than five ids is thrown away and replaced by the defaults.
        if (lsIds != null && lsIds?.size ?: 0 >= 5) {
            // The current task's id moves to the end, so the screen puts the task just finished
            // last and does not offer it again first.
            if (lsIds!!.contains(intExtra.toString())) {
                lsIds?.remove(intExtra.toString())
                lsIds?.add(intExtra.toString())
            }
        } else {
            // Example: with from_statu 2, the defaults become 1,4,5,7,11,2 and the rows shown are
            // 1, 4, 5 and 7. On a later visit with 5, the saved list becomes 1,4,7,11,2,5.
            lsIds = arrayOf("1", "2", "4", "5", "7", "11").toMutableList()
            if (lsIds!!.contains(intExtra.toString())) {
                lsIds?.remove(intExtra.toString())
                lsIds?.add(intExtra.toString())
            }
        }
        // Only the first four ids become rows; the rest stay in the saved order for later visits.
        for (id in lsIds!!) {
            if (lsData.size >= 4) {
                break
            }
            // Every row is built with type 2, and only itemId changes between rows.
            val bean = MRFinishhBean(2)
            bean.itemId = id.toInt()
            lsData.add(bean)
        }
        finishAdapter?.addData(lsData)
        // The whole reordered list is joined, including ids beyond the four shown, so the full
        // order carries over to the next visit.
        for (id in lsIds!!) {
            if (sb.length == 0) {
                sb += id
            } else {
                sb = sb + "," + id
            }
        }
        // Because the defaults hold six ids, the saved list always has at least five after a
        // visit. Later visits therefore reuse and reorder it instead of resetting it.
        MRSPUtils.getInstance().put("finishitemIds", sb)
    }

    override fun initData() {

    }

    /**
     * The request code matched in onActivityResult to go on to the phone speed-up screen.
     */
    private val REQ_SPEED_CODE = 20000

    /**
     * Each branch of initView overwrites aCode and gCode, so these starting values stay only until
     * the layout is set up.
     */
    var aCode = "YOUR_A_CODE_1"

    var gCode = "YOUR_G_CODE_1"
    var count = 0
    var accout = 0

    /**
     * For REQ_SPEED_CODE, the phone speed-up screen opens only if isUseGranted reports the
     * permission. Otherwise a long toast is shown and this screen stays. Other request codes are
     * passed to the base class only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_SPEED_CODE -> {
                if (isUseGranted()) {
                    startActivity<PhoneHSpeedActivityMR>()
                    finish()
                } else
                    Toast.makeText(this, "请开启相关权限", Toast.LENGTH_LONG).show()
            }
        }
    }

}
