/*
 * Opens FinishActivityMR with different from_statu codes, then reads its card adapter, its texts
 * and the comma-separated rotation stored under finishitemIds in MRSPUtils. The cards are the
 * first four ids of the stored rotation, after the finished tool's id has been moved to the end.
 * The other tests cover card buttons, back handling, the fallback texts for an unknown code and
 * the scanned-app count.
 */
package com.cytaria.clear.everyday

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytaria.clear.everyday.adapter.MRFinishHAdapter
import com.cytaria.clear.everyday.ui.home.*
import com.cytaria.clear.everyday.util.MRSPUtils
import org.junit.Assert.*
import org.junit.Test

class FinishTest : AppTest() {
    /**
     * Each call builds a fresh activity, but the rotation is persisted, so every call in a test
     * starts from the list the previous call stored.
     */
    private fun finish(from: Int) = start<FinishActivityMR>(Intent(app, FinishActivityMR::class.java).putExtra("from_statu", from))

    private fun cards(finish: FinishActivityMR) =
        (finish.findViewById<RecyclerView>(R.id.recycle_view).adapter as MRFinishHAdapter).data.map { it.itemId }

    private fun text(finish: FinishActivityMR, id: Int) = finish.findViewById<TextView>(id).text.toString()

    @Test
    fun theFinishedToolMovesToTheEndOfTheStoredRotation() {
        assertEquals(listOf(1, 4, 5, 7), cards(finish(2)))
        assertEquals("1,4,5,7,11,2", MRSPUtils.getInstance().getString("finishitemIds", ""))
        // Worked trace: the list 1,4,5,7,11,2 has the 1 moved to the end, giving 4,5,7,11,2,1, and
        // the cards are its first four ids.
        assertEquals(listOf(4, 5, 7, 11), cards(finish(1)))
        assertEquals("4,5,7,11,2,1", MRSPUtils.getInstance().getString("finishitemIds", ""))
        // Code 3 appears nowhere in the stored list, so both the rotation and the cards stay as
        // they were.
        assertEquals(listOf(4, 5, 7, 11), cards(finish(3)))
        assertEquals("4,5,7,11,2,1", MRSPUtils.getInstance().getString("finishitemIds", ""))
    }

    @Test
    fun cardButtonsOpenTheirToolsExceptWeChatWithoutIt() {
        val finish = finish(2)
        // Idling lets the RecyclerView lay out, so that view holders exist for the positions read
        // below.
        idle(50)
        val list = finish.findViewById<RecyclerView>(R.id.recycle_view)
        val card = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals("病毒查杀", card(0).findViewById<TextView>(R.id.tv_name).text)
        // Without the com.tencent.mm package, this card's button only shows a toast. Nothing
        // starts and the screen stays open.
        card(2).findViewById<View>(R.id.tv_btn).performClick()
        assertEquals("检测到您还未安装微信", toast())
        assertFalse(finish.isFinishing)
        assertNull(nextStarted())
        // The other cards start their tool and finish the result screen.
        card(3).findViewById<View>(R.id.tv_btn).performClick()
        assertEquals(PhoneHSpeedActivityMR::class.java.name, nextStarted())
        assertTrue(finish.isFinishing)
        // After the earlier call stored 1,4,5,7,11,2, code 4 moves to the end, giving
        // 1,5,7,11,2,4. Id 1 stays first, and its button opens the virus scan.
        val virus = finish(4)
        idle(50)
        virus.findViewById<RecyclerView>(R.id.recycle_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.tv_btn).performClick()
        assertEquals(KillHVirusActivityMR::class.java.name, nextStarted())
    }

    @Test
    fun backClosesAndAnUnknownResultShowsTheDefaultSaving() {
        // 99 matches no known code, so the screen shows its default power-saving title and text.
        val finish = finish(99)
        assertEquals("一键省电", text(finish, R.id.tv_common_title))
        assertEquals("省电完成", text(finish, R.id.tv_style_ok))
        // Back is handled on key up: dispatchKeyEvent returns true and the activity finishes.
        assertTrue(finish.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) && finish.isFinishing)
        val other = finish(5)
        other.findViewById<View>(R.id.iv_com_back).performClick()
        assertTrue(other.isFinishing)
    }

    @Test
    fun virusScanCountsOnlyTheInstalledNonSystemApps() {
        // The test reads the count already shown instead of assuming how many packages the device
        // has. Only the two non-system installs should raise it; the package with FLAG_SYSTEM is
        // not counted.
        val before = Regex("\\d+").find(text(finish(1), R.id.tv_style_ok))!!.value.toInt()
        install("com.example.one")
        install("com.example.two")
        install("com.example.system", system = true)
        assertEquals("共扫描${before + 2}个应用，未发现病毒", text(finish(1), R.id.tv_style_ok))
    }
}
