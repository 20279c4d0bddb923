/*
 * Drives the home screen: it fills a headline size and per-tool badges, wires six tool tiles, a
 * clean button and a warning icon to their activities, and keeps the badges in step with elapsed
 * time. Three sizes are drawn at random in initView, stored both in fields and in the MRACH
 * singleton, and read back from MRACH when the badges are drawn. refreshWarnings picks each
 * badge's visibility by comparing the current time with timestamps kept in MRSPUtils. It reruns on
 * each battery update and on each "notifi" bus message. Every step looks views up through
 * requireView(), so the view must be attached when they run.
 */
package cleaner.app.ui.main.home.fragment

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.cytaria.clear.everyday.R
import com.cytaria.clear.everyday.bean.MRMessagehWrap
import com.cytaria.clear.everyday.config.MRACH
import com.cytaria.clear.everyday.ext.isWeixinAvilible
import com.cytaria.clear.everyday.ui.base.MRBasehVMFragment
import com.cytaria.clear.everyday.ui.home.BatteryHOptActivityMR
import com.cytaria.clear.everyday.ui.home.ClearHActivityMR
import com.cytaria.clear.everyday.ui.home.DeepscanHActivityMR
import com.cytaria.clear.everyday.ui.home.KillHVirusActivityMR
import com.cytaria.clear.everyday.ui.home.PhoneHSpeedActivityMR
import com.cytaria.clear.everyday.ui.home.WeHChatClearActivityMR
import com.cytaria.clear.everyday.ui.mine.ProtectHActivityMR
import com.cytaria.clear.everyday.ui.tool.PhoneHCoolingActivityMR
import com.cytaria.clear.everyday.util.MRArithUtil
import com.cytaria.clear.everyday.util.MRSPUtils
import com.cytaria.clear.everyday.util.MRStatusBarUtil
import com.cytaria.clear.everyday.util.MRToastUtils
import com.cytaria.clear.everyday.view.NumberAnimTextView
import com.cytaria.clear.everyday.vm.BatteryViewModel
import com.cytaria.clear.everyday.vm.MainViewModelMR
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HomeFragment : MRBasehVMFragment<MainViewModelMR>() {

    override fun setLayoutResId(): Int {
        return R.layout.mr_hh_fragment_home
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        MRStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_home_top))
        MRStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_main_top))
        // Each value is 1 plus up to 2 before it is passed to MRArithUtil.round with 1, so it lies
        // between 1 and 3; a draw of 0.37 gives 1.74. wxSize uses 40 plus up to 20, so it lies
        // between 40 and 60.
        clearSize = MRArithUtil.round(1 + 2 * Math.random(), 1)
        deepSize = MRArithUtil.round(1 + 2 * Math.random(), 1)
        wxSize = MRArithUtil.round(40 + 20 * Math.random(), 1)
        // refreshWarnings reads the deep and wx badge values from these MRACH copies, not from the
        // fields, so changing only a field would not change those badges.
        MRACH.getInstance().clearSize = clearSize
        MRACH.getInstance().deepSize = deepSize
        MRACH.getInstance().wxSize = wxSize
        requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).setDuration(3000)
        requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).setNumberString("0", MRACH.getInstance().clearSize.toString())
        requireView().findViewById<RelativeLayout>(R.id.ll_main1).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), DeepscanHActivityMR::class.java, arrayOf());

        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main2).setOnClickListener {
            // When isWeixinAvilible returns false, no activity starts and only a short toast is
            // shown.
            if (isWeixinAvilible(requireContext())) {
                AnkoInternals.internalStartActivity(requireActivity(), WeHChatClearActivityMR::class.java, arrayOf())
            } else {
                MRToastUtils.showShort("检测到您还未安装微信")
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main3).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), PhoneHCoolingActivityMR::class.java, arrayOf())
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main4).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), PhoneHSpeedActivityMR::class.java, arrayOf())
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main5).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), BatteryHOptActivityMR::class.java, arrayOf())
        }
        requireView().findViewById<RelativeLayout>(R.id.ll_main6).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), KillHVirusActivityMR::class.java, arrayOf())
        }
        // The click opens ClearHActivityMR and starts countDownTimer at the same moment, so about
        // 500 ms later the headline and its label are rewritten behind the new screen.
        requireView().findViewById<TextView>(R.id.iv_now_clear).setOnClickListener {
            startActivity(Intent(requireContext(), ClearHActivityMR::class.java))
            countDownTimer.start()
        }
        // Records a "setting" event with MobclickAgent before opening ProtectHActivityMR.
        requireView().findViewById<ImageView>(R.id.iv_main_warn).setOnClickListener {
            MobclickAgent.onEvent(requireActivity(),"setting")
            AnkoInternals.internalStartActivity(
                requireActivity(),
                ProtectHActivityMR::class.java,
                arrayOf()
            )
        }
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        batteryViewModel.batteryChangeEventMutableLiveData.observe(this, Observer {
            batteryLevel = it.percent
            // A battery temperature that cannot be turned into an Int is ignored. batteryLevel has
            // already been updated by then, and refreshWarnings still runs.
            try {
                onBatteryTemperature(it.batteryTem.toInt())
            } catch (e: Exception) {
            }
            refreshWarnings()
        })
        // This first pass runs before any battery data arrives, so batteryLevel is still its
        // initial 100 and the battery warning starts hidden.
        refreshWarnings()
        // The flag is written on every initView, not only the first.
        MRSPUtils.getInstance().put("isFirst", true)

    }

    /**
     * Called with each battery reading's temperature; the body is empty, so the call has no
     * effect.
     */
    fun onBatteryTemperature(temperature: Int) {
    }

    override fun initData() {

    }

    override fun startObserve() {
        mViewModel.data.observe(this, Observer {

        })
    }

    override fun initVM(): MainViewModelMR = getViewModel(clazz = MainViewModelMR::class)

    /**
     * Runs for 500 ms in total with a 100 ms tick. The ticks do nothing, and all of the work
     * happens in onFinish.
     */
    val countDownTimer = object : CountDownTimer(500, 100) {
        override fun onTick(millisUntilFinished: Long) {
        }

        // Replaces the counting animation's text with the plain clearSize value and changes the
        // label beneath it.
        override fun onFinish() {
            requireView().findViewById<NumberAnimTextView>(R.id.tv_mian_clear_size).text = clearSize.toString()
            requireView().findViewById<TextView>(R.id.tv_mian_text1).text = "已清理垃圾"
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This unregister pairs with the register in initView, which runs again each time the view
        // is recreated. Without it the bus would keep delivering to this fragment with no view.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because the handler touches views. "show" is accepted but does
     * nothing, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageWrap: MRMessagehWrap) {
        when (messageWrap.message) {
            "show" -> {
            }

            "notifi" -> {
                refreshWarnings()
            }
        }
    }


    /**
     * Each badge is shown once the time since its stored timestamp exceeds that badge's own
     * window. Otherwise it is set to INVISIBLE, which keeps its layout space.
     */
    fun refreshWarnings() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day since the last antivirus run.
        if (Date().time - MRSPUtils.getInstance().getLong("antivirus_time") > 24 * 60 * 60 * 1000) {
            requireView().findViewById<ImageView>(R.id.iv_kill_virus_warn).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_kill_virus_warn).visibility = View.INVISIBLE
        }
        // 30 minutes is 1,800,000 ms. While the badge is shown, a new temperature between 32.8 and
        // 40.8 is drawn on every call, so its value changes with each battery update or "notifi"
        // message.
        if (Date().time - MRSPUtils.getInstance().getLong("cooling_time") > 30 * 60 * 1000) {
            val tem0 = MRArithUtil.round(32.8 + 8 * Math.random(), 1);
            MRACH.getInstance().tem0 = tem0
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_battery_tem).text = "$tem0℃"
        } else {
            requireView().findViewById<TextView>(R.id.tv_battery_tem).visibility = View.INVISIBLE
        }
        // Shows MRACH's deepSize with a GB suffix; for example, 1.7 becomes "1.7GB".
        if (Date().time - MRSPUtils.getInstance().getLong("deepscan_time") > 30 * 60 * 1000) {
            requireView().findViewById<TextView>(R.id.tv_deep_clear).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_deep_clear).text = MRACH.getInstance().deepSize.toString() + "GB"
        } else {
            requireView().findViewById<TextView>(R.id.tv_deep_clear).visibility = View.INVISIBLE
        }
        // 1,900,000 ms is about 31.7 minutes, slightly longer than the cooling and deep scan
        // windows.
        if (Date().time - MRSPUtils.getInstance().getLong("wx_time") > 1900000) {
            requireView().findViewById<TextView>(R.id.tv_wx_clear).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_wx_clear).text = MRACH.getInstance().wxSize.toString() + "MB"
        } else {
            requireView().findViewById<TextView>(R.id.tv_wx_clear).visibility = View.INVISIBLE
        }

        // The battery warning needs both a level under 50 and more than 40 minutes (2,400,000 ms)
        // since battery_time. At 49% with 30 minutes elapsed it stays hidden, and at 50% it is
        // hidden whatever the time.
        if (batteryLevel < 50) {
            if (Date().time - MRSPUtils.getInstance().getLong("battery_time") > 40 * 60 * 1000) {
                requireView().findViewById<ImageView>(R.id.iv_super_battery_warn).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_super_battery_warn).visibility = View.INVISIBLE
            }
        } else {
            requireView().findViewById<ImageView>(R.id.iv_super_battery_warn).visibility = View.INVISIBLE
        }
        // 20 minutes is 1,200,000 ms since speed_time.
        if (Date().time - MRSPUtils.getInstance().getLong("speed_time") > 20 * 60 * 1000) {
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_phone_speed).visibility = View.INVISIBLE
        }
    }


    /**
     * Starts at 100 so the battery warning stays hidden until the first reading arrives.
     */
    private var batteryLevel = 100
    /**
     * These are initial values only; initView overwrites all three before any of them is
     * displayed.
     */
    var clearSize = 1.0
    var wxSize = 46.0
    var deepSize = 1.0;

}
